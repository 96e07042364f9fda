package com.braredor.skoda.skodacare;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.adapter.OriginalFileAdapter;
import com.braredor.skoda.skodacare.compat.BitmapHelper;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.cache.CacheHelper;
import com.braredor.skoda.skodacare.utils.cache.ImageResizer;
import com.braredor.skoda.skodacare.view.PopMenu;

public class OriginalFileActivity extends BaseActivity
{

    public static final String LOG = "OriginalFileActivity";
    /**
     * Static, so the value outlives this activity instance and is read again by every new one. The
     * default 18888 matches no branch in findView(), which leaves the first-level list showing.
     */
    static int flag_orignal = 18888;
    static int flag = 3;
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
    private ImageView iv_all_parts;
    private ImageView iv_supai_parts;
    private ImageView iv_jingrui_parts;
    private ImageView iv_mingrui_parts;
    private ImageView iv_xingrui_parts;
    private LinearLayout all_parts;
    private LinearLayout supai_parts;
    private LinearLayout jingrui_parts;
    private LinearLayout mingrui_parts;
    private LinearLayout xingrui_parts;
    private LinearLayout ll_original_quanxi;
    private LinearLayout ll_original_supai;
    private LinearLayout ll_original_jingrui;
    private LinearLayout ll_original_mingrui;
    private LinearLayout ll_original_xinrui;
    private ListView lv_original_second;
    private ScrollView ll_original_detail;
    private ImageView ivImage1;
    private ImageView ivImage2;
    private ImageView ivImage3;
    private ImageView ivImage4;
    private ImageView ivImage11;
    private ImageView ivImage12;
    private ImageView ivImage13;
    private ImageView ivImage14;
    //是否是语音跳转界面过来的
    private boolean isVoice;

    private OriginalFileAdapter originalFileAdapter;
    private PopMenu popMenu;
    protected ImageResizer mImageFetcher;


    @Override
    protected void loadViewLayout()
    {
        setContentView(R.layout.originalfile);
        // Turns off Umeng's automatic activity tracking, so this screen is counted only by the
        // onPageStart/onPageEnd calls below.
        MobclickAgent.openActivityDurationTrack(false);
        CURRENT_FRAGMENT = "OriginalFileActivity";
        // False when the intent carries no "voice" extra.
        isVoice = getIntent().getBooleanExtra("voice", false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause, or Umeng will not pair
        // the start and end of the visit.
        MobclickAgent.onPageStart("原装附件"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("原装附件");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void findViewById()
    {
        // Both sizes are 77dp converted to pixels. The (int) cast drops any fraction, so 154.7
        // becomes 154.
        mImageFetcher = CacheHelper.createImageFetcher(this, (int) BitmapHelper.dip2px(this, 77), (int) BitmapHelper.dip2px(this, 77), 0);
        // Turns exit-early off and fade-in off on the image fetcher, so images for this screen
        // load without the fade animation.
        mImageFetcher.setExitTasksEarly(false);
        mImageFetcher.setImageFadeIn(false);
        findView();
        setView();
    }

    private void findView()
    {
        tvMyTitle = (TextView) findViewById(R.id.tvTitle);
        // The title comes from the "mcontent" preference and falls back to "斯柯达关爱" when it is not
        // set. The leading spaces are part of the text passed to setText.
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
        // Maps flag_orignal to a handler message: 6→1, 5→2, 7→3, 8→4, 9→5. Any other value posts
        // nothing.
        if (flag_orignal == 6)
        {
            // The thread only posts a message. The switch itself runs on the handler's thread
            // after the current main-thread work returns, so setView() has already run by then.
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
        else if (flag_orignal == 5)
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
        else if (flag_orignal == 7)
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
        else if (flag_orignal == 8)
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
        else if (flag_orignal == 9)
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
     * This field initializer runs before any lifecycle method, so the handler is never null when
     * findView() starts its threads. It is built without an explicit Looper, so it binds to the
     * thread that creates the activity.
     */
    private Handler handler = new Handler()
    {
        // Only what values 1 to 5 act on; any other message is ignored. Each case swaps the
        // first-level screen for the detail screen, highlights one row, fills the list for that
        // series and calls showTextMenu().
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case 1://速派
                    content_original_file.setVisibility(View.GONE);
                    content_original_file_quanxi.setVisibility(View.VISIBLE);
                    // The highlight is set after this call, so it wins over anything this call
                    // sets on the same row.
                    setLinearLayoutBackground();
                    ll_original_supai.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                    tvTitle_second.setText(R.string.supai);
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

}
