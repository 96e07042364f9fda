/*
 * Shows a list of warning traffic signs, built from fixed drawable and string resource ids grouped
 * into maps of up to four image, text and name slots per row. loadViewLayout sets the content view
 * and switches analytics to manual page tracking, then findViewById builds an image fetcher, wires
 * the title bar and back button, fills info through getInfos and hands it with the fetcher to a
 * TrafficSignAdapter. Row taps come back through onItemRespClicked. A drop-down PopMenu under the
 * second title leads to other screens, and the title's right-hand arrow icon is swapped when the
 * menu opens and restored when it closes.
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
 * Implements IntAdp so the adapter, given this activity through setDelegate, can report row taps
 * back to onItemRespClicked.
 */
public class WarningActivity extends BaseActivity implements IntAdp {
	public static final String LOG = "WarningActivity";

	private LinearLayout ibBack;
	protected ImageResizer mImageFetcher;
	private ListView lv_jingzhi;
	private PopMenu popMenu;
	private TrafficSignAdapter signAdapter;
	private TextView tvMyTitle;
	private TextView tvTitle_first;
	private TextView tvTitle_second;
	int flag = CONST.TRAFFIC_SIGN;
	/**
	 * Row data for the adapter: null until getInfos runs, then one map per row from slot keys such
	 * as img1 or text1name to resource ids.
	 */
	List<Map<String, Integer>> info = null;

	
	protected void loadViewLayout() {
		setContentView(R.layout.forbid);
		// Automatic activity duration tracking is turned off, so this screen is counted only by
		// the onPageStart and onPageEnd pair in onResume and onPause, whose page names must match.
		MobclickAgent.openActivityDurationTrack(false);
		// Records this class's tag in the CURRENT_FRAGMENT field inherited from BaseActivity.
		CURRENT_FRAGMENT = LOG;
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("警告标识"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("警告标识"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}

	
	protected void findViewById() {
		// Both target dimensions are 77 passed through BitmapHelper.dip2px, so the fetcher's size
		// follows screen density; it is created before the adapter, which receives it.
		mImageFetcher = CacheHelper.createImageFetcher(this,(int)BitmapHelper.dip2px(this, 77),(int)BitmapHelper.dip2px(this, 77),0);
		mImageFetcher.setExitTasksEarly(false);
		mImageFetcher.setImageFadeIn(false);
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		// Prepends a long run of spaces to the stored "mcontent" preference, which falls back to
		// the given default when nothing is saved.
		String mcontent = "                                                          "+SpUtil
				.getPreferences("mcontent", "斯柯达关爱");
		tvMyTitle.setText(mcontent);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		lv_jingzhi = (ListView) findViewById(R.id.lv_jingzhi);
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Back goes to TrafficSignActivity as a new start and finishes this screen, rather
				// than returning through the back stack.
				Intent intent = new Intent(WarningActivity.this,
						TrafficSignActivity.class);
				startActivity(intent);
				finish();
			}
		});
		tvSecondTitleVisible("警告标识");
		// Must run after tvTitle_second is looked up, since it attaches a click listener to that
		// view.
		showTextMenu();

		// getInfos has to run before the adapter is built; otherwise info would still be null when
		// passed in.
		getInfos();
		signAdapter = new TrafficSignAdapter(this, info,mImageFetcher);
		signAdapter.setDelegate(this);
		lv_jingzhi.setAdapter(signAdapter);
		lv_jingzhi.invalidate();
	}

	/**
	 * Single-argument row callback; taps that arrive this way are ignored.
	 */
	@Override
	public void onItemRespClicked(int position) {
		
	}
	/**
	 * Two-argument row callback; only position is read. setSelectionFromTop then puts row position
	 * at the top edge with a 0 px offset. For example, if the adapter reports 13 rows, only
	 * position 12 gets the extra 300 px shift.
	 */
	@Override
	public void onItemRespClicked(int position,int item) {
		// Only for the last row, the list's own scroll offset is pushed 300 pixels further before
		// the selection is applied. Each tap starts from the unshifted list, so shifts do not
		// add up.
		lv_jingzhi.scrollTo(0, 0);
		if(position==signAdapter.getCount()-1){
			lv_jingzhi.scrollTo(0, lv_jingzhi.getScrollY()+300);
		}
		lv_jingzhi.setSelectionFromTop(position,0);
		lv_jingzhi.invalidate();
	}

	/**
	 * Rebuilds info from scratch on each call. Map index n uses drawables jg_(4n+1) to jg_(4n+4)
	 * and strings jgN+1_1 to _4 with their name variants, so map1 uses jg_05 to jg_08 with jg2_1
	 * to jg2_4. Thirteen maps are added in display order.
	 */
	public void getInfos() {
		info = new ArrayList<Map<String, Integer>>();
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("img1", R.drawable.jg_01);
		map.put("text1", R.string.jg1_1);
		map.put("img2", R.drawable.jg_02);
		map.put("text2", R.string.jg1_2);
		map.put("img3", R.drawable.jg_03);
		map.put("text3", R.string.jg1_3);
		map.put("img4", R.drawable.jg_04);
		map.put("text4", R.string.jg1_4);
		map.put("text1name", R.string.jg1_1name);
		map.put("text2name", R.string.jg1_2name);
		map.put("text3name", R.string.jg1_3name);
		map.put("text4name", R.string.jg1_4name);
		info.add(map);
		
		Map<String, Integer> map1 = new HashMap<String, Integer>();
		map1.put("img1", R.drawable.jg_05);
		map1.put("text1", R.string.jg2_1);
		map1.put("img2", R.drawable.jg_06);
		map1.put("text2", R.string.jg2_2);
		map1.put("img3", R.drawable.jg_07);
		map1.put("text3", R.string.jg2_3);
		map1.put("img4", R.drawable.jg_08);
		map1.put("text4", R.string.jg2_4);
		map1.put("text1name", R.string.jg2_1name);
		map1.put("text2name", R.string.jg2_2name);
		map1.put("text3name", R.string.jg2_3name);
		map1.put("text4name", R.string.jg2_4name);
		info.add(map1);
		
		Map<String, Integer> map2 = new HashMap<String, Integer>();
		map2.put("img1", R.drawable.jg_09);
		map2.put("text1", R.string.jg3_1);
		map2.put("img2", R.drawable.jg_10);
		map2.put("text2", R.string.jg3_2);
		map2.put("img3", R.drawable.jg_11);
		map2.put("text3", R.string.jg3_3);
		map2.put("img4", R.drawable.jg_12);
		map2.put("text4", R.string.jg3_4);
		map2.put("text1name", R.string.jg3_1name);
		map2.put("text2name", R.string.jg3_2name);
		map2.put("text3name", R.string.jg3_3name);
		map2.put("text4name", R.string.jg3_4name);
		info.add(map2);
		
		Map<String, Integer> map3 = new HashMap<String, Integer>();
		map3.put("img1", R.drawable.jg_13);
		map3.put("text1", R.string.jg4_1);
		map3.put("img2", R.drawable.jg_14);
		map3.put("text2", R.string.jg4_2);
		map3.put("img3", R.drawable.jg_15);
		map3.put("text3", R.string.jg4_3);
		map3.put("img4", R.drawable.jg_16);
		map3.put("text4", R.string.jg4_4);
		map3.put("text1name", R.string.jg4_1name);
		map3.put("text2name", R.string.jg4_2name);
		map3.put("text3name", R.string.jg4_3name);
		map3.put("text4name", R.string.jg4_4name);
		info.add(map3);
		
		Map<String, Integer> map4 = new HashMap<String, Integer>();
		map4.put("img1", R.drawable.jg_17);
		map4.put("text1", R.string.jg5_1);
		map4.put("img2", R.drawable.jg_18);
		map4.put("text2", R.string.jg5_2);
		map4.put("img3", R.drawable.jg_19);
		map4.put("text3", R.string.jg5_3);
		map4.put("img4", R.drawable.jg_20);
		map4.put("text4", R.string.jg5_4);
		map4.put("text1name", R.string.jg5_1name);
		map4.put("text2name", R.string.jg5_2name);
		map4.put("text3name", R.string.jg5_3name);
		map4.put("text4name", R.string.jg5_4name);
		info.add(map4);
		
		Map<String, Integer> map5 = new HashMap<String, Integer>();
		map5.put("img1", R.drawable.jg_21);
		map5.put("text1", R.string.jg6_1);
		map5.put("img2", R.drawable.jg_22);
		map5.put("text2", R.string.jg6_2);
		map5.put("img3", R.drawable.jg_23);
		map5.put("text3", R.string.jg6_3);
		map5.put("img4", R.drawable.jg_24);
		map5.put("text4", R.string.jg6_4);
		map5.put("text1name", R.string.jg6_1name);
		map5.put("text2name", R.string.jg6_2name);
		map5.put("text3name", R.string.jg6_3name);
		map5.put("text4name", R.string.jg6_4name);
		info.add(map5);
		
		Map<String, Integer> map6 = new HashMap<String, Integer>();
		map6.put("img1", R.drawable.jg_25);
		map6.put("text1", R.string.jg7_1);
		map6.put("img2", R.drawable.jg_26);
		map6.put("text2", R.string.jg7_2);
		map6.put("img3", R.drawable.jg_27);
		map6.put("text3", R.string.jg7_3);
		map6.put("img4", R.drawable.jg_28);
		map6.put("text4", R.string.jg7_4);
		map6.put("text1name", R.string.jg7_1name);
		map6.put("text2name", R.string.jg7_2name);
		map6.put("text3name", R.string.jg7_3name);
		map6.put("text4name", R.string.jg7_4name);
		info.add(map6);
		
		Map<String, Integer> map7 = new HashMap<String, Integer>();
		map7.put("img1", R.drawable.jg_29);
		map7.put("text1", R.string.jg8_1);
		map7.put("img2", R.drawable.jg_30);
		map7.put("text2", R.string.jg8_2);
		map7.put("img3", R.drawable.jg_31);
		map7.put("text3", R.string.jg8_3);
		map7.put("img4", R.drawable.jg_32);
		map7.put("text4", R.string.jg8_4);
		map7.put("text1name", R.string.jg8_1name);
		map7.put("text2name", R.string.jg8_2name);
		map7.put("text3name", R.string.jg8_3name);
		map7.put("text4name", R.string.jg8_4name);
		info.add(map7);
		
		Map<String, Integer> map8 = new HashMap<String, Integer>();
		map8.put("img1", R.drawable.jg_33);
		map8.put("text1", R.string.jg9_1);
		map8.put("img2", R.drawable.jg_34);
		map8.put("text2", R.string.jg9_2);
		map8.put("img3", R.drawable.jg_35);
		map8.put("text3", R.string.jg9_3);
		map8.put("img4", R.drawable.jg_36);
		map8.put("text4", R.string.jg9_4);
		map8.put("text1name", R.string.jg9_1name);
		map8.put("text2name", R.string.jg9_2name);
		map8.put("text3name", R.string.jg9_3name);
		map8.put("text4name", R.string.jg9_4name);
		info.add(map8);
		
		Map<String, Integer> map9 = new HashMap<String, Integer>();
		map9.put("img1", R.drawable.jg_37);
		map9.put("text1", R.string.jg10_1);
		map9.put("img2", R.drawable.jg_38);
		map9.put("text2", R.string.jg10_2);
		map9.put("img3", R.drawable.jg_39);
		map9.put("text3", R.string.jg10_3);
		map9.put("img4", R.drawable.jg_40);
		map9.put("text4", R.string.jg10_4);
		map9.put("text1name", R.string.jg10_1name);
		map9.put("text2name", R.string.jg10_2name);
		map9.put("text3name", R.string.jg10_3name);
		map9.put("text4name", R.string.jg10_4name);
		info.add(map9);

		Map<String, Integer> map10 = new HashMap<String, Integer>();
		map10.put("img1", R.drawable.jg_41);
		map10.put("text1", R.string.jg11_1);
		map10.put("img2", R.drawable.jg_42);
		map10.put("text2", R.string.jg11_2);
		map10.put("img3", R.drawable.jg_43);
		map10.put("text3", R.string.jg11_3);
		map10.put("img4", R.drawable.jg_44);
		map10.put("text4", R.string.jg11_4);
		map10.put("text1name", R.string.jg11_1name);
		map10.put("text2name", R.string.jg11_2name);
		map10.put("text3name", R.string.jg11_3name);
		map10.put("text4name", R.string.jg11_4name);
		info.add(map10);

		Map<String, Integer> map11 = new HashMap<String, Integer>();
		map11.put("img1", R.drawable.jg_45);
		map11.put("text1", R.string.jg12_1);
		map11.put("img2", R.drawable.jg_46);
		map11.put("text2", R.string.jg12_2);
		map11.put("img3", R.drawable.jg_47);
		map11.put("text3", R.string.jg12_3);
		map11.put("img4", R.drawable.jg_48);
		map11.put("text4", R.string.jg12_4);
		map11.put("text1name", R.string.jg12_1name);
		map11.put("text2name", R.string.jg12_2name);
		map11.put("text3name", R.string.jg12_3name);
		map11.put("text4name", R.string.jg12_4name);
		info.add(map11);

		// The last row fills only slot 1, so a HashMap get for img2 to img4, text2 to text4 or
		// their name keys returns null for this row.
		Map<String, Integer> map12 = new HashMap<String, Integer>();
		map12.put("img1", R.drawable.jg_49);
		map12.put("text1", R.string.jg13_1);
		map12.put("text1name", R.string.jg13_1name);
		info.add(map12);
	}

	/**
	 * Hides the first title and shows the given text in the second, which is the view the pop menu
	 * is anchored to.
	 */
	private void tvSecondTitleVisible(String title) {
		tvTitle_first.setVisibility(View.GONE);
		tvTitle_second.setVisibility(View.VISIBLE);
		tvTitle_second.setText(title);
	}
	

	//改变titile中箭头指示方向
	public void changeTitleimg(){
		// Restores the arrow icon shown while the menu is closed; called from the pop menu's
		// dismiss listener.
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);
		/// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}

	// 弹出菜单
	private void showTextMenu() {
		// The order of these labels must match the cases in the item click switch below: index 0
		// leads to MainActivity, 1 to CareActivity and 2 to TrafficSignActivity.
		String[] titles = new String[] { "斯柯达关爱首页","关爱随身","交通标识" };
		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opening the menu first swaps the title's right icon to head_img2; dismissal
				// swaps it back to head_image.
				Drawable drawable = getResources().getDrawable(R.drawable.head_img2);
				/// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, drawable, null);
				popMenu.showAsDropDown(v);
			}
		});

		// The title click listener reads popMenu only when tapped, so creating it here works as
		// long as it happens before the first tap.
		popMenu = new PopMenu(this);
		popMenu.addItems(titles);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = null;
				// Each case finishes this activity and starts the target. A position outside 0 to
				// 2 starts nothing, but the menu is still dismissed.
				switch (position) {
					case 0 :
						intent = new Intent(WarningActivity.this,MainActivity.class);
						finish();
						startActivity(intent);
						break;
					case 1 :
						intent = new Intent(WarningActivity.this,CareActivity.class);
						finish();
						startActivity(intent);
						break;
					case 2 :
						intent = new Intent(WarningActivity.this,TrafficSignActivity.class);
						finish();
						startActivity(intent);
						break;
				}
				// Dismissing fires the dismiss listener below, which puts the closed-state arrow
				// back.
				popMenu.dismiss();
			}
		});

		// 监听popmenu的关闭事件
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// The listener is set through a static popupWindow field of PopMenu, not through the
			// popMenu instance.
			public void onDismiss() {
				changeTitleimg();
			}
		});
	}
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset mean the cache is cleared at most once, and later code sees no
		// fetcher.
		if (mImageFetcher != null) {
			mImageFetcher.clearCache();
			mImageFetcher=null;
		}
	}
}
