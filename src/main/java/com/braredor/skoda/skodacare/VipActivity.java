/*
 * Shows the membership screen: a main panel plus green and gold sub-panels, each with six images
 * loaded through an ImageResizer at 77dp square. The flag field records which panel is visible.
 * Tapping cf_greenvip or cf_goldvip slides a sub-panel in, and back slides it out again. From the
 * main panel, back opens CarFriendActivity, or simply finishes when the activity was started with
 * the "voice" extra. After each of these changes, showTextMenu rebuilds the title dropdown for the
 * current flag. Menu positions map to MainActivity, CarFriendActivity and a fresh VipActivity.
 * findViewById relies on the layout set in loadViewLayout.
 */
package com.braredor.skoda.skodacare;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.compat.BitmapHelper;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.cache.CacheHelper;
import com.braredor.skoda.skodacare.utils.cache.ImageResizer;
import com.braredor.skoda.skodacare.view.PopMenu;

/**
 * 会员界面
 */
public class VipActivity extends BaseActivity {
	/**
	 * Also stored in CURRENT_FRAGMENT when the layout loads.
	 */
	protected static final String LOG = "VipActivity";

	private PopMenu popMenu;
	private RelativeLayout content_vip, content_greenvip, content_goldvip,content_personal;
	private LinearLayout cf_greenvip, cf_goldvip,ibBack;
	private TextView tvMyTitle;
	private ImageView ivGreenVip1, ivGreenVip2, ivGreenVip3, ivGreenVip4,
			ivGreenVip5, ivGreenVip6;
	private ImageView ivglodVip1, ivglodVip2, ivglodVip3, ivglodVip4,
			ivglodVip5, ivglodVip6;
	/**
	 * Holds one of CONST.VIP_MAIN, GREENVIP_MAIN or GOLDVIP_MAIN. It decides both back navigation
	 * and the menu contents, so it must change together with the visible panel.
	 */
	private int flag = CONST.VIP_MAIN;
	private TextView tvTitle_first,tvTitle_second;
	private boolean  isVoice;	
	protected ImageResizer mImageFetcher;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_vip);
		CURRENT_FRAGMENT = LOG;
		// Turns off Umeng's automatic activity timing, so the screen is tracked as the page named
		// in onPageStart/onPageEnd.
		MobclickAgent.openActivityDurationTrack(false);
		// Read here and used in backClick to choose between finishing and navigating.
		isVoice = getIntent().getBooleanExtra("voice", false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("会员尊享");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("会员尊享");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {
		// Decoded images target 77dp by 77dp, converted to pixels for this screen's density.
		mImageFetcher = CacheHelper.createImageFetcher(this,(int) BitmapHelper.dip2px(this, 77), (int) BitmapHelper.dip2px(this, 77), 0);
		mImageFetcher.setExitTasksEarly(false);
		mImageFetcher.setImageFadeIn(false);
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		// The stored "mcontent" text, or the default, is shown after a long run of leading spaces.
		String mcontent = "                                                          "
				+ SpUtil.getPreferences("mcontent", "示例关爱");
		tvMyTitle.setText(mcontent);

		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		// The title bar shows only the second title, which also opens the dropdown menu.
		tvTitle_first.setVisibility(View.GONE);
		tvTitle_second.setText(R.string.vip);
		// Clicks are routed to this activity's onClick, together with cf_greenvip and cf_goldvip.
		ibBack.setOnClickListener(this);
		
		// 初始化布局控件
		content_vip = (RelativeLayout) findViewById(R.id.content_vip);
		content_greenvip = (RelativeLayout) findViewById(R.id.content_greenvip);
		content_goldvip = (RelativeLayout) findViewById(R.id.content_goldvip);
		cf_greenvip = (LinearLayout) findViewById(R.id.cf_greenvip);
		cf_goldvip = (LinearLayout) findViewById(R.id.cf_goldvip);
		cf_greenvip.setOnClickListener(this);
		cf_goldvip.setOnClickListener(this);

		ivGreenVip1 = (ImageView) findViewById(R.id.iv_greenvip1);
		ivGreenVip2 = (ImageView) findViewById(R.id.iv_greenvip2);
		ivGreenVip3 = (ImageView) findViewById(R.id.iv_greenvip3);
		ivGreenVip4 = (ImageView) findViewById(R.id.iv_greenvip4);
		ivGreenVip5 = (ImageView) findViewById(R.id.iv_greenvip5);
		ivGreenVip6 = (ImageView) findViewById(R.id.iv_greenvip6);
		ivglodVip1 = (ImageView) findViewById(R.id.iv_goldvip1);
		ivglodVip2 = (ImageView) findViewById(R.id.iv_goldvip2);
		ivglodVip3 = (ImageView) findViewById(R.id.iv_goldvip3);
		ivglodVip4 = (ImageView) findViewById(R.id.iv_goldvip4);
		ivglodVip5 = (ImageView) findViewById(R.id.iv_goldvip5);
		ivglodVip6 = (ImageView) findViewById(R.id.iv_goldvip6);

		// All twelve panel images load through the fetcher by resource id. Its cache is cleared in
		// onDestroy.
		mImageFetcher.loadImage(R.drawable.greenvip1, ivGreenVip1);
		mImageFetcher.loadImage(R.drawable.greenvip2, ivGreenVip2);
		mImageFetcher.loadImage(R.drawable.greenvip3, ivGreenVip3);
		mImageFetcher.loadImage(R.drawable.greenvip4, ivGreenVip4);
		mImageFetcher.loadImage(R.drawable.greenvip5, ivGreenVip5);
		mImageFetcher.loadImage(R.drawable.greenvip6, ivGreenVip6);
		mImageFetcher.loadImage(R.drawable.goldvip1, ivglodVip1);
		mImageFetcher.loadImage(R.drawable.goldvip2, ivglodVip2);
		mImageFetcher.loadImage(R.drawable.goldvip3, ivglodVip3);
		mImageFetcher.loadImage(R.drawable.goldvip4, ivglodVip4);
		mImageFetcher.loadImage(R.drawable.goldvip5, ivglodVip5);
		mImageFetcher.loadImage(R.drawable.goldvip6, ivglodVip6);

		// Builds the initial two-item menu for VIP_MAIN.
		showTextMenu();
	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first; the switch below then handles this screen's own
		// ids.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cf_greenvip:
			// The flag is set after the panel switch and before showTextMenu, so the rebuilt menu
			// gains a third entry.
			showContentView(content_greenvip, content_vip);
			flag = CONST.GREENVIP_MAIN;
			showTextMenu();
			break;
		case R.id.cf_goldvip:
			showContentView(content_goldvip, content_vip);
			flag = CONST.GOLDVIP_MAIN;
			showTextMenu();
			break;
		case R.id.ibBack:
			backClick();
			// The menu is rebuilt even when backClick has just finished the activity.
			showTextMenu();
			break;
		}
	}

	/**
	 * With the voice extra the activity only finishes. Otherwise, from VIP_MAIN it opens
	 * CarFriendActivity and finishes; from a sub-panel it slides back to content_vip and resets
	 * the flag and the title.
	 */
	private void backClick() {
		if(isVoice){
			finish();
		}else{
		if (flag == CONST.VIP_MAIN) {
			Intent intent = new Intent(this, CarFriendActivity.class);
			startActivity(intent);
			finish();
		}else if (flag == CONST.GREENVIP_MAIN) {
			backjump(content_vip, content_greenvip);
			flag = CONST.VIP_MAIN;
			tvTitle_second.setText(R.string.vip);
		}else if (flag == CONST.GOLDVIP_MAIN) {
			backjump(content_vip, content_goldvip);
			flag = CONST.VIP_MAIN;
			tvTitle_second.setText(R.string.vip);
		}
		}
		
	}

	/**
	 * Reverses showContentView: inview shows and outview hides, with slide-left-in and
	 * slide-right-out animations.
	 */
	public void backjump(View inview, View outview) {
		outview.setVisibility(View.GONE);
		inview.setVisibility(View.VISIBLE);
		outview.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out));
		inview.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in));
	}

	/**
	 * Hides outView and shows inView at once. The animations attached to each make the switch
	 * slide left.
	 */
	private void showContentView(View inView, View outView) {
		outView.setVisibility(View.GONE);
		inView.setVisibility(View.VISIBLE);
		outView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out));
		inView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in));
	}
	
	/**
	 * Shows only the second title and gives it the string resource.
	 */
	private void tvSecondTitleVisible(int title) {
		tvTitle_first.setVisibility(View.GONE);
		tvTitle_second.setVisibility(View.VISIBLE);
		tvTitle_second.setText(title);
	}

	private void tvFirstTitleVisible(int title) {
		tvTitle_second.setVisibility(View.GONE);
		tvTitle_first.setVisibility(View.VISIBLE);
		tvTitle_first.setText(title);
	}
	
	/**
	 * Restores the head_image arrow once the menu closes. Bounds are set because
	 * setCompoundDrawables draws with the drawable's existing bounds.
	 */
	public void changeTitleimg(){
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}
	private void showTextMenu() {
		String[] titles = null;
		// VIP_MAIN lists two targets; the sub-panels add a third that reopens VipActivity.
		if (flag == CONST.VIP_MAIN) {
			tvSecondTitleVisible(R.string.vip);
			titles = new String[] { getString(R.string.mobilecare_firstview),
					getString(R.string.carfriend), };
		}else if (flag == CONST.GREENVIP_MAIN) {
			tvSecondTitleVisible(R.string.greenvip);
			titles = new String[] { getString(R.string.mobilecare_firstview),
					getString(R.string.carfriend), getString(R.string.vip),};
		}else if (flag == CONST.GOLDVIP_MAIN) {
			tvSecondTitleVisible(R.string.goldvip);
			titles = new String[] { getString(R.string.mobilecare_firstview),
					getString(R.string.carfriend), getString(R.string.vip),};
		}

		// Tapping the title switches the arrow to head_img2 and drops the menu below the title.
		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.head_img2);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, drawable, null);
				popMenu.showAsDropDown(v);
			}
		});

		// A new PopMenu replaces the old one on every call, so the title listener always opens the
		// current one.
		popMenu = new PopMenu(this);
		popMenu.addItems(titles);

		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 2 exists only in the sub-panel menus. It starts a fresh VipActivity,
				// which opens at VIP_MAIN.
				switch (position) {
				case 0:
					Intent intent = new Intent(VipActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
					break;

				case 1:
					Intent intent2 = new Intent(VipActivity.this, CarFriendActivity.class);
					startActivity(intent2);
					finish();
					break;
				case 2:
					Intent intent3 = new Intent(VipActivity.this, VipActivity.class);
					startActivity(intent3);
					finish();
					break;
				default:
					break;
				}
				popMenu.dismiss();
			}
		});
		// popupWindow is reached through the class, so this listener is set on a static field
		// shared by every screen that uses PopMenu.
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				changeTitleimg();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the fetcher's cache and drops the reference once the activity is destroyed.
		if (mImageFetcher!=null) {
			mImageFetcher.clearCache();
			 mImageFetcher = null;
		}
	}
}
