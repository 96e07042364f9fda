/*
 * Shows a scrolling list of guide-sign pictures, up to four per row, where each row holds image,
 * text and name resource ids. loadViewLayout sets the layout and the analytics mode. findViewById
 * then wires the title, image fetcher, back button and title dropdown menu, builds info with
 * getInfos, and hands info and the fetcher to TrafficSignAdapter. The activity registers itself as
 * the adapter's delegate, so row taps come back to onItemRespClicked, which scrolls the tapped row
 * to the top. The title menu leaves for one of three other screens, and onDestroy clears the
 * fetcher's cache.
 */
package com.braredor.skoda.skodacare;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.adapter.TrafficSignAdapter;
import com.braredor.skoda.skodacare.compat.BitmapHelper;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.inter.IntAdp;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.cache.CacheHelper;
import com.braredor.skoda.skodacare.utils.cache.ImageResizer;
import com.braredor.skoda.skodacare.view.PopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IntAdp so TrafficSignAdapter can report row taps back here through the delegate
 * registered with setDelegate(this) in findViewById.
 */
public class PiontRoadActivity extends BaseActivity implements IntAdp {

	/**
	 * The same tag is copied into the inherited CURRENT_FRAGMENT field in loadViewLayout.
	 */
	public static final String LOG = "PiontRoadActivity";


    int flag = CONST.TRAFFIC_SIGN;
    /**
     * Stays null until getInfos runs, and getInfos must run before the adapter is built. After
     * that it holds one map per list row. The map values are R.drawable and R.string ids, not
     * loaded images or text, so the adapter resolves them itself.
     */
    List<Map<String, Integer>> info = null;

    private ListView lv_jingzhi;

    private LinearLayout ibBack;
    private TrafficSignAdapter signAdapter;
    private TextView tvTitle_first, tvTitle_second, tvMyTitle;

    private PopMenu popMenu;

    /**
     * Created in findViewById, shared with TrafficSignAdapter for loading the row images, then
     * cleared and set to null in onDestroy.
     */
    protected ImageResizer mImageFetcher;

    @Override
    protected void loadViewLayout() {
        // Every view looked up in findViewById comes from this layout, so it has to be set before
        // that hook runs or those lookups return null.
        setContentView(R.layout.forbid);

        // Automatic per-activity duration tracking is turned off, so the manual onPageStart and
        // onPageEnd pair in onResume and onPause does the counting for this screen.
        MobclickAgent.openActivityDurationTrack(false);

        // Marks this screen as the current one in the inherited CURRENT_FRAGMENT field, using the
        // LOG tag.
        CURRENT_FRAGMENT = LOG;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause, so the start and end calls pair up into
        // one page visit.
        MobclickAgent.onPageStart("指路标识"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("指路标识"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void findViewById() {
        lv_jingzhi = (ListView) findViewById(R.id.lv_jingzhi);
        tvMyTitle = (TextView) findViewById(R.id.tvTitle);
        // The title is the stored "mcontent" preference, or the given default when that key is not
        // stored. The long run of leading spaces is kept as part of the displayed text and pushes
        // the visible words to the right.
        String mcontent = "                                                          " + SpUtil.getPreferences("mcontent", "斯柯达关爱");
        tvMyTitle.setText(mcontent);
        // The fetcher targets a square 77 dp image for both width and height, converted to pixels
        // for this screen; where 1 dp is 2 px that is 154 by 154. The float result is truncated by
        // the int cast, and the last argument is passed as 0.
        mImageFetcher = CacheHelper.createImageFetcher(this, (int) BitmapHelper.dip2px(this, 77),
                (int) BitmapHelper.dip2px(this, 77), 0);
        // Both flags are set before the fetcher is handed to the adapter, so every row image is
        // loaded with these settings.
        mImageFetcher.setExitTasksEarly(false);
        mImageFetcher.setImageFadeIn(false);

        lv_jingzhi = (ListView) findViewById(R.id.lv_jingzhi);
        tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
        tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
        tvTitle_second.setText("指路标识");

        ibBack = (LinearLayout) findViewById(R.id.ibBack);
        // Back does not just pop the stack. It explicitly opens TrafficSignActivity and finishes
        // this screen, so this screen is not left on the back stack.
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PiontRoadActivity.this, TrafficSignActivity.class);
                startActivity(intent);
                finish();

            }
        });

        // Must come after tvTitle_second is found, because showTextMenu attaches its click
        // listener to that view and later changes its drawable.
        showTextMenu();

        // getInfos must fill info before the adapter is constructed on the next line; otherwise
        // the adapter would receive null.
        getInfos();
        signAdapter = new TrafficSignAdapter(this, info, mImageFetcher);
        // Without this delegate, taps on the signs inside a row would not reach onItemRespClicked.
        signAdapter.setDelegate(this);
        lv_jingzhi.setAdapter(signAdapter);
        // The list opens scrolled so that the row at index 2, the third row, sits with its top
        // flush against the list's top edge.
        lv_jingzhi.setSelectionFromTop(2, 0);
        // Requests a redraw so the new adapter and position show at once.
        lv_jingzhi.invalidate();


    }

    /**
     * Rebuilds info from scratch on every call, replacing any earlier list, with 36 rows in fixed
     * order. Row k uses drawables numbered 4k-3 to 4k and strings zlk_1 to zlk_4 plus their "name"
     * variants, under the keys img1 to img4, text1 to text4 and text1name to text4name. For
     * example, row 10 maps img1 to zl_37 and img4 to zl_40, with texts zl10_1 to zl10_4.
     */
    public void getInfos() {

        info = new ArrayList<Map<String, Integer>>();

        // Row 1 covers drawables zl_01 to zl_04, and each imgN key is paired with the textN and
        // textNname keys of the same sign.
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_01);
        map.put("text1", R.string.zl1_1);
        map.put("img2", R.drawable.zl_02);
        map.put("text2", R.string.zl1_2);
        map.put("img3", R.drawable.zl_03);
        map.put("text3", R.string.zl1_3);
        map.put("img4", R.drawable.zl_04);
        map.put("text4", R.string.zl1_4);
        map.put("text1name", R.string.zl1_1name);
        map.put("text2name", R.string.zl1_2name);
        map.put("text3name", R.string.zl1_3name);
        map.put("text4name", R.string.zl1_4name);
        // The map is added by reference. A fresh HashMap is created for each following row, so the
        // rows never share entries; reusing one map would make every row show the last row's
        // signs.
        info.add(map);

        // Row 2 continues the numbering at zl_05, four drawables after row 1; every later row
        // steps the same way.
        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_05);
        map.put("text1", R.string.zl2_1);
        map.put("img2", R.drawable.zl_06);
        map.put("text2", R.string.zl2_2);
        map.put("img3", R.drawable.zl_07);
        map.put("text3", R.string.zl2_3);
        map.put("img4", R.drawable.zl_08);
        map.put("text4", R.string.zl2_4);
        map.put("text1name", R.string.zl2_1name);
        map.put("text2name", R.string.zl2_2name);
        map.put("text3name", R.string.zl2_3name);
        map.put("text4name", R.string.zl2_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_09);
        map.put("text1", R.string.zl3_1);
        map.put("img2", R.drawable.zl_10);
        map.put("text2", R.string.zl3_2);
        map.put("img3", R.drawable.zl_11);
        map.put("text3", R.string.zl3_3);
        map.put("img4", R.drawable.zl_12);
        map.put("text4", R.string.zl3_4);
        map.put("text1name", R.string.zl3_1name);
        map.put("text2name", R.string.zl3_2name);
        map.put("text3name", R.string.zl3_3name);
        map.put("text4name", R.string.zl3_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_13);
        map.put("text1", R.string.zl4_1);
        map.put("img2", R.drawable.zl_14);
        map.put("text2", R.string.zl4_2);
        map.put("img3", R.drawable.zl_15);
        map.put("text3", R.string.zl4_3);
        map.put("img4", R.drawable.zl_16);
        map.put("text4", R.string.zl4_4);
        map.put("text1name", R.string.zl4_1name);
        map.put("text2name", R.string.zl4_2name);
        map.put("text3name", R.string.zl4_3name);
        map.put("text4name", R.string.zl4_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_17);
        map.put("text1", R.string.zl5_1);
        map.put("img2", R.drawable.zl_18);
        map.put("text2", R.string.zl5_2);
        map.put("img3", R.drawable.zl_19);
        map.put("text3", R.string.zl5_3);
        map.put("img4", R.drawable.zl_20);
        map.put("text4", R.string.zl5_4);
        map.put("text1name", R.string.zl5_1name);
        map.put("text2name", R.string.zl5_2name);
        map.put("text3name", R.string.zl5_3name);
        map.put("text4name", R.string.zl5_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_21);
        map.put("text1", R.string.zl6_1);
        map.put("img2", R.drawable.zl_22);
        map.put("text2", R.string.zl6_2);
        map.put("img3", R.drawable.zl_23);
        map.put("text3", R.string.zl6_3);
        map.put("img4", R.drawable.zl_24);
        map.put("text4", R.string.zl6_4);
        map.put("text1name", R.string.zl6_1name);
        map.put("text2name", R.string.zl6_2name);
        map.put("text3name", R.string.zl6_3name);
        map.put("text4name", R.string.zl6_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_25);
        map.put("text1", R.string.zl7_1);
        map.put("img2", R.drawable.zl_26);
        map.put("text2", R.string.zl7_2);
        map.put("img3", R.drawable.zl_27);
        map.put("text3", R.string.zl7_3);
        map.put("img4", R.drawable.zl_28);
        map.put("text4", R.string.zl7_4);
        map.put("text1name", R.string.zl7_1name);
        map.put("text2name", R.string.zl7_2name);
        map.put("text3name", R.string.zl7_3name);
        map.put("text4name", R.string.zl7_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_29);
        map.put("text1", R.string.zl8_1);
        map.put("img2", R.drawable.zl_30);
        map.put("text2", R.string.zl8_2);
        map.put("img3", R.drawable.zl_31);
        map.put("text3", R.string.zl8_3);
        map.put("img4", R.drawable.zl_32);
        map.put("text4", R.string.zl8_4);
        map.put("text1name", R.string.zl8_1name);
        map.put("text2name", R.string.zl8_2name);
        map.put("text3name", R.string.zl8_3name);
        map.put("text4name", R.string.zl8_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_33);
        map.put("text1", R.string.zl9_1);
        map.put("img2", R.drawable.zl_34);
        map.put("text2", R.string.zl9_2);
        map.put("img3", R.drawable.zl_35);
        map.put("text3", R.string.zl9_3);
        map.put("img4", R.drawable.zl_36);
        map.put("text4", R.string.zl9_4);
        map.put("text1name", R.string.zl9_1name);
        map.put("text2name", R.string.zl9_2name);
        map.put("text3name", R.string.zl9_3name);
        map.put("text4name", R.string.zl9_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_37);
        map.put("text1", R.string.zl10_1);
        map.put("img2", R.drawable.zl_38);
        map.put("text2", R.string.zl10_2);
        map.put("img3", R.drawable.zl_39);
        map.put("text3", R.string.zl10_3);
        map.put("img4", R.drawable.zl_40);
        map.put("text4", R.string.zl10_4);
        map.put("text1name", R.string.zl10_1name);
        map.put("text2name", R.string.zl10_2name);
        map.put("text3name", R.string.zl10_3name);
        map.put("text4name", R.string.zl10_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_41);
        map.put("text1", R.string.zl11_1);
        map.put("img2", R.drawable.zl_42);
        map.put("text2", R.string.zl11_2);
        map.put("img3", R.drawable.zl_43);
        map.put("text3", R.string.zl11_3);
        map.put("img4", R.drawable.zl_44);
        map.put("text4", R.string.zl11_4);
        map.put("text1name", R.string.zl11_1name);
        map.put("text2name", R.string.zl11_2name);
        map.put("text3name", R.string.zl11_3name);
        map.put("text4name", R.string.zl11_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_45);
        map.put("text1", R.string.zl12_1);
        map.put("img2", R.drawable.zl_46);
        map.put("text2", R.string.zl12_2);
        map.put("img3", R.drawable.zl_47);
        map.put("text3", R.string.zl12_3);
        map.put("img4", R.drawable.zl_48);
        map.put("text4", R.string.zl12_4);
        map.put("text1name", R.string.zl12_1name);
        map.put("text2name", R.string.zl12_2name);
        map.put("text3name", R.string.zl12_3name);
        map.put("text4name", R.string.zl12_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_49);
        map.put("text1", R.string.zl13_1);
        map.put("img2", R.drawable.zl_50);
        map.put("text2", R.string.zl13_2);
        map.put("img3", R.drawable.zl_51);
        map.put("text3", R.string.zl13_3);
        map.put("img4", R.drawable.zl_52);
        map.put("text4", R.string.zl13_4);
        map.put("text1name", R.string.zl13_1name);
        map.put("text2name", R.string.zl13_2name);
        map.put("text3name", R.string.zl13_3name);
        map.put("text4name", R.string.zl13_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_53);
        map.put("text1", R.string.zl14_1);
        map.put("img2", R.drawable.zl_54);
        map.put("text2", R.string.zl14_2);
        map.put("img3", R.drawable.zl_55);
        map.put("text3", R.string.zl14_3);
        map.put("img4", R.drawable.zl_56);
        map.put("text4", R.string.zl14_4);
        map.put("text1name", R.string.zl14_1name);
        map.put("text2name", R.string.zl14_2name);
        map.put("text3name", R.string.zl14_3name);
        map.put("text4name", R.string.zl14_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_57);
        map.put("text1", R.string.zl15_1);
        map.put("img2", R.drawable.zl_58);
        map.put("text2", R.string.zl15_2);
        map.put("img3", R.drawable.zl_59);
        map.put("text3", R.string.zl15_3);
        map.put("img4", R.drawable.zl_60);
        map.put("text4", R.string.zl15_4);
        map.put("text1name", R.string.zl15_1name);
        map.put("text2name", R.string.zl15_2name);
        map.put("text3name", R.string.zl15_3name);
        map.put("text4name", R.string.zl15_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_61);
        map.put("text1", R.string.zl16_1);
        map.put("img2", R.drawable.zl_62);
        map.put("text2", R.string.zl16_2);
        map.put("img3", R.drawable.zl_63);
        map.put("text3", R.string.zl16_3);
        map.put("img4", R.drawable.zl_64);
        map.put("text4", R.string.zl16_4);
        map.put("text1name", R.string.zl16_1name);
        // Rows have no separate id, so a row's position in info is its only identity; inserting a
        // row here would shift the index of every later row.
        map.put("text2name", R.string.zl16_2name);
        map.put("text3name", R.string.zl16_3name);
        map.put("text4name", R.string.zl16_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_65);
        map.put("text1", R.string.zl17_1);
        map.put("img2", R.drawable.zl_66);
        map.put("text2", R.string.zl17_2);
        map.put("img3", R.drawable.zl_67);
        map.put("text3", R.string.zl17_3);
        map.put("img4", R.drawable.zl_68);
        map.put("text4", R.string.zl17_4);
        map.put("text1name", R.string.zl17_1name);
        map.put("text2name", R.string.zl17_2name);
        map.put("text3name", R.string.zl17_3name);
        map.put("text4name", R.string.zl17_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_69);
        map.put("text1", R.string.zl18_1);
        map.put("img2", R.drawable.zl_70);
        map.put("text2", R.string.zl18_2);
        map.put("img3", R.drawable.zl_71);
        map.put("text3", R.string.zl18_3);
        map.put("img4", R.drawable.zl_72);
        map.put("text4", R.string.zl18_4);
        map.put("text1name", R.string.zl18_1name);
        map.put("text2name", R.string.zl18_2name);
        map.put("text3name", R.string.zl18_3name);
        map.put("text4name", R.string.zl18_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_73);
        map.put("text1", R.string.zl19_1);
        map.put("img2", R.drawable.zl_74);
        map.put("text2", R.string.zl19_2);
        map.put("img3", R.drawable.zl_75);
        map.put("text3", R.string.zl19_3);
        map.put("img4", R.drawable.zl_76);
        map.put("text4", R.string.zl19_4);
        map.put("text1name", R.string.zl19_1name);
        map.put("text2name", R.string.zl19_2name);
        map.put("text3name", R.string.zl19_3name);
        map.put("text4name", R.string.zl19_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_77);
        map.put("text1", R.string.zl20_1);
        map.put("img2", R.drawable.zl_78);
        map.put("text2", R.string.zl20_2);
        map.put("img3", R.drawable.zl_79);
        map.put("text3", R.string.zl20_3);
        map.put("img4", R.drawable.zl_80);
        map.put("text4", R.string.zl20_4);
        map.put("text1name", R.string.zl20_1name);
        map.put("text2name", R.string.zl20_2name);
        map.put("text3name", R.string.zl20_3name);
        map.put("text4name", R.string.zl20_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_81);
        map.put("text1", R.string.zl21_1);
        map.put("img2", R.drawable.zl_82);
        map.put("text2", R.string.zl21_2);
        map.put("img3", R.drawable.zl_83);
        map.put("text3", R.string.zl21_3);
        map.put("img4", R.drawable.zl_84);
        map.put("text4", R.string.zl21_4);
        map.put("text1name", R.string.zl21_1name);
        map.put("text2name", R.string.zl21_2name);
        map.put("text3name", R.string.zl21_3name);
        map.put("text4name", R.string.zl21_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_85);
        map.put("text1", R.string.zl22_1);
        map.put("img2", R.drawable.zl_86);
        map.put("text2", R.string.zl22_2);
        map.put("img3", R.drawable.zl_87);
        map.put("text3", R.string.zl22_3);
        map.put("img4", R.drawable.zl_88);
        map.put("text4", R.string.zl22_4);
        map.put("text1name", R.string.zl22_1name);
        map.put("text2name", R.string.zl22_2name);
        map.put("text3name", R.string.zl22_3name);
        map.put("text4name", R.string.zl22_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_89);
        map.put("text1", R.string.zl23_1);
        map.put("img2", R.drawable.zl_90);
        map.put("text2", R.string.zl23_2);
        map.put("img3", R.drawable.zl_91);
        map.put("text3", R.string.zl23_3);
        map.put("img4", R.drawable.zl_92);
        map.put("text4", R.string.zl23_4);
        map.put("text1name", R.string.zl23_1name);
        map.put("text2name", R.string.zl23_2name);
        map.put("text3name", R.string.zl23_3name);
        map.put("text4name", R.string.zl23_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_93);
        map.put("text1", R.string.zl24_1);
        map.put("img2", R.drawable.zl_94);
        map.put("text2", R.string.zl24_2);
        map.put("img3", R.drawable.zl_95);
        map.put("text3", R.string.zl24_3);
        map.put("img4", R.drawable.zl_96);
        map.put("text4", R.string.zl24_4);
        map.put("text1name", R.string.zl24_1name);
        map.put("text2name", R.string.zl24_2name);
        map.put("text3name", R.string.zl24_3name);
        map.put("text4name", R.string.zl24_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_97);
        map.put("text1", R.string.zl25_1);
        map.put("img2", R.drawable.zl_98);
        map.put("text2", R.string.zl25_2);
        map.put("img3", R.drawable.zl_99);
        map.put("text3", R.string.zl25_3);
        map.put("img4", R.drawable.zl_100);
        map.put("text4", R.string.zl25_4);
        map.put("text1name", R.string.zl25_1name);
        map.put("text2name", R.string.zl25_2name);
        map.put("text3name", R.string.zl25_3name);
        map.put("text4name", R.string.zl25_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_101);
        map.put("text1", R.string.zl26_1);
        map.put("img2", R.drawable.zl_102);
        map.put("text2", R.string.zl26_2);
        map.put("img3", R.drawable.zl_103);
        map.put("text3", R.string.zl26_3);
        map.put("img4", R.drawable.zl_104);
        map.put("text4", R.string.zl26_4);
        map.put("text1name", R.string.zl26_1name);
        map.put("text2name", R.string.zl26_2name);
        map.put("text3name", R.string.zl26_3name);
        map.put("text4name", R.string.zl26_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_105);
        map.put("text1", R.string.zl27_1);
        map.put("img2", R.drawable.zl_106);
        map.put("text2", R.string.zl27_2);
        map.put("img3", R.drawable.zl_107);
        map.put("text3", R.string.zl27_3);
        map.put("img4", R.drawable.zl_108);
        map.put("text4", R.string.zl27_4);
        map.put("text1name", R.string.zl27_1name);
        map.put("text2name", R.string.zl27_2name);
        map.put("text3name", R.string.zl27_3name);
        map.put("text4name", R.string.zl27_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_109);
        map.put("text1", R.string.zl28_1);
        map.put("img2", R.drawable.zl_110);
        map.put("text2", R.string.zl28_2);
        map.put("img3", R.drawable.zl_111);
        map.put("text3", R.string.zl28_3);
        map.put("img4", R.drawable.zl_112);
        map.put("text4", R.string.zl28_4);
        map.put("text1name", R.string.zl28_1name);
        map.put("text2name", R.string.zl28_2name);
        map.put("text3name", R.string.zl28_3name);
        map.put("text4name", R.string.zl28_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_113);
        map.put("text1", R.string.zl29_1);
        map.put("img2", R.drawable.zl_114);
        map.put("text2", R.string.zl29_2);
        map.put("img3", R.drawable.zl_115);
        map.put("text3", R.string.zl29_3);
        map.put("img4", R.drawable.zl_116);
        map.put("text4", R.string.zl29_4);
        map.put("text1name", R.string.zl29_1name);
        map.put("text2name", R.string.zl29_2name);
        map.put("text3name", R.string.zl29_3name);
        map.put("text4name", R.string.zl29_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_117);
        map.put("text1", R.string.zl30_1);
        map.put("img2", R.drawable.zl_118);
        map.put("text2", R.string.zl30_2);
        map.put("img3", R.drawable.zl_119);
        map.put("text3", R.string.zl30_3);
        map.put("img4", R.drawable.zl_120);
        map.put("text4", R.string.zl30_4);
        map.put("text1name", R.string.zl30_1name);
        map.put("text2name", R.string.zl30_2name);
        map.put("text3name", R.string.zl30_3name);
        map.put("text4name", R.string.zl30_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_121);
        map.put("text1", R.string.zl31_1);
        map.put("img2", R.drawable.zl_122);
        map.put("text2", R.string.zl31_2);
        map.put("img3", R.drawable.zl_123);
        map.put("text3", R.string.zl31_3);
        map.put("img4", R.drawable.zl_124);
        map.put("text4", R.string.zl31_4);
        map.put("text1name", R.string.zl31_1name);
        map.put("text2name", R.string.zl31_2name);
        map.put("text3name", R.string.zl31_3name);
        map.put("text4name", R.string.zl31_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_125);
        map.put("text1", R.string.zl32_1);
        map.put("img2", R.drawable.zl_126);
        map.put("text2", R.string.zl32_2);
        map.put("img3", R.drawable.zl_127);
        map.put("text3", R.string.zl32_3);
        map.put("img4", R.drawable.zl_128);
        map.put("text4", R.string.zl32_4);
        map.put("text1name", R.string.zl32_1name);
        map.put("text2name", R.string.zl32_2name);
        map.put("text3name", R.string.zl32_3name);
        map.put("text4name", R.string.zl32_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_129);
        map.put("text1", R.string.zl33_1);
        map.put("img2", R.drawable.zl_130);
        map.put("text2", R.string.zl33_2);
        map.put("img3", R.drawable.zl_131);
        map.put("text3", R.string.zl33_3);
        map.put("img4", R.drawable.zl_132);
        map.put("text4", R.string.zl33_4);
        map.put("text1name", R.string.zl33_1name);
        map.put("text2name", R.string.zl33_2name);
        map.put("text3name", R.string.zl33_3name);
        map.put("text4name", R.string.zl33_4name);
        info.add(map);

        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_133);
        map.put("text1", R.string.zl34_1);
        map.put("img2", R.drawable.zl_134);
        map.put("text2", R.string.zl34_2);
        map.put("img3", R.drawable.zl_135);
        map.put("text3", R.string.zl34_3);
        map.put("img4", R.drawable.zl_136);
        map.put("text4", R.string.zl34_4);
        map.put("text1name", R.string.zl34_1name);
        map.put("text2name", R.string.zl34_2name);
        map.put("text3name", R.string.zl34_3name);
        map.put("text4name", R.string.zl34_4name);
        info.add(map);

        // Row 35 is the last full row of four signs, ending at zl_140.
        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_137);
        map.put("text1", R.string.zl35_1);
        map.put("img2", R.drawable.zl_138);
        map.put("text2", R.string.zl35_2);
        map.put("img3", R.drawable.zl_139);
        map.put("text3", R.string.zl35_3);
        map.put("img4", R.drawable.zl_140);
        map.put("text4", R.string.zl35_4);
        map.put("text1name", R.string.zl35_1name);
        map.put("text2name", R.string.zl35_2name);
        map.put("text3name", R.string.zl35_3name);
        map.put("text4name", R.string.zl35_4name);
        info.add(map);

        // Row 36 holds only three signs, zl_141 to zl_143, and has no img4, text4 or text4name
        // keys. Map.get on those keys returns null for this row, so the adapter has to cope with a
        // missing fourth sign.
        map = new HashMap<String, Integer>();
        map.put("img1", R.drawable.zl_141);
        map.put("text1", R.string.zl36_1);
        map.put("img2", R.drawable.zl_142);
        map.put("text2", R.string.zl36_2);
        map.put("img3", R.drawable.zl_143);
        map.put("text3", R.string.zl36_3);
        map.put("text1name", R.string.zl36_1name);
        map.put("text2name", R.string.zl36_2name);
        map.put("text3name", R.string.zl36_3name);
        // After this add, info has 36 entries, so the last index is 35. That is the row
        // onItemRespClicked treats specially, provided the adapter reports one item per map.
        info.add(map);

    }



    /**
     * Required by IntAdp. Single-argument tap callbacks are ignored on this screen.
     */
    @Override
    public void onItemRespClicked(int position) {

    }

    /**
     * The adapter calls this with the tapped row's position. The item argument, which sign within
     * the row was tapped, is not used, so every sign in a row scrolls the same way.
     */
    @Override
    public void onItemRespClicked(int position, int item) {

        // The last row cannot be placed at the top by setSelectionFromTop alone, so the view is
        // also shifted. The 300 passed to scrollTo is raw pixels, not dp, so the distance on
        // screen varies with density. Each tap starts from the unshifted list, so shifts do not
        // add up.
        lv_jingzhi.scrollTo(0, 0);
        // getCount() - 1 is the final row the adapter reports. Every other position relies only on
        // setSelectionFromTop below, after the reset to zero above.
        if (position == signAdapter.getCount() - 1) {
            lv_jingzhi.scrollTo(0, lv_jingzhi.getScrollY() + 300);
        }
        // Fast scrolling is first enabled on the first tap, not during setup, and stays enabled
        // for the rest of the screen's life.
        lv_jingzhi.setFastScrollEnabled(true);
        // Places the tapped row's top at the top edge of the list, at offset 0, as far as the
        // remaining rows below allow.
        lv_jingzhi.setSelectionFromTop(position, 0);
        lv_jingzhi.invalidate();

    }

    /**
     * Puts head_image back as the right-hand icon of tvTitle_second. It runs when the dropdown
     * popup is dismissed, undoing the head_img2 icon shown while the menu is open. It needs
     * tvTitle_second to be found already.
     */
    public void changeTitleimg() {
        Drawable drawable = this.getResources().getDrawable(R.drawable.head_image);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Only the right-hand slot is set; passing null clears any left, top or bottom drawable on
        // the view.
        tvTitle_second.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Builds the title dropdown. A tap on the second title opens the menu, and the chosen item
     * replaces this screen with another one. The menu's dismissal restores the title icon.
     */
    private void showTextMenu() {
        // 创建弹出式菜单对象
        final String[] titles = {"斯柯达关爱首页", "关爱随身",
                "交通标识"};
        // The listener reads the popMenu field when it is clicked, not when it is registered.
        // popMenu is assigned a few lines later, before any user tap can arrive.
        tvTitle_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps in head_img2 as the right-hand icon while the menu is showing;
                // changeTitleimg swaps it back when the popup closes.
                Drawable drawable = getResources().getDrawable(R.drawable.head_img2);
                // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTitle_second.setCompoundDrawables(null, null, drawable, null);
                // The menu drops down anchored below the tapped title view.
                popMenu.showAsDropDown(v);
            }
        });

        popMenu = new PopMenu(this);
        // Adds the three labels in order, so a label's index in titles becomes its menu position.
        popMenu.addItems(titles);

        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each case finishes this activity and then starts the target. finish only marks
                // the activity to end, so the following startActivity still runs from it. None of
                // the three leaves this screen on the back stack.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(PiontRoadActivity.this, MainActivity.class);
                        finish();
                        startActivity(intent);
                        break;
                    case 1:
                        Intent i = new Intent(PiontRoadActivity.this, CareActivity.class);
                        finish();
                        startActivity(i);
                        break;
                    case 2:
                        Intent p = new Intent(PiontRoadActivity.this, TrafficSignActivity.class);
                        finish();
                        startActivity(p);
                        break;
                    // Any position other than 0 to 2 changes nothing except closing the menu.
                    default:
                        break;
                }
                // Runs after every case, including default, so the menu always closes once an item
                // is picked.
                popMenu.dismiss();
            }
        });

        // The dismiss listener is attached to the static PopMenu.popupWindow field, through the
        // class rather than the popMenu instance. It is set only after popMenu has been built and
        // filled with its items.
        PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal, whether by picking an item or by closing the menu some other way,
                // restores the original title icon.
                changeTitleimg();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before findViewById ever created the fetcher, and a
        // second pass after the field has been set to null.
        if (mImageFetcher != null) {
            // Clears the fetcher's cache and then drops the reference, so this destroyed activity
            // no longer holds the fetcher.
            mImageFetcher.clearCache();
            mImageFetcher = null;
        }
    }
}
