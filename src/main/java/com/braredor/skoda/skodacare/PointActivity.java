/*
 * Shows a scrolling list of signs built in memory: getInfos fills one map per row with drawable
 * and string resource IDs, and TrafficSignAdapter draws the rows using an image fetcher created
 * for 77dp thumbnails. loadViewLayout must run before findViewById, because the latter looks up
 * views in the layout it sets and hands the adapter the fetcher it creates. Row taps come back
 * from the adapter through the IntAdp callbacks, which scroll the tapped row to the top. Tapping
 * the title opens a PopMenu for jumping to other screens, and the back bar returns to
 * TrafficSignActivity. Analytics page tracking is opened in onResume and closed in onPause under
 * the same page name.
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

public class PointActivity extends BaseActivity implements IntAdp {

	/**
	 * Copied into the shared CURRENT_FRAGMENT in loadViewLayout; while it is current, none of the
	 * side menu's tags match it, so every side-menu entry starts a new activity instead of
	 * toggling the menu.
	 */
	public static final String LOG = "PointActivity";
	private ListView lv_jingzhi;
	private TrafficSignAdapter signAdapter;
	private TextView tvMyTitle;
	private TextView tvTitle_first;
	private TextView tvTitle_second;
	private LinearLayout ibBack;
	private PopMenu popMenu;
	/**
	 * Created in loadViewLayout, passed to the adapter for loading row images, and cleared and set
	 * to null in onDestroy.
	 */
	protected ImageResizer mImageFetcher;
	int flag=CONST.TRAFFIC_SIGN;
	/**
	 * Stays null until getInfos runs; after that it holds eight maps, and a HashMap lookup of a
	 * key a row lacks returns null.
	 */
	List<Map<String, Integer>> info = null;

	@Override
	protected void loadViewLayout() {
		// Width and height are the same 77dp value converted to pixels, so the fetcher targets
		// square images.
		mImageFetcher = CacheHelper.createImageFetcher(this,
				(int) BitmapHelper.dip2px(this, 77), (int) BitmapHelper.dip2px(this, 77), 0);

		mImageFetcher.setExitTasksEarly(false);
		mImageFetcher.setImageFadeIn(false);
		setContentView(R.layout.forbid);
		// Turns off automatic per-activity duration tracking, so this screen is tracked only
		// through the onPageStart and onPageEnd pair below.
		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = LOG;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 返回当前页面的名称
		MobclickAgent.onPageStart("指示标识");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 要跟"onPageStart"中写的字符串一样
		MobclickAgent.onPageEnd("指示标识");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {
		lv_jingzhi = (ListView) findViewById(R.id.lv_jingzhi);
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		// The fixed run of spaces is placed before the stored "mcontent" title, or before the
		// default passed with the lookup.
		String mcontent = "                                                          "
				+ SpUtil.getPreferences("mcontent", "斯柯达关爱");
		tvMyTitle.setText(mcontent);
		lv_jingzhi = (ListView) findViewById(R.id.lv_jingzhi);
		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		tvTitle_second.setText("指示标识");
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		// The back bar starts TrafficSignActivity explicitly and finishes this screen, so going
		// back does not depend on what is below it in the task stack.
		ibBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PointActivity.this,TrafficSignActivity.class);
				startActivity(intent);
				finish();
			}
		});
		// getInfos must run before the adapter is built, because the adapter is handed info, which
		// is null until then.
		showTextMenu();
		getInfos();
		signAdapter=new TrafficSignAdapter(this, info,mImageFetcher);
		// Registers this activity as the adapter's delegate, so row taps reach the
		// onItemRespClicked methods below.
		signAdapter.setDelegate(this);
		lv_jingzhi.setAdapter(signAdapter);
		lv_jingzhi.invalidate();
	}

	@Override
	public void onItemRespClicked(int idx) {
	}

	@Override
	public void onItemRespClicked(int idx, int item) {

		// Nudge the list down by 300 px before selecting the final row, which may not be able to
		// reach the top by selection alone. Each tap starts from the unshifted list, so shifts do
		// not add up.
		lv_jingzhi.scrollTo(0, 0);
		if (idx == signAdapter.getCount() - 1) {
			// Right after scrollTo(0, 0), getScrollY() returns 0, so this always scrolls to
			// exactly y = 300.
			lv_jingzhi.scrollTo(0, lv_jingzhi.getScrollY() + 300);
		}
		// Puts row idx at the top edge with a zero offset; the item argument is not used.
		lv_jingzhi.setSelectionFromTop(idx, 0);
		lv_jingzhi.invalidate();
	}

	/**
	 * Each call replaces info with a new list, so calling it again rebuilds the rows instead of
	 * appending to them.
	 */
	public void getInfos() {
		info = new ArrayList<Map<String, Integer>>();
		Map<String, Integer> map = new HashMap<String, Integer>();
		// In each full row, drawable key imgK goes with string keys textK and textKname for K = 1
		// to 4. Row n uses drawables zs_(4n-3) to zs_(4n): row 1 uses zs_01 to zs_04 and row 7
		// uses zs_25 to zs_28.
		map.put("img1", R.drawable.zs_01);
		int id[]={R.string.zs1_1,R.string.zs1_2,R.string.zs1_3,R.string.zs1_4};
		int idname[]={R.string.zs1_1name,R.string.zs1_2name,R.string.zs1_3name,R.string.zs1_4name};
		map.put("img2", R.drawable.zs_02);
		// The order of the put calls does not matter, since every key in a row is distinct.
		map.put("text1", id[0]);
		map.put("img3", R.drawable.zs_03);
		map.put("text2", id[1]);
		map.put("img4", R.drawable.zs_04);
		map.put("text3", id[2]);
		map.put("text4", id[3]);
		//name
		map.put("text1name",idname[0]);
		map.put("text2name",idname[1]);
		map.put("text3name",idname[2]);
		map.put("text4name",idname[3]);
		info.add(map);
		Map<String, Integer> map1 = new HashMap<String, Integer>();
		map1.put("img1", R.drawable.zs_05);
		int id1[]={R.string.zs2_1,R.string.zs2_2,R.string.zs2_3,R.string.zs2_4};
		int idname1[]={R.string.zs2_1name,R.string.zs2_2name,R.string.zs2_3name,R.string.zs2_4name};
		
		map1.put("img2", R.drawable.zs_06);
		map1.put("text1", id1[0]);
		map1.put("img3", R.drawable.zs_07);
		map1.put("text2", id1[1]);
		map1.put("img4", R.drawable.zs_08);
		map1.put("text3", id1[2]);
		map1.put("text4", id1[3]);
		//name
		map1.put("text1name",idname1[0]);
		map1.put("text2name",idname1[1]);
		map1.put("text3name",idname1[2]);
		map1.put("text4name",idname1[3]);
		info.add(map1);
		Map<String, Integer> map2 = new HashMap<String, Integer>();
		map2.put("img1", R.drawable.zs_09);
		int id2[]={R.string.zs3_1,R.string.zs3_2,R.string.zs3_3,R.string.zs3_4};
		int idname2[]={R.string.zs3_1name,R.string.zs3_2name,R.string.zs3_3name,R.string.zs3_4name};
		
		map2.put("img2", R.drawable.zs_10);
		map2.put("img3", R.drawable.zs_11);
		map2.put("img4", R.drawable.zs_12);
		map2.put("text1", id2[0]);
		map2.put("text2", id2[1]);
		map2.put("text3", id2[2]);
		map2.put("text4", id2[3]);
		//name
		map2.put("text1name",idname2[0]);
		map2.put("text2name",idname2[1]);
		map2.put("text3name",idname2[2]);
		map2.put("text4name",idname2[3]);
		info.add(map2);
		Map<String, Integer> map3 = new HashMap<String, Integer>();
		map3.put("img1", R.drawable.zs_13);
		map3.put("img2", R.drawable.zs_14);
		map3.put("img3", R.drawable.zs_15);
		map3.put("img4", R.drawable.zs_16);
		int id3[]={R.string.zs4_1,R.string.zs4_2,R.string.zs4_3,R.string.zs4_4};
		int idname3[]={R.string.zs4_1name,R.string.zs4_2name,R.string.zs4_3name,R.string.zs4_4name};
		map3.put("text1", id3[0]);
		map3.put("text2", id3[1]);
		map3.put("text3", id3[2]);
		map3.put("text4", id3[3]);
		//name
		map3.put("text1name",idname3[0]);
		map3.put("text2name",idname3[1]);
		map3.put("text3name",idname3[2]);
		map3.put("text4name",idname3[3]);
		info.add(map3);
		Map<String, Integer> map4 = new HashMap<String, Integer>();
		map4.put("img1", R.drawable.zs_17);
		map4.put("img2", R.drawable.zs_18);
		map4.put("img3", R.drawable.zs_19);
		map4.put("img4", R.drawable.zs_20);
		int id4[]={R.string.zs5_1,R.string.zs5_2,R.string.zs5_3,R.string.zs5_4};
		map4.put("text1", id4[0]);
		map4.put("text2", id4[1]);
		map4.put("text3", id4[2]);
		map4.put("text4", id4[3]);
	
		int idname4[]={R.string.zs5_1name,R.string.zs5_2name,R.string.zs5_3name,R.string.zs5_4name};
		//name
		map4.put("text1name",idname4[0]);
		map4.put("text2name",idname4[1]);
		map4.put("text3name",idname4[2]);
		map4.put("text4name",idname4[3]);
		info.add(map4);
		Map<String, Integer> map5 = new HashMap<String, Integer>();
		map5.put("img1", R.drawable.zs_21);
		map5.put("img2", R.drawable.zs_22);
		map5.put("img3", R.drawable.zs_23);
		map5.put("img4", R.drawable.zs_24);
		int id5[]={R.string.zs6_1,R.string.zs6_2,R.string.zs6_3,R.string.zs6_4};
		int idname5[]={R.string.zs6_1name,R.string.zs6_2name,R.string.zs6_3name,R.string.zs6_4name};
		map5.put("text1",id5[0]);
		map5.put("text2", id5[1]);
		map5.put("text3", id5[2]);
		map5.put("text4", id5[3]);
		//name
		map5.put("text1name",idname5[0]);
		map5.put("text2name",idname5[1]);
		map5.put("text3name",idname5[2]);
		map5.put("text4name",idname5[3]);
		info.add(map5);
		Map<String, Integer> map6 = new HashMap<String, Integer>();
		map6.put("img1", R.drawable.zs_25);
		map6.put("img2", R.drawable.zs_26);
		map6.put("img3", R.drawable.zs_27);
		map6.put("img4", R.drawable.zs_28);
		int id6[]={R.string.zs7_1,R.string.zs7_2,R.string.zs7_3,R.string.zs7_4};
		int idname6[]={R.string.zs7_1name,R.string.zs7_2name,R.string.zs7_3name,R.string.zs7_4name};
		map6.put("text1", id6[0]);
		map6.put("text2", id6[1]);
		map6.put("text3", id6[2]);
		map6.put("text4", id6[3]);
		//name
		map6.put("text1name",idname6[0]);
		map6.put("text2name",idname6[1]);
		map6.put("text3name",idname6[2]);
		map6.put("text4name",idname6[3]);
		info.add(map6);
		Map<String, Integer> map7 = new HashMap<String, Integer>();
		// The eighth and last row has a single sign: only img1, text1 and text1name are set, with
		// drawable zs_29.
		map7.put("img1", R.drawable.zs_29);
		int id7[]={R.string.zs8_1};
		int idname7[]={R.string.zs8_1name};
		map7.put("text1", id7[0]);
		//name
		map7.put("text1name",idname7[0]);
		info.add(map7);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After the cache is cleared the field is set to null, and this check skips the work if
		// that has already happened.
		if (mImageFetcher != null) {
			mImageFetcher.clearCache();
			mImageFetcher = null;
		}
		
	}

	/**
	 * Puts the head_image icon back at the right of the title text; it is called when the
	 * drop-down menu closes.
	 */
	public void changeTitleimg() {
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);

		// setCompoundDrawables draws a drawable with the bounds it already has, so its bounds are
		// set here to its minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * The title click handler reads popMenu only when the title is clicked, and popMenu is
	 * assigned a few lines below, so it is set before any click can happen.
	 */
	private void showTextMenu() {
		String[] titles = { "斯柯达关爱首页", "关爱随身", "交通标识" };
		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 点击之后变成下拉icon
				Drawable drawable3 = getResources().getDrawable(
						R.drawable.head_img2);

				drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
						drawable3.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, drawable3, null);

				popMenu.showAsDropDown(v);
			}
		});
		popMenu = new PopMenu(this);

		popMenu.addItems(titles);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the order of titles: 0 is the home screen, 1 is CareActivity
				// and 2 is TrafficSignActivity; each case finishes this screen as it leaves.
				switch (position) {
				case 0:
					Intent i1 = new Intent(PointActivity.this,
							MainActivity.class);
					finish();
					startActivity(i1);
					break;
				case 1:
					Intent i2 = new Intent(PointActivity.this,CareActivity.class);
					finish();
					startActivity(i2);
					break;
				case 2:
					Intent i3 = new Intent(PointActivity.this,TrafficSignActivity.class);
					finish();
					startActivity(i3);
					break;
				}

				// Dismissing the menu fires the dismiss listener set below, which switches the
				// title icon back through changeTitleimg.
				popMenu.dismiss();
			}
		});

		// The dismiss listener is set through the static PopMenu.popupWindow field right after
		// this PopMenu is built and given its items.
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				changeTitleimg();
			}
		});

	}

}
