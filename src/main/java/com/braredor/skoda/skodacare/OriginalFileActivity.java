/*
 * Shows a two-level catalogue of accessories, plus a per-item detail page, all inside one activity
 * by switching view visibility. A grid of five tiles leads to a second level with a tab strip and
 * a list whose adapter is rebuilt from Cache arrays for the chosen series, and tapping a list row
 * fills a scrollable detail pane with an image and text. Two static ints hold the state: flag
 * records which of the three levels is showing and flag_orignal records the selected series.
 * onClick, the row listener, backClick and the title drop-down menu all read and rewrite these two
 * values. showTextMenu must run after each change of flag, because the menu items are rebuilt from
 * it.
 */
package com.braredor.skoda.skodacare;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.adapter.OriginalFileAdapter;
import com.braredor.skoda.skodacare.compat.BitmapHelper;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.utils.Cache;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.cache.CacheHelper;
import com.braredor.skoda.skodacare.utils.cache.ImageResizer;
import com.braredor.skoda.skodacare.view.PopMenu;

/**
 * The class implements the click callbacks that BaseActivity registers through
 * setOnClickListener(this), and it fills the layout through the loadViewLayout and findViewById
 * hooks. All navigation happens inside this one content view. Only backClick and the title menu
 * start other activities.
 */
public class OriginalFileActivity extends BaseActivity
{

    public static final String LOG = "OriginalFileActivity";
    /**
     * Holds the selected series and is compared against the five CONST.ORIGINAL_* series
     * constants. The value 18888 is the reset value, also written in backClick, in the menu and in
     * onDestroy. Being static, it outlives any single instance, and findView uses a value already
     * present to open a series directly.
     */
    static int flag_orignal = 18888;
    /**
     * Holds the current level: ORIGINAL_FILE for the tile grid, ORIGINAL_FILE_DETAIL for the
     * series list and ORIGINAL_FILE_END for the detail pane. backClick and showTextMenu branch on
     * it, so every path that changes what is visible must update it as well.
     */
    static int flag = CONST.ORIGINAL_FILE;
    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvMyTitle;
    private TextView tvTitle_first;
    private TextView tvTitle_second;
    private LinearLayout ibBack;
    //第一级界面
    private LinearLayout content_original_file;
    //第二级界面(原装附件的细节)
    private LinearLayout content_original_file_quanxi;
    /**
     * Thumbnails on the five first-level tiles, each filled once in setView through mImageFetcher.
     */
    private ImageView iv_all_parts;
    private ImageView iv_supai_parts;
    private ImageView iv_jingrui_parts;
    private ImageView iv_mingrui_parts;
    private ImageView iv_xingrui_parts;
    /**
     * Clickable first-level tiles. onClick turns a tap on one of these into a slide from the grid
     * to the series list.
     */
    private LinearLayout all_parts;
    private LinearLayout supai_parts;
    private LinearLayout jingrui_parts;
    private LinearLayout mingrui_parts;
    private LinearLayout xingrui_parts;
    /**
     * Second-level tab strip. onClick switches series in place when one of these is tapped,
     * without going back to the grid.
     */
    private LinearLayout ll_original_quanxi;
    private LinearLayout ll_original_supai;
    private LinearLayout ll_original_jingrui;
    private LinearLayout ll_original_mingrui;
    private LinearLayout ll_original_xinrui;
    /**
     * The series list shares its area with ll_original_detail, and at any moment the code keeps
     * only one of the two visible.
     */
    private ListView lv_original_second;
    private ScrollView ll_original_detail;
    /**
     * Main picture of the detail pane, loaded for every entry either through setDetailLinearyout
     * or directly.
     */
    private ImageView ivImage1;
    private ImageView ivImage2;
    private ImageView ivImage3;
    private ImageView ivImage4;
    /**
     * Extra detail pictures, hidden at the start of every row tap. Only a few entries, such as
     * JINGRUI rows 0 and 2 and MINGRUI row 6, make them visible again and load them.
     */
    private ImageView ivImage11;
    private ImageView ivImage12;
    private ImageView ivImage13;
    private ImageView ivImage14;
    //是否是语音跳转界面过来的
    private boolean isVoice;

    /**
     * Replaced by a new instance on every series switch. It always shares mImageFetcher, so
     * thumbnails in the list use the same fetcher as the rest of the screen.
     */
    private OriginalFileAdapter originalFileAdapter;
    /**
     * Rebuilt by every showTextMenu call. showBackContentView dismisses it, so it must already
     * exist before the first back animation, which setView guarantees by calling showTextMenu.
     */
    private PopMenu popMenu;
    /**
     * Image loader built in findViewById(). Every loadImage call in the class, and each adapter,
     * goes through it.
     */
    protected ImageResizer mImageFetcher;


    /**
     * Runs before findViewById(), because the view lookups in findView depend on
     * R.layout.originalfile already being set as the content view.
     */
    @Override
    protected void loadViewLayout()
    {
        setContentView(R.layout.originalfile);
        // Turns off automatic activity-duration tracking in the analytics library. Page time is
        // then recorded only by the manual onPageStart/onPageEnd pair in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        // Writes this screen's name into the CURRENT_FRAGMENT field inherited from BaseActivity.
        CURRENT_FRAGMENT = "OriginalFileActivity";
        // Reads the boolean extra "voice", which defaults to false when absent. When true,
        // backClick finishes the activity at once instead of stepping back through the levels.
        isVoice = getIntent().getBooleanExtra("voice", false);
    }

    /**
     * Begins the analytics page span. onPause must end the same page name, so both methods use the
     * identical string.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("原装附件"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    /**
     * Closes the page span opened in onResume with the same name, then reports the pause to the
     * analytics library.
     */
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("原装附件");
        MobclickAgent.onPause(this);
    }

    /**
     * Builds the image fetcher first, because findView may post a message whose handler builds
     * adapters, and setView loads tile images. Both of these need mImageFetcher to be non-null.
     */
    @Override
    protected void findViewById()
    {
        // Requests images sized to 77 dp converted to pixels for both width and height.
        mImageFetcher = CacheHelper.createImageFetcher(this, (int) BitmapHelper.dip2px(this, 77), (int) BitmapHelper.dip2px(this, 77), 0);
        mImageFetcher.setExitTasksEarly(false);
        mImageFetcher.setImageFadeIn(false);
        // findView must come before setView, since setView dereferences every view field that
        // findView assigns.
        findView();
        setView();
    }

    /**
     * Binds every view from the layout and then, if a series is already selected, schedules the
     * switch to that series' list.
     */
    private void findView()
    {
        tvMyTitle = (TextView) findViewById(R.id.tvTitle);
        // Prefixes the stored "mcontent" preference value with a long run of spaces, which pushes
        // the visible text toward the right within the view.
        String mcontent = "                                                          " + SpUtil.getPreferences("mcontent",
                "斯柯达关爱");
        tvMyTitle.setText(mcontent);
        tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
        tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
        ibBack = (LinearLayout) findViewById(R.id.ibBack);
        content_original_file = (LinearLayout) findViewById(R.id.content_original_file);
        content_original_file_quanxi = (LinearLayout) findViewById(R.id.content_original_file_quanxi);
        iv_all_parts = (ImageView) findViewById(R.id.iv_all_parts);
        iv_supai_parts = (ImageView) findViewById(R.id.iv_supai_parts);
        iv_jingrui_parts = (ImageView) findViewById(R.id.iv_jingrui_parts);
        iv_mingrui_parts = (ImageView) findViewById(R.id.iv_mingrui_parts);
        iv_xingrui_parts = (ImageView) findViewById(R.id.iv_xingrui_parts);
        all_parts = (LinearLayout) findViewById(R.id.all_parts);
        supai_parts = (LinearLayout) findViewById(R.id.supai_parts);
        jingrui_parts = (LinearLayout) findViewById(R.id.jingrui_parts);
        mingrui_parts = (LinearLayout) findViewById(R.id.mingrui_parts);
        xingrui_parts = (LinearLayout) findViewById(R.id.xingrui_parts);
        ll_original_quanxi = (LinearLayout) findViewById(R.id.ll_original_quanxi);
        ll_original_supai = (LinearLayout) findViewById(R.id.ll_original_supai);
        ll_original_jingrui = (LinearLayout) findViewById(R.id.ll_original_jingrui);
        ll_original_mingrui = (LinearLayout) findViewById(R.id.ll_original_mingrui);
        ll_original_xinrui = (LinearLayout) findViewById(R.id.ll_original_xinrui);
        lv_original_second = (ListView) findViewById(R.id.lv_original_second);
        ll_original_detail = (ScrollView) findViewById(R.id.ll_original_detail);
        ivImage1 = (ImageView) findViewById(R.id.iv_original_detail1);
        ivImage2 = (ImageView) findViewById(R.id.iv_original_detail2);
        ivImage3 = (ImageView) findViewById(R.id.iv_original_detail3);
        ivImage4 = (ImageView) findViewById(R.id.iv_original_detail4);
        ivImage11 = (ImageView) findViewById(R.id.iv_original_detail11);
        ivImage12 = (ImageView) findViewById(R.id.iv_original_detail12);
        ivImage13 = (ImageView) findViewById(R.id.iv_original_detail13);
        ivImage14 = (ImageView) findViewById(R.id.iv_original_detail14);
        tvContent = (TextView) findViewById(R.id.tv_original_detail1);
        tvTitle = (TextView) findViewById(R.id.tv_original_title);
        // Each of the five branches differs only in the message code it sends: 1 for SUPAI, 2 for
        // QUANXI, 3 for JINGRUI, 4 for MINGRUI and 5 for XINRUI. When flag_orignal matches none of
        // them, for example after a reset to 18888, nothing is posted and the grid stays visible.
        if (flag_orignal == CONST.ORIGINAL_SUPAI)
        {
            // The worker thread only enqueues a message. handleMessage then runs on the thread
            // that owns handler, and only after the current findViewById()/setView call has
            // returned, so the series view it sets up replaces the grid state that setView has
            // just configured.
            Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    handler.sendEmptyMessage(1);
                }
            });
            thread.start();
        }
        else if (flag_orignal == CONST.ORIGINAL_QUANXI)
        {
            Thread thread = new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    handler.sendEmptyMessage(2);
                }
            });
            thread.start();
        }
        else if (flag_orignal == CONST.ORIGINAL_JINGRUI)
        {
            Thread thread = new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    handler.sendEmptyMessage(3);
                }
            });
            thread.start();
        }
        else if (flag_orignal == CONST.ORIGINAL_MINGRUI)
        {
            Thread thread = new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    handler.sendEmptyMessage(4);
                }
            });
            thread.start();
        }
        else if (flag_orignal == CONST.ORIGINAL_XINRUI)
        {
            Thread thread = new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    handler.sendEmptyMessage(5);
                }
            });
            thread.start();
        }
    }

    /**
     * Created while the activity instance is constructed, so it is tied to that thread's Looper,
     * and view changes made in handleMessage happen there. onDestroy clears its queue.
     */
    private Handler handler = new Handler()
    {
        // Each case performs the same five steps for a different series: hide the grid, show the
        // second level, reset the tabs and highlight one, set the title, and rebuild the list
        // adapter. Unlike onClick, these cases leave flag unchanged, so the menu built by
        // showTextMenu follows whatever value flag already holds.
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case 1://速派
                    // The plain visibility switch, with no slide animation, so a series opened
                    // from a message appears without the transition that tile taps use.
                    content_original_file.setVisibility(View.GONE);
                    content_original_file_quanxi.setVisibility(View.VISIBLE);
                    // Resets all tabs first. Without this, a tab highlighted earlier would stay
                    // marked beside the new one.
                    setLinearLayoutBackground();
                    ll_original_supai.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                    tvTitle_second.setText(R.string.supai);
                    // Swaps in the SUPAI data before showTextMenu rebuilds the drop-down menu. The
                    // menu content itself does not depend on the adapter.
                    suPaiAdapter();
                    showTextMenu();
                    break;
                case 2://全系
                    content_original_file.setVisibility(View.GONE);
                    content_original_file_quanxi.setVisibility(View.VISIBLE);
                    setLinearLayoutBackground();
                    ll_original_quanxi.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                    tvTitle_second.setText(R.string.quanxi);
                    quanXiAdpter();
                    showTextMenu();
                    break;
                case 3://精锐
                    content_original_file.setVisibility(View.GONE);
                    content_original_file_quanxi.setVisibility(View.VISIBLE);
                    setLinearLayoutBackground();
                    ll_original_jingrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                    tvTitle_second.setText(R.string.jingrui);
                    jingRuiAdapter();
                    showTextMenu();
                    break;
                case 4://明锐
                    content_original_file.setVisibility(View.GONE);
                    content_original_file_quanxi.setVisibility(View.VISIBLE);
                    setLinearLayoutBackground();
                    ll_original_mingrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                    tvTitle_second.setText(R.string.mingrui);
                    mingRuiAdapter();
                    showTextMenu();
                    break;
                case 5://新锐
                    content_original_file.setVisibility(View.GONE);
                    content_original_file_quanxi.setVisibility(View.VISIBLE);
                    setLinearLayoutBackground();
                    ll_original_xinrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                    tvTitle_second.setText(R.string.xinrui);
                    xinRuiAdapter();
                    showTextMenu();
                    break;
            }
        }
    };

	/**
	 * One-time wiring after the views are found: initial title and menu, tile thumbnails, click
	 * targets for both levels, and the list row handler that drives the detail pane.
	 */
	private void setView() {
		// Sets the first-level title. A message posted by findView runs later and overwrites it
		// with a series title.
		tvTitle_second.setText(R.string.care_original_file);
		tvTitle_first.setVisibility(View.GONE);
		// Creates the first PopMenu. showBackContentView calls popMenu.dismiss(), so skipping this
		// call would leave popMenu null for the first back transition.
		showTextMenu();

		// Loads the five tile thumbnails through the shared fetcher instead of setting the
		// drawables directly.
		mImageFetcher.loadImage(R.drawable.qxpj, iv_all_parts);
		mImageFetcher.loadImage(R.drawable.sppj, iv_supai_parts);
		mImageFetcher.loadImage(R.drawable.jrpj, iv_jingrui_parts);
		mImageFetcher.loadImage(R.drawable.mrpj, iv_mingrui_parts);
		mImageFetcher.loadImage(R.drawable.xrpj, iv_xingrui_parts);

		// The activity itself is the listener for the back button, the five tiles and the five
		// tabs, and onClick tells them apart by view id.
		ibBack.setOnClickListener(this);
		all_parts.setOnClickListener(this);
		supai_parts.setOnClickListener(this);
		jingrui_parts.setOnClickListener(this);
		mingrui_parts.setOnClickListener(this);
		xingrui_parts.setOnClickListener(this);

		ll_original_quanxi.setOnClickListener(this);
		ll_original_supai.setOnClickListener(this);
		ll_original_jingrui.setOnClickListener(this);
		ll_original_mingrui.setOnClickListener(this);
		ll_original_xinrui.setOnClickListener(this);

		// 对listView里的每一个item进行点击事件的监听
		lv_original_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Maps a row position to one product for the series in flag_orignal. Positions are
			// compared with case labels, so the row order in each Cache array must match the order
			// of these cases. QUANXI has cases up to 24, SUPAI up to 11, JINGRUI up to 15, MINGRUI
			// up to 12 and XINRUI up to 13.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Set before showTextMenu, because the menu items are chosen from flag. For a
				// position with no branch for the current series, only these common steps run:
				// flag becomes ORIGINAL_FILE_END while the list stays visible.
				flag = CONST.ORIGINAL_FILE_END;
				showTextMenu();
				// Clears the optional pictures left over from a previous detail page. Branches
				// that need them make them visible again after this point.
				ivImage11.setVisibility(View.GONE);
				ivImage12.setVisibility(View.GONE);
				ivImage13.setVisibility(View.GONE);
				ivImage14.setVisibility(View.GONE);
				// Scrolls the shared detail ScrollView back near its top, so a new item does not
				// open at the previous item's scroll offset.
				ll_original_detail.scrollTo(0, 20);

				// flag_orignal: 5 all series, 6 Supai, 7 Jingrui, 8 Mingrui, 9 Xinrui
				switch (position) {
				// Row 0 shows a different product in each series. Some branches go through
				// setDetailLinearyout and others repeat its steps inline, and both paths end with
				// the list hidden and the detail pane shown.
				case 0:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq1, "",
								"天然织草工艺，带来舒爽清凉感受\n"
										+ "•天然织草工艺，透气柔软舒适\n"
										+ "•耐磨耐脏，持久自然\n"
										+ "•典雅款 ZSA842001 BEI\n"
										+ "•清新款 ZSA842002 BEI");
						tvTitle_second.setText("织草坐垫");
					} else if (flag_orignal == CONST.ORIGINAL_SUPAI) {
						setDetailLinearyout(R.drawable.spq1, "",
								"•完美匹配，提升整车精致品位\n"
										+ "•与原车匹配的造型设计\n"
										+ "•便于安装和清洗\n"
										+ "•耐摩擦，防污防蚀\n"
										+ "•美观有质感，提升整车档次\n"
										+ "ZSS844001");
						tvTitle_second.setText("门槛迎宾踏板...");
					} else if(flag_orignal == CONST.ORIGINAL_JINGRUI){
						// This JINGRUI entry shows four extra pictures in ivImage11 to ivImage14
						// plus the main image set by setDetailLinearyout, five images in all.
						ivImage11.setVisibility(View.VISIBLE);
						ivImage12.setVisibility(View.VISIBLE);
						ivImage13.setVisibility(View.VISIBLE);
						ivImage14.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.jrq1_1, ivImage11);
						mImageFetcher.loadImage(R.drawable.jrq1_2, ivImage12);
						mImageFetcher.loadImage(R.drawable.jrq1_3, ivImage13);
						mImageFetcher.loadImage(R.drawable.jrq1_4, ivImage14);
						setDetailLinearyout(R.drawable.jrq1_5, "",
								"每一次停靠，每一个转角，每一场冲刺，都让人惊羡\n"
										+ "•提升整车动感气息,锻造整体刚毅气质\n"
										+ "•安装便捷，无须拆卸保险杠，与原车完美贴合\n"
										+ "•减少风阻，增强抓地力，使行车更稳定\n"
										+ "ZSF827000 GRD");
						
						tvTitle_second.setText("晶锐运动包围...");

					} else if(flag_orignal == CONST.ORIGINAL_MINGRUI){
						// The inline form performs the same work as setDetailLinearyout: hide the
						// list, show the detail pane, load ivImage1, clear tvTitle and set
						// tvContent.
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq1, ivImage1);
						// tvTitle is always cleared to an empty string in this listener, so the
						// product name appears only through tvTitle_second.
						tvTitle.setText("");
						tvContent.setText("专业导航，轻松到达\n"
										+ "•具备陀螺仪功能,即使失去GPS卫星信号，仍能实现智能导航\n"
										+ "•重要路段路口三维实景显示，行车指南清晰、详尽\n"
										+ "•7寸防眩触控式16：9宽屏LCD（800*480像素）\n"
										+ "•支持CD播放及多种外接设备接口（SD/USB/iPod/iPhone）\n"
										+ "•支持MP3等多种音乐格式，支持AVI/ MPG/MP4等多种视频格式\n"
										+ "•无缝连接整车CAN总线系统，支持多功能方向盘操控\n"
										+ "•抗震防抖，保证在恶劣情况下的正常工作和安全导航\n"
										+ "•预留倒车后视、胎压监测、数字电视等接口，可拥有更多升级选择\n"
										+ "ZMR909050");
						
						tvTitle_second.setText("多媒体导航·智...");

					} else if(flag_orignal == CONST.ORIGINAL_XINRUI){
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq1, ivImage1);
						tvTitle.setText("");
						tvContent
						.setText("专业导航，轻松到达\n"
								+ "•具备陀螺仪功能,即使失去GPS卫星信号，仍能实现智能导航\n"
								+ "•重要路段路口三维实景显示，行车指南清晰、详尽\n"
								+ "•7寸防眩触控式16：9宽屏LCD（800*480像素）\n"
								+ "•支持多种音乐播放接口（SD/USB/iPod/iPone）\n"
								+ "•支持MP3等多种音乐格式，支持AVI/ MPG/MP4等多种视频格式\n"
								+ "•无缝连接整车CAN总线系统，支持多功能方向盘操控\n"
								+ "•抗震防抖，保证在恶劣情况下的正常工作和安全导航\n"
								+ "•预留倒车后视、胎压监测、数字电视等接口，可拥有更多升级选择\n"
								+ "ZSR909050");
						tvTitle_second.setText("多媒体导航·智...");
					}
					break;
				// In row 1, QUANXI and SUPAI use the helper while JINGRUI, MINGRUI and XINRUI fill
				// the pane inline. The result on screen is the same either way.
				case 1:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq2, "",
								"清凉解热，坐感更为透气舒适\n"
										+ "•采用优质环保材料制成\n" + "•触感光滑挺实，清凉解热\n"
										+ "•对皮肤没有任何刺激\n" + "清凉款 ZSA843104\n"
										+ "清新款 ZSA843105");

						tvTitle_second.setText("冰丝坐垫");
					} else if (flag_orignal == CONST.ORIGINAL_SUPAI) {
						setDetailLinearyout(R.drawable.spq2, "",
								"专业导航，轻松到达\n" + "•具备陀螺仪功能,即使失去GPS卫星信号，仍能实现智能导航\n"
										+ "•重要路段路口三维实景显示，行车指南清晰、详尽\n"
										+ "•7寸防眩触控式16：9宽屏LCD（800*480像素）\n"
										+ "•支持CD播放及多种外接设备接口（SD/USB/iPod/iPhone）\n"
										+ "•支持MP3等多种音乐格式，支持AVI/ MPG/MP4等多种视频格式\n"
										+ "•无缝连接整车CAN总线系统，支持多功能方向盘操控\n"
										+ "•抗震防抖，保证在恶劣情况下的正常工作和安全导航\n"
										+ "•预留倒车后视、胎压监测、数字电视等接口，可拥有更多升级选择\n"
										+ "ZMR909050");

						tvTitle_second.setText("多媒体导航·智...");
					} else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						setDetailLinearyout(R.drawable.jrq2,"",
								"与车型完美匹配，提升原车的精致品位\n"
										+ "•与原车匹配的造型设计\n" + "•便于安装和清洗\n"
										+ "•耐摩擦，防污防蚀\n" + "•美观有质感，提升整车档次\n"
										+ "ZSF844001");
						tvTitle_second.setText("门槛迎宾踏板");
					} else if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq2, ivImage1);
						tvTitle.setText("");
						tvContent
								.setText("超广角高清夜视镜头，时刻保障倒车安全\n"
										+ "• 蓝屏技术，有效防眩，超薄高清彩色液晶显示\n"
										+ "• 超广角高清红外光学夜视镜头，有效消除倒车盲点\n"
										+ "• 防雾、防尘、防水耐用设计\n"
										+ "• 倒车时自动切换可视系统，倒车更轻松安全\n"
										+ "•本产品需配合斯柯达原装附件多媒体导航使用\n"
										+ "*此型号适用于多媒体导航•尊享版\n" + "ZMR909051");

						tvTitle_second.setText("倒车辅助摄像头");
					} else if (flag_orignal == CONST.ORIGINAL_XINRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.xrq2, ivImage1);
						tvTitle.setText("");
						tvContent
								.setText("超广角高清夜视镜头，时刻保障倒车安全\n"
										+ "•170度超高清夜视镜头、有效消除倒车盲点\n"
										+ "•内建动态倒车辅助线，指引车辆快速准确地进入车位\n"
										+ "•防雾、防尘、防水耐用设计\n"
										+ "•本产品需配合斯柯达原装附件多媒体导航系统使用\n"
										+ "ZSR909051");
						tvTitle_second.setText("倒车辅助摄像头");
					}

					break;
				case 2:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq3, "",
								"独特编织工艺，带来清凉舒爽感受\n"
										+ "•精选高级亚麻面料，透气舒适\n"
										+ "•采用独特编织工艺，美观大方\n" + "ZSA843106");
						tvTitle_second.setText("亚麻坐垫");
					} else if (flag_orignal == CONST.ORIGINAL_SUPAI) {
						setDetailLinearyout(R.drawable.spq3, "",
								"超广角高清夜视镜头，时刻保障倒车安全\n"
										+ "•170度超高清夜视镜头、有效消除倒车盲点\n"
										+ "•内建动态倒车辅助线，指引车辆快速准确地进入车位\n"
										+ "•防雾、防尘、防水耐用设计\n"
										+ "•本产品需配合斯柯达原装附件多媒体导航系统使用\n"
										+ "ZSS909051");
						tvTitle_second.setText("倒车辅助摄像头");
					} else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						// Uses two images: jrq3_2 goes to the main slot and jrq3_1 to ivImage11,
						// which was hidden at the top of the listener and is made visible again
						// here.
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						ivImage11.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.jrq3_2, ivImage1);
						mImageFetcher.loadImage(R.drawable.jrq3_1, ivImage11);
						tvTitle.setText("");
						tvContent.setText("隐藏式设计,有效安排行李箱空间\n"
										+ "•独有隐藏式设计,开创简洁空间\n"
										+ "•有效整合行李箱储物方式\n"
										+ "•适合收纳各种随车物品,安排更有序\n"
										+ "ZSA870001");
						tvTitle_second.setText("行李箱搁板储...");

					} else if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq3, ivImage1);
						tvTitle.setText("");
						tvContent
								.setText("实时监测轮胎压力、温度等信息，在轮胎压力出现异常时快速报警，有效预防爆胎事故\n"
										+ "•实时监测轮胎气压值与温度的变化，在胎压异常时可快速报警，安全尽在掌控\n"
										+ "•主动式防护，350km/h高速行驶时仍准确接收信号，精确度达0.1Bar\n"
										+ "•通过上海大众汽车严苛测试和原厂认证，工作寿命可达5年以上，品质值得信赖\n"
										+ "•点烟器插头式显示屏，便捷通用\n" + "Z00811001");
						tvTitle_second.setText("通用型TPMS...");
										
					} else if (flag_orignal == CONST.ORIGINAL_XINRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq3, ivImage1);

						tvTitle.setText("");
						tvContent
								.setText("实时监测轮胎压力、温度等信息，在轮胎压力出现异常时快速报警，有效预防爆胎事故\n"
										+ "•实时监测轮胎气压值与温度的变化，在胎压异常时可快速报警，安全尽在掌控\n"
										+ "•主动式防护，350km/h高速行驶时仍准确接收信号，精确度达0.1Bar\n"
										+ "•通过上海大众汽车严苛测试和原厂认证，工作寿命可达5年以上，品质值得信赖\n"
										+ "•点烟器插头式显示屏，便捷通用\n" + "Z00811001");
						tvTitle_second.setText("通用型TPMS...");
					}
					break;
				case 3:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq4, "",
								"仿毛混纺材质，让整个冬季拥有温暖享受\n"
										+ "•高新合纤混纺织料，柔软耐用\n"
										+ "•宽大腰靠设计，能缓解行车疲劳\n"
										+ "•柔顺材质，体贴设计\n"
										+ "\n简约款ZSA843009\n舒适版ZSA843010\n典雅版ZSA843011");
						tvTitle_second.setText("仿毛坐垫");
					} else if (flag_orignal == CONST.ORIGINAL_SUPAI) {
						setDetailLinearyout(R.drawable.spq4, "",
								"实时监测轮胎压力、温度等信息，在轮胎压力出现异常时快速报警，有效预防爆胎事故\n"
										+ "•实时监测轮胎气压值与温度的变化，在胎压异常时可快速报警，安全尽在掌控\n"
										+ "•主动式防护，350km/h高速行驶时仍准确接收信号，精确度达0.1Bar\n"
										+ "•通过上海大众汽车严苛测试和原厂认证，工作寿命可达5年以上，品质值得信赖\n"
										+ "•点烟器插头式显示屏，便捷通用\n" + "Z00811001");
						tvTitle_second.setText("通用型TPMS...");
					} else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.jrq4, ivImage1);
						tvTitle.setText("");
						tvContent.setText("轻松折叠，带来更为便捷灵活的收纳方案\n"
								+ "•优质高密牛津布质地，柔韧且不易变形\n"
								+ "•不使用时轻松折叠，不占空间\n" + "ZSA856002");
						tvTitle_second.setText("折叠整理箱");

					} else if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq4, ivImage1);
						tvTitle.setText("");
						tvContent
								.setText("导航、娱乐轻松享受，给您的旅途增乐添趣\n"
										+ "•导航专用四维图新地图，快速精准定位\n"
										+ "•重要路段路口放大显示，动态车道转向提示，行车指南直观、详尽\n"
										+ "•5英寸触控屏幕，操作简捷\n"
										+ "•支持TF卡，看电影、听音乐、读小说、玩游戏，娱乐一应俱全\n"
										+ "•接收CMMB信号，随时随地看电视、听广播，出行更惬意\n"
										+ "•内置斯柯达全国经销商分布图， 服务始终相随\n"
										+ "•第一时间获得斯柯达活动信息及爱车保养常识，关怀一路相伴\n"
										+ "•抗震防抖，抗干扰、耐高温，保证在恶劣情况下正常工作和安全导航\n"
										+ "Z00957015");
						tvTitle_second.setText("新媒体智能导...");

					} else if (flag_orignal == CONST.ORIGINAL_XINRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq4, ivImage1);
						tvTitle.setText("");
						tvContent
								.setText("导航、娱乐轻松享受，给您的旅途增乐添趣\n"
										+ "•导航专用四维图新地图，快速精准定位\n"
										+ "•重要路段路口放大显示，动态车道转向提示，行车指南直观、详尽\n"
										+ "•5英寸触控屏幕，操作简捷\n"
										+ "•支持TF卡，看电影、听音乐、读小说、玩游戏，娱乐一应俱全\n"
										+ "•接收CMMB信号，随时随地看电视、听广播，出行更惬意\n"
										+ "•内置斯柯达全国经销商分布图， 服务始终相随\n"
										+ "•第一时间获得斯柯达活动信息及爱车保养常识，关怀一路相伴\n"
										+ "•抗震防抖，抗干扰、耐高温，保证在恶劣情况下正常工作和安全导航\n"
										+ "Z00957015");
						tvTitle_second.setText("新媒体智能导...");
					}
					break;
				case 4:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq5, "",
								"贴心设计，让便捷触手可及\n"
										+ "可置于车内遮阳板上，便于抽取\n"
										+ "颜色尺寸与车内饰浑然一体\n"
										+ "米色 ZSA055001\n"
										+ "黑色 ZSA055002");
						tvTitle_second.setText("遮阳板纸巾盒");
					} else if (flag_orignal == CONST.ORIGINAL_SUPAI) {
						setDetailLinearyout(R.drawable.spq5, "",
								"导航、娱乐轻松享受，给您的旅途增乐添趣\n"
										+ "•导航专用四维图新地图，快速精准定位\n"
										+ "•重要路段路口放大显示，动态车道转向提示，行车指南直观、详尽\n"
										+ "•5英寸触控屏幕，操作简捷\n"
										+ "•支持TF卡，看电影、听音乐、读小说、玩游戏，娱乐一应俱全\n"
										+ "•接收CMMB信号，随时随地看电视、听广播，出行更惬意\n"
										+ "•内置斯柯达全国经销商分布图， 服务始终相随\n"
										+ "•第一时间获得斯柯达活动信息及爱车保养常识，关怀一路相伴\n"
										+ "•抗震防抖，抗干扰、耐高温，保证在恶劣情况下正常工作和安全导航\n"
										+ "Z00957015");
						tvTitle_second.setText("新媒体智能导...");
					} else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.jrq5, ivImage1);
						tvTitle.setText("");
						tvContent.setText("贴合设计，打造干净整洁的后备箱储物环境\n"
								+ "•材质坚韧，耐用性高\n"
								+ "•与整车后备箱底面无缝嵌合\n"
								+ "•实用设计，便于清洗\n"
								+ "ZSF855001");
						tvTitle_second.setText("行李箱垫");
						
					} else if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq5, ivImage1);
						tvTitle.setText("");
						tvContent
								.setText("隐藏式设计,有效安排行李箱空间\n"
										+ "•独有隐藏式设计,开创简洁空间\n"
										+ "•有效整合行李箱储物方式\n"
										+ "•适合收纳各种随车物品,安排更有序\n"
										+ "ZSA870001");
						tvTitle_second.setText("行李箱搁板储...");
					} else if (flag_orignal == CONST.ORIGINAL_XINRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.xrq5, ivImage1);
						tvTitle.setText("");
						tvContent.setText("轻松折叠，带来更为便捷灵活的收纳方案\n"
								+ "•优质高密牛津布质地，柔韧且不易变形\n"
								+ "•不使用时轻松折叠，不占空间\n"
								+ "ZSA856002");
						tvTitle_second.setText("折叠整理箱");
					}

					break;
				case 5:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq6, "",
								"美观小巧，方便实用，爱车的贴心装备\n"
										+ "•可置于车内储物槽，实用便捷\n"
										+ "•方便收纳随车小物，有效保持车内整洁\n"
										+ "米色 ZSS857960 BEI\n"
										+ "黑色 ZSS857960 SCH");
						tvTitle_second.setText("烟灰缸/储物罐");
					} else if (flag_orignal == CONST.ORIGINAL_SUPAI) {
						setDetailLinearyout(R.drawable.spq6, "",
								"轻松折叠，带来更为便捷灵活的收纳方案\n"
										+ "•优质高密牛津布质地，柔韧且不易变形\n"
										+ "•不使用时轻松折叠，不占空间\n"
										+ "ZSA856002");
						tvTitle_second.setText("折叠整理箱");
					} else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);

						mImageFetcher.loadImage(R.drawable.jrq6, ivImage1);
						tvTitle.setText("");
						tvContent.setText("独特立体设计，天然抗污能力超凡\n"
								+ "•选用无毒无臭健康材质，安全阻燃\n"
								+ "•立体设计，与原车地板完美密合\n"
								+ "•防止砂石泥水油污等污染车内空间，便于清洁\n"
								+ "ZSF842102 SCH");
						tvTitle_second.setText("立体脚垫");
					} else if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq6, ivImage1);
						tvTitle.setText("");
						tvContent.setText("轻松折叠，带来更为便捷灵活的收纳方案\n"
								+ "•优质高密牛津布质地，柔韧且不易变形\n"
								+ "•不使用时轻松折叠，不占空间\n"
								+ "ZSA856002");
						tvTitle_second.setText("车用折叠整理箱");
					} else if (flag_orignal == CONST.ORIGINAL_XINRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.xrq6, ivImage1);
						tvTitle.setText("");
						tvContent.setText("贴合设计，打造干净整洁的后备箱储物环境\n"
								+ "•材质坚韧，耐用性高\n"
								+ "•与整车后备箱底面无缝嵌合\n"
								+ "•实用设计，便于清洗\n"
								+ "ZSR855001");
						tvTitle_second.setText("行李箱垫");
					}

					break;
				case 6:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq7, "",
								"贴合原车曲线，保持车身清洁\n"
										+ "•采用优质工程塑料，阻挡泥沙和积水飞溅\n"
										+ "•安装牢固，不易折断，经久耐用\n"
										+ "•立体专属车型标识，彰显品质\n"
										+ "灰色 ZSA043003\n"
										+ "米色 ZSA043005");
						tvTitle_second.setText("头枕");
					} else if (flag_orignal == CONST.ORIGINAL_SUPAI) {
						setDetailLinearyout(R.drawable.sp7, "",
								"贴合原车曲线，保持车身清洁\n"+
								"·采用优质工程塑料，阻挡泥沙和积水飞溅\n"
								+ "·安装牢固，不易折断，经久耐用\n"+
								"·立体专属车型标识，彰显品质\n"

										+ "ZSS826101");
						tvTitle_second.setText("挡泥板");
					} else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						
						mImageFetcher.loadImage(R.drawable.jrq7, ivImage1);
						tvTitle.setText("");
						tvContent.setText("进口尼龙材质制成，增添车内舒适和豪华感\n"
								+ "•耐磨、耐老化，底层防透水、防滑\n"
								+ "•与原车地板完美匹配，踩踏舒适\n"
								+ "•环保材质，安全阻燃，保障舒适健康\n"
								+ "•专属固定口，防止位移，不阻碍离合、油门和刹车踏板\n"
								+ "ZSF842005 SCH");
						tvTitle_second.setText("丝绒脚垫");
					} else if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
						// Loads mrq7_1 into the extra slot and mrq7_2 into the main slot, so the
						// picture order on screen follows the slot positions in the layout.
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						ivImage11.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq7_1, ivImage11);
						mImageFetcher.loadImage(R.drawable.mrq7_2, ivImage1);
						tvTitle.setText("");
						tvContent.setText("贴合设计，打造干净整洁的后备箱储物环境\n"
								+ "•材质坚韧，耐用性高\n" + "•与整车后备箱底面无缝嵌合\n"
								+ "•实用设计，便于清洗\n" + "ZMR855001");
						tvTitle_second.setText("行李箱垫");
					}

					else if (flag_orignal == CONST.ORIGINAL_XINRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.xrq7, ivImage1);

						tvTitle.setText("");
						tvContent
								.setText("贴合原车曲线，保持车身清洁\n" + "•采用优质工程塑料，阻挡泥沙和积水飞溅\n"
										+ "•安装牢固，不易折断，经久耐用\n" + "•立体专属车型标识，彰显品质\n"
										+ "ZSR826001");
						tvTitle_second.setText("挡泥板");
					}

					break;
				case 7:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq8, "",
								"增强乘坐舒适性，缓解腰背部疲劳\n"
										+ "•材质独特，工艺精湛，质地光滑富有弹性\n"
										+ "•外形简洁，色彩典雅，凸显您的品位\n"
										+ "灰色 ZSA043004\n"
										+ "米色ZSA043006");
						tvTitle_second.setText("靠垫");
					} else if (flag_orignal == CONST.ORIGINAL_SUPAI) {
						setDetailLinearyout(R.drawable.sp8, "",
								"贴合设计，打造干净整洁的后备箱储物环境\n"
										+ "•材质坚韧，耐用性高\n" + "•与整车后备箱底面无缝嵌合\n"
										+ "•实用设计，便于清洗\n" + "ZSS855002");
						tvTitle_second.setText("行李箱垫");
					} else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.jrq8, ivImage1);
						tvTitle.setText("");
						tvContent.setText("专业导航，轻松到达\n"
								+ "•具备陀螺仪功能,即使失去GPS卫星信号，仍能实现智能导航\n"
								+ "•重要路段路口三维实景显示，行车指南清晰、详尽\n"
								+ "•7寸防眩触控式16：9宽屏LCD（800*480像素）\n"
								+ "•支持CD播放及多种外接设备接口（SD/USB/iPod/iPhone）\n"
								+ "•支持MP3等多种音乐格式，支持AVI/ MPG/MP4等多种视频格式\n"
								+ "•无缝连接整车CAN总线系统，支持多功能方向盘操控\n"
								+ "•抗震防抖，保证在恶劣情况下的正常工作和安全导航\n"
								+ "•预留倒车后视、胎压监测、数字电视等接口，可拥有更多升级选择\n"
								+ "ZMR909050");
						tvTitle_second.setText("多媒体导行·智...");
					} else if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq8, ivImage1);
						tvTitle.setText("");
						tvContent.setText("契合原车设计，保持清洁，更增添美观\n"
								+ "•采用优质工程塑料，阻挡泥沙和积水飞溅\n"
								+ "•安装牢固，不易折断，经久耐用\n"
								+ "•立体专属车型标识，彰显品质\n"
								+ "ZMR826101");
						tvTitle_second.setText("挡泥板");
					}

					else if (flag_orignal == CONST.ORIGINAL_XINRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.xrq8, ivImage1);
						tvTitle.setText("");
						tvContent
								.setText("独特蜂窝存污槽设计，打造舒适洁净空间\n"
										+ "•独有蜂窝存污槽设计，赃物不易外流，方便清洗\n"
										+ "•与原车地板完美匹配，主驾耐磨加厚设计，踩踏舒适\n"
										+ "•阻燃环保材质，不释放有毒化学物质和异味，保障舒适健康\n"
										+ "•原厂认证锁扣，可靠固定，杜绝卡塞踏板风险\n"
										+ "•底面沟槽防滑设计，有效防止脚垫位移，安全加倍\n"
										+ "ZSR842201 SCH");
						tvTitle_second.setText("全天候脚垫");
					}

					break;
				case 8:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq9, "",
								"供电方式灵活，更可冷暖两用，适合不同季节及场合的需要\n"
										+ "•8升大容量存储空间\n"
										+ "•外形小巧，电源线盒与机身外盖融为一体\n"
										+ "•保温、保鲜功能，满足四季不同需要\n"
										+ "•汽车、家用两种供电方式，适合多种场所使用\n"
										+ "•采用航天高科技半导体制冷技术\n"+ "ZSA958001");
						tvTitle_second.setText("冷暖两用车载...");
					} else if (flag_orignal == CONST.ORIGINAL_SUPAI) {
						setDetailLinearyout(R.drawable.sp9, "",
								"独特立体设计，超强抗污能力\n"
										+ "•选用无毒无臭健康材质，安全阻燃\n"
										+ "•立体设计，与原车地板完美密合\n"
										+ "•防止砂石泥水油污等污染车内空间，便于清洁\n"+"•原厂认证锁扣，可靠固定，杜绝卡塞踏板风险\n"+
										"ZSS842105");
						tvTitle_second.setText("立体脚垫");
					} else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.jrq9, ivImage1);
						tvTitle.setText("");
						tvContent.setText("超广角高清夜视镜头，时刻保障倒车安全\n"
								+ "•蓝屏技术，有效防眩，超薄高清彩色液晶显示\n"
								+ "• 超广角高清红外光学夜视镜头，有效消除倒车盲点\n"
								+ "• 防雾、防尘、防水耐用设计\n"
								+ "• 倒车时自动切换可视系统，倒车更轻松安全\n"
								+ "•本产品需配合斯柯达原装附件多媒体导航使用\n"
								+ "*此型号适用于多媒体导航•尊享版\n" + "ZSF909051");
						tvTitle_second.setText("倒车辅助摄像头");
					} else if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq9, ivImage1);
						tvTitle.setText("");
						tvContent.setText("独特立体设计，天然抗污能力超凡\n"
								+ "•选用无毒无臭健康材质，安全阻燃\n"
								+ "•立体设计，与原车地板完美密合\n"
								+ "•防止砂石泥水油污等污染车内空间，便于清洁\n"
								+ "ZMR842102");
						tvTitle_second.setText("立体脚垫");
					} else if (flag_orignal == CONST.ORIGINAL_XINRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.xrq9, ivImage1);
						tvTitle.setText("");
						tvContent.setText("独特立体设计，超强抗污能力•选用无毒无臭健康材质，安全阻燃\n"
								+ "•立体设计，与原车地板完美密合\n"
								+ "•防止砂石泥水油污等污染车内空间，便于清洁\n"
								+ "•原厂认证锁扣，可靠固定，杜绝卡塞踏板风险\n"
								+ "ZSR842101");
						tvTitle_second.setText("立体脚垫");
					}

					break;
				case 9:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq10, "",
								"轻巧方便，带给您安全与便捷\n"
										+ "•轻巧精致，方便携带\n"
										+ "•具有闪光警示、强磁底座、安全带切割器、破窗锤等超强应急照明和自救功能\n"
										+ "Z00812001");
						tvTitle_second.setText("车用多功能手...");
					} else if (flag_orignal == CONST.ORIGINAL_SUPAI) {
						setDetailLinearyout(R.drawable.sp10, "",
								"进口尼龙材质，营造舒适豪华空间\n"
										+ "•耐磨、耐老化，底层防透水、防滑 \n"
										+ "•与原车地板完美匹配，踩踏舒适 \n"
										+ "•环保材质，安全阻燃，保障舒适健康 \n"
										+ "•原厂认证锁扣，可靠固定，杜绝卡塞踏板风险\n"
										+ "ZSS842105");
						tvTitle_second.setText("丝绒脚垫");
					} else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.jrq10, ivImage1);
						tvTitle.setText("");
						tvContent
								.setText("实时监测轮胎压力、温度等信息，在轮胎压力出现异常时快速报警，有效预防爆胎事故\n"
										+ "•实时监测轮胎气压值与温度的变化，在胎压异常时可快速报警，安全尽在掌控\n"
										+ "•主动式防护，350km/h高速行驶时仍准确接收信号，精确度达0.1Bar\n"
										+ "•通过上海大众汽车严苛测试和原厂认证，工作寿命可达5年以上，品质值得信赖\n"
										+ "•点烟器插头式显示屏，便捷通用\n"+ "Z00811001");
						tvTitle_second.setText("通用型TPMS...");
					} else if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq10, ivImage1);
						tvTitle.setText("");
						tvContent.setText("进口尼龙材质制成，增添车内舒适和豪华感\n"
								+ "•耐磨、耐老化，底层防透水、防滑\n"
								+ "•与原车地板完美匹配，踩踏舒适\n"
								+ "•环保材质，安全阻燃，保障舒适健康\n"
								+ "•专属固定口，防止位移，不阻碍离合、油门和刹车踏板\n"
								+ "ZMR842005 SCH");
						tvTitle_second.setText("丝绒脚垫");
					} else if (flag_orignal == CONST.ORIGINAL_XINRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.xrq10, ivImage1);
						tvTitle.setText("");
						tvContent.setText("进口尼龙材质，营造舒适豪华空间\n"
								+ "•耐磨、耐老化，底层防透水、防滑\n"
								+ "•与原车地板完美匹配，踩踏舒适\n"
								+ "•环保材质，安全阻燃，保障舒适健康\n"
								+ "•原厂认证锁扣，可靠固定，杜绝卡塞踏板风险\n"
								+ "ZSR842001 SCH");
						tvTitle_second.setText("丝绒脚垫");
					}

					break;
				case 10:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq11, "",
								"上海大众汽车专用防爆隔热膜\n"
										+ "高效隔热防爆，让行车更为轻松安全\n"
										+ "•高阻隔、高透光、低内反光、不影响GPS信号\n"
										+ "•安全防爆，节能环保\n"
										+ "•驾驶中减少用眼疲劳\n"
										+ "•有助减少车内装饰变质褪色\n"
										+ "•通过国际窗膜协会（IWFA）技术认证\n"
										+ "•通过中国公安部交通安全产品质量检测");
						tvTitle_second.setText("上海大众汽车...");
					} else if (flag_orignal == CONST.ORIGINAL_SUPAI) {
						setDetailLinearyout(R.drawable.sp11, "",
								"镜面多层镀膜，形成自然晶莹浅蓝镜面，色泽时尚、高档\n"
										+ "•吸收过滤强光，视觉柔和清晰，不炫目，不刺眼，降低眼睛疲劳\n"
										+ "•安装简易便捷，不破坏原后视镜结构\n"
										+ "镜片套装 ZSS857520");
						tvTitle_second.setText("防炫目蓝镜镜...");
					} else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.jrq11, ivImage1);
						tvTitle.setText("");
						tvContent.setText("导航、娱乐轻松享受，给您的旅途增乐添趣\n"
								+ "•导航专用四维图新地图，快速精准定位\n"
								+ "•重要路段路口放大显示，动态车道转向提示，行车指南直观、详尽\n"
								+ "•5英寸触控屏幕，操作简捷\n"
								+ "•支持TF卡，看电影、听音乐、读小说、玩游戏，娱乐一应俱全\n"
								+ "•接收CMMB信号，随时随地看电视、听广播，出行更惬意\n"
								+ "•内置斯柯达全国经销商分布图， 服务始终相随\n"
								+ "•第一时间获得斯柯达活动信息及爱车保养常识，关怀一路相伴\n"
								+ "•抗震防抖，抗干扰、耐高温，保证在恶劣情况下正常工作和安全导航\n"
								+ "Z00957015");
						tvTitle_second.setText("新媒体智能导...");
					} else if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq11, ivImage1);
						tvTitle.setText("");
						tvContent.setText("有效隔音，还您一个静谧的驾驶空间\n"
								+ "•有效阻隔发动机舱噪音，使驾驶环境更为安静、惬意\n"
								+ "•原装品质，与引擎盖精准贴合，且不增加车身自重，不影响油耗\n"
								+ "•环保材料，无毒、无嗅，防霉、防火，安装中不易产生粉尘碎屑等\n"
								+ "1ZO863831");
						tvTitle_second.setText("发动机盖隔音毡");
					} else if (flag_orignal == CONST.ORIGINAL_XINRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.xrq11, ivImage1);
						tvTitle.setText("");
						tvContent.setText("灵巧空间，增加旅途便捷\n"
								+ "•原车匹配设计，不破坏原车结构，不影响手制动和换档\n"
								+ "•高级皮质上盖，触感舒适，缓解肘部压力\n"
								+ "•有效增加车内储物空间\n"
								+ "•拿取方便，还可以灵巧收纳随行物品\n"
								+ "ZSR864209 SCH");
						tvTitle_second.setText("中央扶手");
					}

					break;
				case 11:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq11, "",
								"高效隔热防爆，让行车更为轻松安全\n"
										+ "高效隔热防爆，让行车更为轻松安全\n"
										+ "•高阻隔、高透光、低内反光、不影响GPS信号\n"
										+ "•安全防爆，节能环保\n"
										+ "•驾驶中减少用眼疲劳\n"
										+ "•有助减少车内装饰变质褪色\n"
										+ "•通过国际窗膜协会（IWFA）技术认证\n"
										+ "•通过中国公安部交通安全产品质量检测\n"
										+"ZSA857301(琥珀光学)\n"+"ZSA857302(琥珀光学)\n"+
										"ZSA857303(琥珀光学)\n"+"ZSA857201(量子膜)\n"+"ZSA857202(量子膜)\n"+
										"ZSA857001(蓝钻)\n"+"ZSA857002(蓝钻)");
						tvTitle_second.setText("前档防爆隔热膜");
					} else if (flag_orignal == CONST.ORIGINAL_SUPAI) {
						setDetailLinearyout(R.drawable.sp12, "",
								"降低路噪，给车底坚固防护\n"
										+ "•降低噪音，有效保护车身底部\n"
										+ "•防止路面碎石撞击发动机及变速箱\n"
										+ "ZMR857100");
						tvTitle_second.setText("引擎防护底板");
					} else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.jrq12, ivImage1);
						tvTitle.setText("");
						tvContent.setText("交流电源轻松转换，尽享旅途便捷生活\n"
								+ "•暗藏式布局与原车完美匹配\n"
								+ "•轻松转换220V/150W电源\n"
								+ "•纯正弦波输出，安全稳定\n"
								+ "•采用多项领先安全技术，让您安享驾驶生活乐趣\n"
								+ "米色 ZSF970001 BEI\n"
								+ "ZSF970001 SCH");
						tvTitle_second.setText("车载逆变电源");
					} else if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq12, ivImage1);
						tvTitle.setText("");
						tvContent.setText("降低路噪，给车底坚固防护\n"
								+ "•降低噪音，有效保护车身底部\n" + "•防止路面碎石撞击发动机及变速箱\n"
								+ "ZMR857100");
						tvTitle_second.setText("引擎防护底板");
					} else if (flag_orignal == CONST.ORIGINAL_XINRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.xrq12, ivImage1);
						tvTitle.setText("");
						tvContent.setText("有效隔音，还您一个静谧的驾驶空间\n"
								+ "•有效阻隔发动机舱噪音，使驾驶环境更为安静、惬意\n"
								+ "•原装品质，与引擎盖精准贴合，且不增加车身自重，不影响油耗\n"
								+ "•环保材料，无毒、无臭，防霉、防火，安装中不易产生粉尘碎屑等\n"
								+ "ZSR863831");
						tvTitle_second.setText("发动机盖隔音垫");
					}

					break;
				case 12:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq11, "",
								"高效隔热防爆，让行车更为轻松安全\n"
										+ "•高阻隔、高透光、低内反光、不影响GPS信号\n"
										+ "•安全防爆，节能环保\n"
										+ "•驾驶中减少用眼疲劳\n"
										+ "•有助减少车内装饰变质褪色\n"
										+ "•通过国际窗膜协会（IWFA）技术认证\n"
										+ "•通过中国公安部交通安全产品质量检测\n"
										+"ZSA857321(琥珀光学)\n"+"ZSA857322(琥珀光学)\n"+
										"ZSA857324(琥珀光学)\n"+
										"ZSA857221(量子膜)\n"+"ZSA857222(量子膜)\n"+
										"ZSA857224(量子膜)\n"+"ZSA857226(量子膜)\n"+
										"ZSA857021(蓝钻)\n"+"ZSA857022(蓝钻)\n"+
										"ZSA857023(蓝钻)\n"+"ZSA857024(蓝钻)\n"+
										"ZSA857026(蓝钻)");
						tvTitle_second.setText("侧挡防爆隔热膜");
					} else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.jrq13, ivImage1);
						tvTitle.setText("");
						tvContent.setText("契合原车设计，保持清洁，更增添美观\n"
										+ "采用优质工程塑料，阻挡泥沙和积水飞溅\n"
										+ "安装牢固，不易折断，经久耐用\n"
										+ "立体专属车型标识，彰显品质\n"+"ZSF826002");
						tvTitle_second.setText("挡泥板");
					} else if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.mrq13, ivImage1);
						tvTitle.setText("");
						tvContent
								.setText("镜面多层镀膜，形成自然晶莹浅蓝镜面，色泽时尚、高档\n"
										+ "•吸收过滤强光，视觉柔和清晰，不炫目，不刺眼，降低眼睛疲劳\n"
										+ "•安装简易便捷，不破坏原后视镜结构\n"
										+ "ZMR857520");
						tvTitle_second.setText("防炫目蓝镜镜...");
					} else if (flag_orignal == CONST.ORIGINAL_XINRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.xrq13, ivImage1);
						tvTitle.setText("");
						tvContent.setText("降低路噪，给车底坚固防护\n"
								+ "•降低噪音，有效保护车身底部\n" + "•防止路面碎石撞击发动机及变速箱\n"
								+ "ZSR857100");
						tvTitle_second.setText("引擎防护底板");
					}

					break;
				case 13:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq13, "",
								"优雅个性，超白通透，夜间行车更安全\n" + 
								"•精选欧洲原装PHILIPS车灯\n" +
								"•4000K色温升级白光系列，亮度增加25%\n" +
								"•UV-Cut抗紫外线石英玻璃\n" +
								"•在黑夜中自在驾驶，高效防护\n" +
								"•上海大众汽车专业安装服务\n"+
								"H7 55W （近光灯） ZSA959004\n"+
								"H3 55W （远光灯） ZSA959002\n" +
								"H8 55W （雾灯） ZSA959005");
						tvTitle_second.setText("超白系列车用...");
					} 
					else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.jrq14, ivImage1);
						tvTitle.setText("");
						tvContent.setText("降低路噪，给车底坚固防护\n"+
								"•降低噪音，有效保护车身底部\n"+
								"•防止路面碎石撞击发动机及变速箱\n"+
								"ZSF857100");
						tvTitle_second.setText("引擎防护底板");
					} 
					else if (flag_orignal == CONST.ORIGINAL_XINRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.xrq14, ivImage1);
						tvTitle.setText("");
						tvContent.setText("镜面多层镀膜，形成自然晶莹浅蓝镜面，色泽时尚、高档\n"
								+ "•吸收过滤强光，视觉柔和清晰，不炫目，不刺眼，降低眼睛疲劳\n"
								+ "•安装简易便捷，不破坏原后视镜结构\n"
								+ "镜片套装 ZSR857520");
						tvTitle_second.setText("防炫目蓝镜镜...");
					}

					break;
				case 14:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						setDetailLinearyout(R.drawable.tyq14, "",
								"严选绿色环保材质，宝宝随时安享多倍保护\n"
										+ "•通过上海大众严苛碰撞测试，适用于上海大众全系车型\n"
										+ "•座椅头枕包裹设计，为宝宝头部提供超强侧面保护\n"
										+ "•产品仅重12.5kg，内置ISOFIX接口，安装便捷\n"
										+ "•采用环保可降解高吸能泡沫，座椅面料经过抗菌、防螨处理\n"
										+ "•由中国人民财产保险公司全程承保，最高可获50万经济赔偿\n"
										+ "*该产品适用于体重9公斤至18公斤的宝宝（约九月至四岁）\n"+ "ZSA811005");
						tvTitle_second.setText("ISOFIX儿童安...");
					}
					 else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						 lv_original_second.setVisibility(View.GONE);
							ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.jrq15, ivImage1);
						tvTitle.setText("");
						tvContent.setText("有效隔音，还您一个静谧的驾驶空间\n"
								+ "•有效阻隔发动机舱噪音，使驾驶环境更为安静、惬意\n"
								+ "•原装品质，与引擎盖精准贴合，且不增加车身自重，不影响油耗\n"
								+ "•环保材料，无毒、无嗅，防霉、防火，安装中不易产生粉尘碎屑等\n"
								+ "5JD863831A");
						tvTitle_second.setText("发动机盖隔音毡");
					}

					break;
				case 15:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						// The title is set both before and after the helper call. The second call
						// writes the same text, so the final title is "高端机油" either way.
						tvTitle_second.setText("高端机油");
						setDetailLinearyout(
								R.drawable.tyq15,
								"",
								"高端全合成机油，格外适合上海大众斯柯达品牌车型\n"
										+ "•创新超级合成抗磨技术，有效降低油泥和有害沉积导致的发动机磨损，以及对轴承和其它润滑零件的损害");
						tvTitle_second.setText("高端机油");
					}
					else if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
						lv_original_second.setVisibility(View.GONE);
						ll_original_detail.setVisibility(View.VISIBLE);
						mImageFetcher.loadImage(R.drawable.jrq16, ivImage1);
						tvTitle.setText("");
						tvContent.setText("镜面多层镀膜，形成自然晶莹浅蓝镜面，色泽时尚、高档\n"
								+ "•吸收过滤强光，视觉柔和清晰，不炫目，不刺眼，降低眼睛疲劳\n"
								+ "•安装简易便捷，不破坏原后视镜结构\n"
								+ "镜片套装 ZSF857520");
						tvTitle_second.setText("防炫目蓝镜镜...");
					}

					break;
				// From row 16 onward only QUANXI has entries. In every other series these
				// positions fall through to break after the common steps.
				case 16:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						tvTitle_second.setText("优选机油");
						setDetailLinearyout(R.drawable.tyq15, "",
								"高品质成分配方，保护爱车心脏，降低油耗\n"
										+ "•由进口深度加氢基础油和特殊清净添加剂精心调配而成\n"
										+ "•长效保持发动机部件的高度清洁与灵活\n"
										+ "•挥发性极佳，有效降低机油油耗\n"
										+ "•优异的燃料经济性，高效节能");
					}
					break;
				case 17:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						tvTitle_second.setText("润滑系统清洗...");
						setDetailLinearyout(
								R.drawable.tyq16,
								"",
								"专业配方，带来更顺畅驾车感受\n"
										+ "发动机润滑系统清洗剂\n"
										+ "发动机润滑系统养护剂\n"
										+ "•彻底清除润滑系统中的各种有害沉淀物\n"
										+ "•有效预防油泥和积碳生成，长久保持发动机内部清洁\n"
										+ "•提供机油性能，延长发动机使用寿命\n"
										+ "*产品仅限专业技术人员配合专属工具使用");
					}
					break;
				case 18:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						tvTitle_second.setText("燃油系统清洗...");
						setDetailLinearyout(
								R.drawable.tyq17,
								"",
								"有效清洁燃油系统内部，提升发动机动力和驾驶性能\n"
										+ "燃油系统清洗剂\n"
										+ "喷油嘴清洗剂\n"
										+ "•有效清除燃油系统中的胶质、积碳沉淀物\n"
										+ "•提高燃油雾化程度，利于油气混合，有效提高燃油燃烧效率\n"
										+ "•改善加速性差、动力下降、油耗上升等发动机常见问题，恢复爱车动力 \n"
										+ "*产品仅限专业技术人员配合专属工具使用");
					}
					break;
				case 19:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						tvTitle_second.setText("进气系统清洗...");
						setDetailLinearyout(
								R.drawable.tyq18,
								"",
								"深度清洁进气系统、让爱车呼吸通畅，提升发动机性能\n"
										+ "燃油系统清洗剂\n"
										+ "节气门清洗剂\n"
										+ "进气歧管清洗剂\n"
										+ "•有效清除节气门、进气歧管上的积碳、胶质等沉淀物\n"
										+ "•润滑进气喉管和节气门，提高节气门的响应速度，防止系统部件生锈和腐蚀\n"
										+ "•恢复爱车动力，提高燃油经济性\n"
										+ "*产品仅限专业技术人员配合专属工具使用");
					}
					break;
				case 20:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						tvTitle_second.setText("空调系统养护...");
						setDetailLinearyout(
								R.drawable.tyq19,
								"",
								"深度清洁空调系统，提升空调性能\n"
										+ "燃油系统清洗剂\n"
										+ "蒸发器清洗剂\n"
										+ "空调系统除味剂\n"
										+ "•深度清洁蒸发器系统内部\n" + "•有效消除空调系统中的异味\n"
										+ "•强力去除长期滋生于系统内的细菌和对人体有害物质\n"
										+ "*产品仅限专业技术人员配合专属工具使用");
					}
					break;
				case 21:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						tvTitle_second.setText("汽油清净剂");
						setDetailLinearyout(R.drawable.tyq20, "",
								"有效清洁燃油系统，提高燃油经济性\n" + "•抑制燃油系统沉积物的生成\n"
										+ "•提升发动机动力及加速性能\n" + "•节能环保");
					}
					break;
				case 22:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						tvTitle_second.setText("冷气强化剂");
						setDetailLinearyout(
								R.drawable.tyq21,
								"",
								"显著提升制冷效果，节省燃油\n"
										+ "•免拆卸操作\n"
										+ "•快速渗入溶解胶质、油垢等沉积，有效提高制冷效率\n"
										+ "•迅速在金属表面形成保护膜，加强韧度，减少压缩机磨损\n"
										+ "•延长冷气系统及压缩机使用寿命\n" + "*本产品仅限专业技术合格人员使用");
					}
					break;
				case 23:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						tvTitle_second.setText("车内除味剂");
						setDetailLinearyout(
								R.drawable.tyq22,
								"",
								"有效去除车内异味，长效保持车内空气清新\n"
										+ "•专业设备雾化，渗透力强\n" + "•有效消除车内异味，杀灭细菌\n"
										+ "•保障健康舒适的车内环境\n" + "*本产品仅限专业技术合格人员使用");
					}
					break;
				case 24:
					if (flag_orignal == CONST.ORIGINAL_QUANXI) {
						tvTitle_second.setText("汽车消毒液");
						setDetailLinearyout(
								R.drawable.tyq23,
								"",
								"领先技术，广谱杀菌，尽情畅享绿色健康\n"
										+ "•国际全新消毒成分，安全环保\n"
										+ "•高效杀毒、持久抑菌、性能稳定\n" + "•无色、无味、无刺激，对人体无害\n"
										+ "•对汽车内饰和空调系统无漂白、腐蚀、老化\n"
										+ "*本产品仅限专业技术合格人员使用");
					}
					break;
				}

			}

			// Shared body for most detail entries. It hides the list, shows the detail pane, loads
			// the main image through the shared fetcher and fills both text views. It is declared
			// inside the anonymous listener, so only onItemClick can call it.
			private void setDetailLinearyout(int image, String title,
					String content) {
				lv_original_second.setVisibility(View.GONE);
				ll_original_detail.setVisibility(View.VISIBLE);
				mImageFetcher.loadImage(image, ivImage1);
				tvTitle.setText(title);
				tvContent.setText(content);
			}

			
		});
	}

    /**
     * Handles two groups of views. Tabs (ll_original_*) switch series within the second level, and
     * tiles (*_parts) move from the grid to the second level with an animation. The back button is
     * delegated to backClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                backClick();
                break;
            // Tab handling: records the series, rebuilds the list from its Cache arrays, moves the
            // highlight and sets the title.
            case R.id.ll_original_quanxi:
                flag_orignal = CONST.ORIGINAL_QUANXI;
                quanXiAdpter();
                setLinearLayoutBackground();
                ll_original_quanxi.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                tvTitle_second.setText(R.string.quanxi);
                // If a detail page is open, a tab tap also returns to the new series' list and
                // sets flag to ORIGINAL_FILE_DETAIL. A tap from the list level leaves flag as it
                // is.
                if (flag == CONST.ORIGINAL_FILE_END) {
                    lv_original_second.setVisibility(View.VISIBLE);
                    ll_original_detail.setVisibility(View.GONE);
                    flag = CONST.ORIGINAL_FILE_DETAIL;
                }
                break;
            case R.id.ll_original_supai:
                flag_orignal = CONST.ORIGINAL_SUPAI;
                suPaiAdapter();
                setLinearLayoutBackground();
                ll_original_supai.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                tvTitle_second.setText(R.string.supai);
                if (flag == CONST.ORIGINAL_FILE_END) {
                    lv_original_second.setVisibility(View.VISIBLE);
                    ll_original_detail.setVisibility(View.GONE);
                    flag = CONST.ORIGINAL_FILE_DETAIL;
                }
                break;
            case R.id.ll_original_jingrui:
                flag_orignal = CONST.ORIGINAL_JINGRUI;
                jingRuiAdapter();
                setLinearLayoutBackground();
                ll_original_jingrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                tvTitle_second.setText(R.string.jingrui);
                if (flag == CONST.ORIGINAL_FILE_END) {
                    lv_original_second.setVisibility(View.VISIBLE);
                    ll_original_detail.setVisibility(View.GONE);
                    flag = CONST.ORIGINAL_FILE_DETAIL;
                }
                break;
            case R.id.ll_original_mingrui:
                flag_orignal = CONST.ORIGINAL_MINGRUI;
                mingRuiAdapter();
                setLinearLayoutBackground();
                ll_original_mingrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                tvTitle_second.setText(R.string.mingrui);
                if (flag == CONST.ORIGINAL_FILE_END) {
                    lv_original_second.setVisibility(View.VISIBLE);
                    ll_original_detail.setVisibility(View.GONE);
                    flag = CONST.ORIGINAL_FILE_DETAIL;
                }
                break;
            case R.id.ll_original_xinrui:
                flag_orignal = CONST.ORIGINAL_XINRUI;
                xinRuiAdapter();
                setLinearLayoutBackground();
                ll_original_xinrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                tvTitle_second.setText(R.string.xinrui);
                if (flag == CONST.ORIGINAL_FILE_END) {
                    lv_original_second.setVisibility(View.VISIBLE);
                    ll_original_detail.setVisibility(View.GONE);
                    flag = CONST.ORIGINAL_FILE_DETAIL;
                }
                break;
            // Tile handling. Example: tapping supai_parts gives the list the SuPai arrays,
            // highlights the SUPAI tab, sets flag to ORIGINAL_FILE_DETAIL and flag_orignal to
            // SUPAI, rebuilds the menu with three items, titles the screen R.string.supai and
            // slides the grid out.
            case R.id.all_parts:
                quanXiAdpter();
                setLinearLayoutBackground();
                ll_original_quanxi.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                // flag must be set before the showTextMenu call below, because that call reads it
                // to choose the menu items.
                flag = CONST.ORIGINAL_FILE_DETAIL;
                flag_orignal = CONST.ORIGINAL_QUANXI;
                showTextMenu();
                tvTitle_second.setText(R.string.quanxi);
                // The second level slides in from the right and the grid slides out to the left,
                // which is the reverse of showBackContentView.
                showContentView(content_original_file_quanxi, content_original_file);
                break;
            case R.id.supai_parts:
                suPaiAdapter();
                setLinearLayoutBackground();
                ll_original_supai.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                flag = CONST.ORIGINAL_FILE_DETAIL;
                flag_orignal = CONST.ORIGINAL_SUPAI;
                showTextMenu();
                tvTitle_second.setText(R.string.supai);
                showContentView(content_original_file_quanxi, content_original_file);
                break;
            case R.id.jingrui_parts:
                jingRuiAdapter();
                setLinearLayoutBackground();
                ll_original_jingrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                flag = CONST.ORIGINAL_FILE_DETAIL;
                flag_orignal = CONST.ORIGINAL_JINGRUI;
                showTextMenu();
                tvTitle_second.setText(R.string.jingrui);
                showContentView(content_original_file_quanxi, content_original_file);
                break;
            case R.id.mingrui_parts:
                mingRuiAdapter();
                setLinearLayoutBackground();
                ll_original_mingrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                flag = CONST.ORIGINAL_FILE_DETAIL;
                flag_orignal = CONST.ORIGINAL_MINGRUI;
                showTextMenu();
                tvTitle_second.setText(R.string.mingrui);
                showContentView(content_original_file_quanxi, content_original_file);
                break;
            case R.id.xingrui_parts:
                xinRuiAdapter();
                setLinearLayoutBackground();
                ll_original_xinrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                flag = CONST.ORIGINAL_FILE_DETAIL;
                flag_orignal = CONST.ORIGINAL_XINRUI;
                showTextMenu();
                tvTitle_second.setText(R.string.xinrui);
                showContentView(content_original_file_quanxi, content_original_file);
                break;
            default:
                break;

        }
    }

    /**
     * Each of the five adapter methods builds a new adapter from one pair of parallel Cache
     * arrays, drawables and names, and installs it. The row positions that onItemClick handles
     * refer to these arrays.
     */
    private void xinRuiAdapter() {
        originalFileAdapter = new OriginalFileAdapter(this, Cache.XinRuiDrawable,
                Cache.XinRuiName, mImageFetcher);
        lv_original_second.setAdapter(originalFileAdapter);
        // This method requests a redraw with postInvalidate while its four siblings call
        // invalidate. All of these calls run on the UI thread here, so either form leads to a
        // redraw.
        lv_original_second.postInvalidate();
    }

    private void mingRuiAdapter() {
        originalFileAdapter = new OriginalFileAdapter(this, Cache.MingRuiDrawable,
                Cache.MingRuiName, mImageFetcher);
        lv_original_second.setAdapter(originalFileAdapter);
        lv_original_second.invalidate();
    }

    private void jingRuiAdapter() {
        originalFileAdapter = new OriginalFileAdapter(this, Cache.JingRuiDrawable,
                Cache.JingRuiName, mImageFetcher);
        lv_original_second.setAdapter(originalFileAdapter);
        lv_original_second.invalidate();
    }

    private void suPaiAdapter() {
        originalFileAdapter = new OriginalFileAdapter(this, Cache.SuPaiDrawable,
                Cache.SuPaiName, mImageFetcher);
        lv_original_second.setAdapter(originalFileAdapter);
        lv_original_second.invalidate();
    }

    /**
     * Installs the QUANXI data, the longest list, whose rows onItemClick handles from position 0
     * to 24.
     */
    private void quanXiAdpter() {
        originalFileAdapter = new OriginalFileAdapter(this, Cache.QuanXiDrawable,
                Cache.QuanXiName, mImageFetcher);
        lv_original_second.setAdapter(originalFileAdapter);
        lv_original_second.invalidate();
    }

    /**
     * Puts the yuanzhuan_huidi background on all five tabs. Every caller then gives one tab
     * yuanzhuang_lvdi, so exactly one tab stands out after each switch.
     */
    public void setLinearLayoutBackground() {
        ll_original_quanxi.setBackgroundResource(R.drawable.yuanzhuan_huidi);
        ll_original_supai.setBackgroundResource(R.drawable.yuanzhuan_huidi);
        ll_original_jingrui.setBackgroundResource(R.drawable.yuanzhuan_huidi);
        ll_original_mingrui.setBackgroundResource(R.drawable.yuanzhuan_huidi);
        ll_original_xinrui.setBackgroundResource(R.drawable.yuanzhuan_huidi);
    }

    /**
     * Forward transition between two sibling containers. inView becomes visible, outView becomes
     * GONE, and each gets a slide animation from R.anim.
     */
    private void showContentView(View inView, View outView) {
        outView.setVisibility(View.GONE);
        inView.setVisibility(View.VISIBLE);
        // setAnimation only attaches the animation to the view, and it plays when the view is next
        // drawn.
        outView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        inView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
    }

    /**
     * Backward transition, using mirrored slide directions. It also dismisses popMenu, because it
     * is called from a menu item and from backClick while the menu may be open.
     */
    private void showBackContentView(View inView, View outView) {
        outView.setVisibility(View.GONE);
        inView.setVisibility(View.VISIBLE);
        outView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        inView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        popMenu.dismiss();
    }

    /**
     * Steps back one level at a time. Example: from a SUPAI detail page (END) it returns to the
     * list with the title "速派附件". From the list (DETAIL) it returns to the grid, sets flag_orignal
     * to 18888 and sets the title "原装附件". From the grid (FILE) it opens CareActivity and finishes.
     */
    private void backClick() {
        // When the screen was opened with the voice extra, the level state is ignored and the
        // whole activity closes.
        if (isVoice) {
            finish();
        } else if (flag == CONST.ORIGINAL_FILE_DETAIL) {
            showBackContentView(content_original_file, content_original_file_quanxi);
            flag = CONST.ORIGINAL_FILE;
            flag_orignal = 18888;
            showTextMenu();
            tvTitle_second.setText("原装附件");
        } else if (flag == CONST.ORIGINAL_FILE) {
            // Leaving the top level starts CareActivity and then finishes this activity.
            Intent intent = new Intent(this, CareActivity.class);
            startActivity(intent);
            setContentView(R.layout.ncontent);
            finish();

        } else if (flag == CONST.ORIGINAL_FILE_END) {
            // Only the visibility of the list and the pane changes, with no animation. The list
            // keeps its current adapter, so it still shows the same series.
            lv_original_second.setVisibility(View.VISIBLE);
            ll_original_detail.setVisibility(View.GONE);
            flag = CONST.ORIGINAL_FILE_DETAIL;
            showTextMenu();
            if (flag_orignal == CONST.ORIGINAL_QUANXI) {
                tvTitle_second.setText("全系附件");
            }
            if (flag_orignal == CONST.ORIGINAL_SUPAI) {
                tvTitle_second.setText("速派附件");
            }
            if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
                tvTitle_second.setText("晶锐附件");
            }
            if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
                tvTitle_second.setText("明锐附件");
            }
            if (flag_orignal == CONST.ORIGINAL_XINRUI) {
                tvTitle_second.setText("昕锐附件");
            }
        }
    }

    /**
     * 刷新View 标题栏信息
     */
    private void showTextMenu() {
        // Chooses the menu items from flag: two items at the grid level and three at the list
        // level. At the detail level it sets the same three items for each of the five series
        // values.
        String[] titles = null;
        if (flag == CONST.ORIGINAL_FILE) {
            titles = new String[]{
                    "斯柯达关爱首页", "关爱随身"
            };
        }
        if (flag == CONST.ORIGINAL_FILE_DETAIL) {
            titles = new String[]{"移动关爱首页", "关爱随身", "原装附件"};
        }
        // In this branch, titles is assigned only when flag_orignal matches one of the five series
        // constants.
        if (flag == CONST.ORIGINAL_FILE_END) {
            if (flag_orignal == CONST.ORIGINAL_QUANXI) {
                titles = new String[]{"移动关爱首页", "关爱随身", "原装附件"};
            }
            if (flag_orignal == CONST.ORIGINAL_SUPAI) {
                titles = new String[]{"移动关爱首页", "关爱随身", "原装附件"};
            }
            if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
                titles = new String[]{"移动关爱首页", "关爱随身", "原装附件"};
            }
            if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
                titles = new String[]{"移动关爱首页", "关爱随身", "原装附件"};
            }
            if (flag_orignal == CONST.ORIGINAL_XINRUI) {
                titles = new String[]{"移动关爱首页", "关爱随身", "原装附件"};
            }
        }
        // Replaces the title's click listener on every call. A tap swaps in the head_img2 icon and
        // drops the current popMenu below the title, so the menu shown is always the one built by
        // the latest call.
        tvTitle_second.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setCompoundDrawables uses the drawable's bounds, so setBounds with the
                // drawable's minimum size must come first or the icon would not draw at the
                // intended size.
                Drawable drawable3 = getResources().getDrawable(R.drawable.head_img2);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
                        drawable3.getMinimumHeight());
                tvTitle_second.setCompoundDrawables(null, null, drawable3, null);
                popMenu.showAsDropDown(v);
            }
        });
        // Builds a new menu on every call instead of editing the old one, so the items always
        // match the current value of flag.
        popMenu = new PopMenu(this);
        popMenu.addItems(titles);

        // Item positions match the order of titles: 0 is the home entry, 1 is CareActivity, 2
        // returns to the grid and 3 returns from a detail page to the list. Every item closes the
        // menu afterwards.
        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    // Before finishing, both statics are reset so that the next launch of this
                    // activity starts at the grid and findView posts no message.
                    case 0:
                        Intent intent = new Intent(OriginalFileActivity.this, MainActivity.class);
                        startActivity(intent);
                        setContentView(R.layout.ncontent);
                        flag_orignal = 18888;
                        flag = CONST.ORIGINAL_FILE;
                        finish();
                        break;
                    // Goes to CareActivity with the same reset of both statics as item 0.
                    case 1:
                        Intent intent2 = new Intent(OriginalFileActivity.this, CareActivity.class);
                        startActivity(intent2);
                        setContentView(R.layout.ncontent);
                        flag = CONST.ORIGINAL_FILE;
                        flag_orignal = 18888;
                        finish();
                        break;
                    // Returns to the grid from either second-level state. The list is made visible
                    // and the detail pane hidden first, so the next entry into a series opens on
                    // its list.
                    case 2:
                        showBackContentView(content_original_file, content_original_file_quanxi);
                        lv_original_second.setVisibility(View.VISIBLE);
                        ll_original_detail.setVisibility(View.GONE);
                        flag = CONST.ORIGINAL_FILE;
                        showTextMenu();
                        tvTitle_second.setText("原装附件");
                        break;
                    // Scrolls the list to the top, then animates from the detail pane back to the
                    // list and restores the series title chosen by flag_orignal.
                    case 3:
                        lv_original_second.scrollTo(0, 0);
                        showBackContentView(lv_original_second, ll_original_detail);
                        flag = CONST.ORIGINAL_FILE_DETAIL;
                        showTextMenu();
                        if (flag_orignal == CONST.ORIGINAL_QUANXI) {
                            tvTitle_second.setText("全系附件");
                        }
                        if (flag_orignal == CONST.ORIGINAL_SUPAI) {
                            tvTitle_second.setText("速派附件");
                        }
                        if (flag_orignal == CONST.ORIGINAL_JINGRUI) {
                            tvTitle_second.setText("晶锐附件");
                        }
                        if (flag_orignal == CONST.ORIGINAL_MINGRUI) {
                            tvTitle_second.setText("明锐附件");
                        }
                        if (flag_orignal == CONST.ORIGINAL_XINRUI) {
                            tvTitle_second.setText("昕锐附件");
                        }
                        break;
                    default:
                        break;
                }
                popMenu.dismiss();
            }
        });
        // The dismiss listener goes on PopMenu's static popupWindow. Whenever the menu closes, by
        // item choice or outside touch, changeTitleimg puts back the title icon that the tap
        // replaced.
        PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                OriginalFileActivity.this.changeTitleimg();
            }
        });
    }

    /**
     * 恢复标题图标
     */
    public void changeTitleimg() {
        // Same bounds rule as in the tap handler: size the drawable to its minimum dimensions
        // before attaching it, or setCompoundDrawables would not draw it at that size.
        Drawable drawable1 = getResources().getDrawable(R.drawable.head_image);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tvTitle_second.setCompoundDrawables(null, null, drawable1, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Removes all pending handler messages, so a posted series switch cannot run against views of
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Resets both statics after teardown, so the next instance in this process starts at the
        // grid and findView posts no series message.
        flag = CONST.ORIGINAL_FILE;
        flag_orignal = 18888;
    }
}
