/*
 * Shows a dashboard help screen: a list of five rows, each row a map of resource ids for four
 * images, four texts and four names, drawn by TrafficSignAdapter with a shared image fetcher. The
 * base class's loadViewLayout and findViewById hooks set the layout and then wire the views;
 * findViewById must build info with getInfos before creating the adapter. The activity is the
 * adapter's delegate, so row taps come back to onItemRespClicked, which scrolls the list. The
 * title bar has a back button and a pop-up menu that open other activities; MobclickAgent times
 * the page between onResume and onPause.
 */
package com.braredor.skoda.skodacare;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.adapter.TrafficSignAdapter;
import com.braredor.skoda.skodacare.compat.BitmapHelper;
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
 * Implements IntAdp so the adapter can report row taps back through the onItemRespClicked
 * callbacks.
 */
public class AperanceActivity extends BaseActivity implements IntAdp{

	protected static final String LOG = "AperanceActivity";
	private LinearLayout ibBack;
	private ListView lv_jingzhi;
	private TrafficSignAdapter signAdapter;
	private PopMenu popMenu;
	private TextView tvTitle_first;
	private TextView tvTitle_second;
	private TextView tvMyTitle;
	int flag = 201;

	/**
	 * Null until getInfos runs; the adapter receives this list, so it must be filled first.
	 */
	List<Map<String, Integer>> info = null;
	/**
	 * Created in findViewById with a 77 dp square target size and handed to the adapter for the
	 * row images.
	 */
	protected ImageResizer mImageFetcher;
	/**
	 * Read from the "voice" intent extra, false when absent; it only changes what the back button
	 * does.
	 */
	private boolean isVoice;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.forbid);
		// Turns off the library's automatic per-activity timing, so only the manual onPageStart
		// and onPageEnd calls below record this screen.
		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT="AperanceActivity";
		isVoice=getIntent().getBooleanExtra("voice", false);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name here must match the one in onPause, or the library cannot pair start and
		// end.
		MobclickAgent.onPageStart("仪表盘");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("仪表盘");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {

		// Width and height are converted from dp to pixels so the fetched images match the screen
		// density.
		mImageFetcher = CacheHelper.createImageFetcher(this,
				(int) BitmapHelper.dip2px(this, 77),
				(int) BitmapHelper.dip2px(this, 77), 0);
		mImageFetcher.setExitTasksEarly(false);
		mImageFetcher.setImageFadeIn(false);

		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		
		// Falls back to the given default when the "mcontent" preference is not set.
		String mcontent=SpUtil.getPreferences("mcontent", "斯柯达关爱");
		String text = "                                                          "+ mcontent;
		tvMyTitle.setText(text);
		lv_jingzhi = (ListView) findViewById(R.id.lv_jingzhi);
		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		tvTitle_second.setText("仪表盘");
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When opened with the voice flag, the back button just closes this screen;
				// otherwise it opens InstructionActivity and closes this one.
				if (isVoice) {
					finish();
				} else {
					Intent intent=new Intent(AperanceActivity.this,InstructionActivity.class);
					startActivity(intent);
					setContentView(R.layout.ncontent);
					finish();
				}
			}
		});
		// Must follow the lookup of tvTitle_second, since the menu attaches its click listener to
		// that view.
		showTextMenu();

		// Fills info before the adapter is built; reversing these two steps would hand the adapter
		// a null list.
		getInfos();
		signAdapter = new TrafficSignAdapter(this, info, mImageFetcher);
		// Without this delegate, row taps would not reach onItemRespClicked(position, item).
		signAdapter.setDelegate(this);
		lv_jingzhi.setAdapter(signAdapter);
		lv_jingzhi.invalidate();
	}

	@Override
	public void onItemRespClicked(int position) {
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return super.onTouch(v, event);
	}

	/**
	 * The item argument is ignored. With the five rows from getInfos the count is 5, so only
	 * position 4 gets the extra 300 px shift before setSelectionFromTop pins it.
	 */
	@Override
	public void onItemRespClicked(int position, int item) {
		// When the last row is tapped, the list is first scrolled down another 300 px, so the
		// selection below still has room to pin it to the top. Each tap starts from the unshifted
		// list, so shifts do not add up.
		lv_jingzhi.scrollTo(0, 0);
		if (position==signAdapter.getCount()-1) {
			lv_jingzhi.scrollTo(0, lv_jingzhi.getScrollY()+300);
		}
		 lv_jingzhi.setSelectionFromTop(position, 0);
		 lv_jingzhi.invalidate();
	}

	/**
	 * Each call replaces info with a new list of five maps. Row n (1 to 5) uses drawables ybp
	 * numbered 4n-3 to 4n under keys img1 to img4, and strings ybpn_1 to ybpn_4 with their name
	 * strings under text1 to text4 and text1name to text4name.
	 */
	public void getInfos() {
		info = new ArrayList<Map<String, Integer>>();

		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("img1", R.drawable.ybp_01);
		map.put("text1", R.string.ybp1_1);
		map.put("img2", R.drawable.ybp_02);
		map.put("text2", R.string.ybp1_2);
		map.put("img3", R.drawable.ybp_03);
		map.put("text3", R.string.ybp1_3);
		map.put("img4", R.drawable.ybp_04);
		map.put("text4", R.string.ybp1_4);
		map.put("text1name", R.string.ybp1_1name);
		map.put("text2name", R.string.ybp1_2name);
		map.put("text3name", R.string.ybp1_3name);
		map.put("text4name", R.string.ybp1_4name);

		info.add(map);
		Map<String, Integer> map1 = new HashMap<String, Integer>();
		map1.put("img1", R.drawable.ybp_05);
		map1.put("text1", R.string.ybp2_1);
		map1.put("img2", R.drawable.ybp_06);
		map1.put("text2", R.string.ybp2_2);
		map1.put("img3", R.drawable.ybp_07);
		map1.put("text3", R.string.ybp2_3);
		map1.put("img4", R.drawable.ybp_08);
		map1.put("text4", R.string.ybp2_4);
		map1.put("text1name", R.string.ybp2_1name);
		map1.put("text2name", R.string.ybp2_2name);
		map1.put("text3name", R.string.ybp2_3name);
		map1.put("text4name", R.string.ybp2_4name);
		info.add(map1);
		Map<String, Integer> map2 = new HashMap<String, Integer>();
		map2.put("img1", R.drawable.ybp_09);
		map2.put("text1", R.string.ybp3_1);
		map2.put("img2", R.drawable.ybp_10);
		map2.put("text2", R.string.ybp3_2);
		map2.put("img3", R.drawable.ybp_11);
		map2.put("text3", R.string.ybp3_3);
		map2.put("img4", R.drawable.ybp_12);
		map2.put("text4", R.string.ybp3_4);
		map2.put("text1name", R.string.ybp3_1name);
		map2.put("text2name", R.string.ybp3_2name);
		map2.put("text3name", R.string.ybp3_3name);
		map2.put("text4name", R.string.ybp3_4name);
		info.add(map2);
		Map<String, Integer> map3 = new HashMap<String, Integer>();
		map3.put("img1", R.drawable.ybp_13);
		map3.put("text1", R.string.ybp4_1);
		map3.put("img2", R.drawable.ybp_14);
		map3.put("text2", R.string.ybp4_2);
		map3.put("img3", R.drawable.ybp_15);
		map3.put("text3", R.string.ybp4_3);
		map3.put("img4", R.drawable.ybp_16);
		map3.put("text4", R.string.ybp4_4);
		map3.put("text1name", R.string.ybp4_1name);
		map3.put("text2name", R.string.ybp4_2name);
		map3.put("text3name", R.string.ybp4_3name);
		map3.put("text4name", R.string.ybp4_4name);
		info.add(map3);
		Map<String, Integer> map4 = new HashMap<String, Integer>();
		map4.put("img1", R.drawable.ybp_17);
		map4.put("text1", R.string.ybp5_1);
		map4.put("img2", R.drawable.ybp_18);
		map4.put("text2", R.string.ybp5_2);
		map4.put("img3", R.drawable.ybp_19);
		map4.put("text3", R.string.ybp5_3);
		map4.put("img4", R.drawable.ybp_20);
		map4.put("text4", R.string.ybp5_4);
		map4.put("text1name", R.string.ybp5_1name);
		map4.put("text2name", R.string.ybp5_2name);
		map4.put("text3name", R.string.ybp5_3name);
		map4.put("text4name", R.string.ybp5_4name);

		info.add(map4);


	}



	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Puts back the head_image icon on the right of the second title. setBounds is needed because
	 * setCompoundDrawables draws a drawable only at the bounds it already has.
	 */
	public void changeTitleimg() {
		Drawable drawable = getResources()
				.getDrawable(R.drawable.head_image);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}

	private void showTextMenu() {
		String menu[] = { "斯柯达关爱首页", "使用说明书" };
		tvTitle_second.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While the menu is open, head_img2 replaces the title icon; the dismiss listener
				// below restores it.
				Drawable drawable = getResources().getDrawable(
						R.drawable.head_img2);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());

				tvTitle_second.setCompoundDrawables(null, null, drawable, null);

				popMenu.showAsDropDown(v);
			}
		});
		// Built after the title listener is attached, but before any tap can reach
		// popMenu.showAsDropDown.
		popMenu = new PopMenu(this);
		popMenu.addItems(menu);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 opens MainActivity and 1 opens InstructionActivity, and both close
				// this screen. Any other position only dismisses the menu.
				switch (position) {
				case 0:
					Intent intent1 = new Intent(AperanceActivity.this,
							MainActivity.class);
					startActivity(intent1);
					finish();
					break;
				case 1:
					Intent intent = new Intent(AperanceActivity.this,
							InstructionActivity.class);
					startActivity(intent);
					finish();
					break;
				default:
					break;
				}
				popMenu.dismiss();

			}
		});
		// The window is reached through the class, not through popMenu. Its dismiss listener
		// restores the title icon after every dismissal, including the one after an item is
		// chosen.
		PopMenu.popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						changeTitleimg();
					}
				});

	}
}
