/*
 * Shows a scrollable list of prohibition traffic signs, built from eleven hard-coded rows of
 * drawable and string resource ids and drawn by TrafficSignAdapter with a shared image fetcher.
 * loadViewLayout sets the layout, and findViewById, which needs the views from it, wires the title
 * bar, the back link, the drop-down menu and the list. getInfos must fill info before the adapter
 * is built. The adapter reports row taps back through the IntAdp callback, which scrolls the
 * tapped row to the top. Page time is started in onResume and ended in onPause, and the image
 * cache is cleared in onDestroy.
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
 * 介绍显示禁忌的画面，以listview的形式展示
 */
public class ForbidActivity extends BaseActivity implements IntAdp {
	/**
	 * Stored into CURRENT_FRAGMENT when the layout loads, so that shared field names this screen.
	 */
	public static final String LOG = "ForbidActivity";

	private TextView tvMyTitle;
	private TextView tvTitle_first, tvTitle_second;
	private LinearLayout ibBack;

	private ListView lv_jingzhi;

	protected ImageResizer mImageFetcher;

	private TrafficSignAdapter signAdapter;

	int flag = CONST.TRAFFIC_SIGN;// 禁止标识的标志位

	private PopMenu popMenu;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.forbid);
		// Turns off MobclickAgent's automatic per-activity duration tracking, so page time is
		// recorded by the manual onPageStart/onPageEnd pair in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = LOG;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause, or the start and end
		// will not pair up as one page visit.
		MobclickAgent.onPageStart("禁令标识"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("禁令标识"); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {
		// Image loader shared with the list adapter, sized to a 77 dp square converted to pixels
		// for this screen's density; it is released in onDestroy.
		mImageFetcher = CacheHelper.createImageFetcher(this, (int) BitmapHelper.dip2px(this,77), (int) BitmapHelper.dip2px(this,77),
				0);
		mImageFetcher.setExitTasksEarly(false);
		mImageFetcher.setImageFadeIn(false);

		// Title text is read from the preference "mcontent" with the default given here, then
		// shown after the long run of leading spaces in prex.
		String mcontent=SpUtil.getPreferences("mcontent", "斯柯达关爱");
		String prex="                                                          ";

		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		mcontent = prex + mcontent;
		tvMyTitle.setText(mcontent);

		lv_jingzhi = (ListView) findViewById(R.id.lv_jingzhi);


		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		tvTitle_second.setText("禁令标识");

		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		// Back returns to TrafficSignActivity by starting it explicitly, then finishes this
		// activity so it does not stay beneath it.
		ibBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ForbidActivity.this,
						TrafficSignActivity.class);
				startActivity(intent);
				finish();
			}
		});
		// Must run after tvTitle_second is looked up, because it attaches the menu-opening click
		// listener to that view.
		showTextMenu();

		// getInfos has to run first: info is null until it builds the list, and the adapter is
		// constructed with that list.
		getInfos();
		signAdapter = new TrafficSignAdapter(this, info, mImageFetcher);
		// Registers this activity as the IntAdp delegate, so row taps in the adapter come back to
		// onItemRespClicked.
		signAdapter.setDelegate(this);
		lv_jingzhi.setAdapter(signAdapter);
		lv_jingzhi.invalidate();

	}

	/**
	 * Single-argument form of the IntAdp callback; this screen ignores it, so taps reported this
	 * way do nothing.
	 */
	@Override
	public void onItemRespClicked(int position) {
	}
	/**
	 * When the last row is tapped, the list first scrolls down by an amount that depends on item.
	 * Item 1 gives 400 px, items 2 and 3 give 300 px, item 4 gives 200 px, and any other value
	 * gives none, each from the unshifted list. Every tap then puts the tapped row at the top.
	 */
	@Override
	public void onItemRespClicked(int position, int item) {
		// Resets the scroll first so getScrollY() reads 0 below and each offset is added to a
		// known origin; e.g. item 2 on the last row scrolls to exactly 300 px.
		lv_jingzhi.scrollTo(0, 0);
		// getCount() - 1 is the index of the last row; for any other position only the reset above
		// and the selection below apply.
		if (position == signAdapter.getCount() - 1) {
			if (item == 1) {
				lv_jingzhi.scrollTo(0, lv_jingzhi.getScrollY() + 400);
			} else if (item == 2) {
				lv_jingzhi.scrollTo(0, lv_jingzhi.getScrollY() + 300);
			} else if (item == 3) {
				lv_jingzhi.scrollTo(0, lv_jingzhi.getScrollY() + 300);
			} else if (item == 4) {
				lv_jingzhi.scrollTo(0, lv_jingzhi.getScrollY() + 200);
			}
		}
		// Offset 0 places the tapped row's top edge at the list's top edge; any scrollTo offset
		// set above stays applied.
		lv_jingzhi.setSelectionFromTop(position,0);
		lv_jingzhi.invalidate();

	}

	/**
	 * Rows for the adapter, one map per row; keys img1 to img4 hold drawable ids, while text1 to
	 * text4 and text1name to text4name hold string ids. Null until getInfos runs.
	 */
	List<Map<String, Integer>> info = null;

	/**
	 * Builds a new list on every call, replacing any earlier one, with ten rows of four signs each
	 * and a final row of three; drawables run from jl_01 to jl_43 across the rows in order.
	 */
	public void getInfos() {
		info = new ArrayList<Map<String, Integer>>();
		// item 1
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("img1", R.drawable.jl_01);
		map.put("text1", R.string.jl1_1);
		map.put("img2", R.drawable.jl_02);
		map.put("text2", R.string.jl1_2);
		map.put("img3", R.drawable.jl_03);
		map.put("text3", R.string.jl1_3);
		map.put("img4", R.drawable.jl_04);
		map.put("text4", R.string.jl1_4);
		map.put("text1name", R.string.jl1_1name);
		map.put("text2name", R.string.jl1_2name);
		map.put("text3name", R.string.jl1_3name);
		map.put("text4name", R.string.jl1_4name);
		info.add(map);
		// item 2
		Map<String, Integer> map1 = new HashMap<String, Integer>();
		map1.put("img1", R.drawable.jl_05);
		map1.put("text1", R.string.jl2_1);
		map1.put("img2", R.drawable.jl_06);
		map1.put("text2", R.string.jl2_2);
		map1.put("img3", R.drawable.jl_07);
		map1.put("text3", R.string.jl2_3);
		map1.put("img4", R.drawable.jl_08);
		map1.put("text4", R.string.jl2_4);
		map1.put("text1name", R.string.jl2_1name);
		map1.put("text2name", R.string.jl2_2name);
		map1.put("text3name", R.string.jl2_3name);
		map1.put("text4name", R.string.jl2_4name);
		info.add(map1);
		// item 3
		Map<String, Integer> map2 = new HashMap<String, Integer>();
		map2.put("img1", R.drawable.jl_09);
		map2.put("text1", R.string.jl3_1);
		map2.put("img2", R.drawable.jl_10);
		map2.put("text2", R.string.jl3_2);
		map2.put("img3", R.drawable.jl_11);
		map2.put("text3", R.string.jl3_3);
		map2.put("img4", R.drawable.jl_12);
		map2.put("text4", R.string.jl3_4);
		map2.put("text1name", R.string.jl3_1name);
		map2.put("text2name", R.string.jl3_2name);
		map2.put("text3name", R.string.jl3_3name);
		map2.put("text4name", R.string.jl3_4name);
		info.add(map2);

		// item 4
		Map<String, Integer> map3 = new HashMap<String, Integer>();
		map3.put("img1", R.drawable.jl_13);
		map3.put("text1", R.string.jl4_1);
		map3.put("img2", R.drawable.jl_14);
		map3.put("text2", R.string.jl4_2);
		map3.put("img3", R.drawable.jl_15);
		map3.put("text3", R.string.jl4_3);
		map3.put("img4", R.drawable.jl_16);
		map3.put("text4", R.string.jl4_4);
		map3.put("text1name", R.string.jl4_1name);
		map3.put("text2name", R.string.jl4_2name);
		map3.put("text3name", R.string.jl4_3name);
		map3.put("text4name", R.string.jl4_4name);
		info.add(map3);

		// item 5
		Map<String, Integer> map4 = new HashMap<String, Integer>();
		map4.put("img1", R.drawable.jl_17);
		map4.put("text1", R.string.jl5_1);
		map4.put("img2", R.drawable.jl_18);
		map4.put("text2", R.string.jl5_2);
		map4.put("img3", R.drawable.jl_19);
		map4.put("text3", R.string.jl5_3);
		map4.put("img4", R.drawable.jl_20);
		map4.put("text4", R.string.jl5_4);
		map4.put("text1name", R.string.jl5_1name);
		map4.put("text2name", R.string.jl5_2name);
		map4.put("text3name", R.string.jl5_3name);
		map4.put("text4name", R.string.jl5_4name);
		info.add(map4);

		// item 6
		Map<String, Integer> map5 = new HashMap<String, Integer>();
		map5.put("img1", R.drawable.jl_21);
		map5.put("text1", R.string.jl6_1);
		map5.put("img2", R.drawable.jl_22);
		map5.put("text2", R.string.jl6_2);
		map5.put("img3", R.drawable.jl_23);
		map5.put("text3", R.string.jl6_3);
		map5.put("img4", R.drawable.jl_24);
		map5.put("text4", R.string.jl6_4);
		map5.put("text1name", R.string.jl6_1name);
		map5.put("text2name", R.string.jl6_2name);
		map5.put("text3name", R.string.jl6_3name);
		map5.put("text4name", R.string.jl6_4name);
		info.add(map5);

		// item 7
		Map<String, Integer> map6 = new HashMap<String, Integer>();
		map6.put("img1", R.drawable.jl_25);
		map6.put("text1", R.string.jl7_1);
		map6.put("img2", R.drawable.jl_26);
		map6.put("text2", R.string.jl7_2);
		map6.put("img3", R.drawable.jl_27);
		map6.put("text3", R.string.jl7_3);
		map6.put("img4", R.drawable.jl_28);
		map6.put("text4", R.string.jl7_4);
		map6.put("text1name", R.string.jl7_1name);
		map6.put("text2name", R.string.jl7_2name);
		map6.put("text3name", R.string.jl7_3name);
		map6.put("text4name", R.string.jl7_4name);
		info.add(map6);

		// item 8
		Map<String, Integer> map7 = new HashMap<String, Integer>();
		map7.put("img1", R.drawable.jl_29);
		map7.put("text1", R.string.jl8_1);
		map7.put("img2", R.drawable.jl_30);
		map7.put("text2", R.string.jl8_2);
		map7.put("img3", R.drawable.jl_31);
		map7.put("text3", R.string.jl8_3);
		map7.put("img4", R.drawable.jl_32);
		map7.put("text4", R.string.jl8_4);
		map7.put("text1name", R.string.jl8_1name);
		map7.put("text2name", R.string.jl8_2name);
		map7.put("text3name", R.string.jl8_3name);
		map7.put("text4name", R.string.jl8_4name);
		info.add(map7);
		
		// item 9
		Map<String, Integer> map8 = new HashMap<String, Integer>();
		map8.put("img1", R.drawable.jl_33);
		map8.put("text1", R.string.jl9_1);
		map8.put("img2", R.drawable.jl_34);
		map8.put("text2", R.string.jl9_2);
		map8.put("img3", R.drawable.jl_35);
		map8.put("text3", R.string.jl9_3);
		map8.put("img4", R.drawable.jl_36);
		map8.put("text4", R.string.jl9_4);
		map8.put("text1name", R.string.jl9_1name);
		map8.put("text2name", R.string.jl9_2name);
		map8.put("text3name", R.string.jl9_3name);
		map8.put("text4name", R.string.jl9_4name);
		info.add(map8);
		
		// item 10
		Map<String, Integer> map9 = new HashMap<String, Integer>();
		map9.put("img1", R.drawable.jl_37);
		map9.put("text1", R.string.jl10_1);
		map9.put("img2", R.drawable.jl_38);
		map9.put("text2", R.string.jl10_2);
		map9.put("img3", R.drawable.jl_39);
		map9.put("text3", R.string.jl10_3);
		map9.put("img4", R.drawable.jl_40);
		map9.put("text4", R.string.jl10_4);
		map9.put("text1name", R.string.jl10_1name);
		map9.put("text2name", R.string.jl10_2name);
		map9.put("text3name", R.string.jl10_3name);
		map9.put("text4name", R.string.jl10_4name);
		info.add(map9);
	
		// item 11
		Map<String, Integer> map10 = new HashMap<String, Integer>();
		map10.put("img1", R.drawable.jl_41);
		map10.put("text1", R.string.jl11_1);
		map10.put("img2", R.drawable.jl_42);
		map10.put("text2", R.string.jl11_2);
		map10.put("img3", R.drawable.jl_43);
		map10.put("text3", R.string.jl11_3);
		map10.put("text1name", R.string.jl11_1name);
		map10.put("text2name", R.string.jl11_2name);
		map10.put("text3name", R.string.jl11_3name);
		info.add(map10);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clears the image cache held by the fetcher and drops the reference once this screen is
		// destroyed.
		if (mImageFetcher != null) {
			mImageFetcher.clearCache();
			mImageFetcher = null;
		}
	}



	/**
	 * 更改menu画面标题显示的样式（background和文字）
	 */
	public void changeTitleimg() {
		// Bounds must be set by hand because setCompoundDrawables draws a drawable at its current
		// bounds; here they are its minimum size. Called from the popup's dismiss listener to
		// restore the closed-menu icon.
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * 根据点击事件，显示menu
	 */
	private void showTextMenu() {
		// Menu labels in display order; positions 0, 1 and 2 map to the switch cases in the item
		// listener below.
		String[] items = new String[] { "斯柯达关爱首页", "关爱随身", "交通标识" };

		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// While the menu is open the title shows head_img2; changeTitleimg puts head_image
				// back when the popup is dismissed.
				Drawable drawable = getResources().getDrawable(
						R.drawable.head_img2);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, drawable, null);
				popMenu.showAsDropDown(v);
			}
		});
		// popMenu is assigned just after the title listener is set, but that listener only runs on
		// a tap, by which time popMenu exists.
		popMenu = new PopMenu(this);
		popMenu.addItems(items);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				switch (position) {
					case 0:
						// Each choice starts its screen and finishes this activity, so this list
						// is not left on the back stack.
						Intent intent0 = new Intent(ForbidActivity.this,
								MainActivity.class);
						finish();
						startActivity(intent0);
						finish();
						break;
					case 1:
						Intent intent1 = new Intent(ForbidActivity.this,
								CareActivity.class);
						startActivity(intent1);
						finish();
						break;
					case 2:
						Intent intent2 = new Intent(ForbidActivity.this,
								TrafficSignActivity.class);
						startActivity(intent2);
						finish();
						break;
				}
				// Dismissing fires the OnDismissListener set below, which restores the title icon;
				// a position outside 0 to 2 only dismisses.
				popMenu.dismiss();
			}
		});
		// The listener sits on PopMenu's popupWindow, so the icon is restored however the popup
		// closes, not only after an item choice.
		popMenu.popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						changeTitleimg();
					}
				});
	}
}
