/*
 * Shows a fixed social media page inside a WebView with a title bar, a back button and a drop-down
 * navigation menu. loadViewLayout sets the layout, switches analytics to manual page tracking and
 * reads a "voice" intent flag. findViewById wires the title and back button, enables JavaScript,
 * loads the page, keeps link navigation inside the WebView and builds the menu. The back button's
 * behaviour depends on that flag and on the WebView's history.
 */
package com.braredor.skoda.skodacare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

public class WeiboActivity extends BaseActivity {
	public static final String LOG = "WeiboActivity";
	private WebView wbweb;

	/**
	 * Static, so it is shared by every instance and readable from other classes; showTextMenu
	 * builds menu labels only while it equals WEIBO_MAIN.
	 */
	public static int flag = CONST.WEIBO_MAIN;
	/**
	 * True when the launching intent carried a "voice" extra of true; defaults to false when the
	 * extra is absent.
	 */
	private boolean isVoice;
	private LinearLayout ibBack;
	private PopMenu popMenu;
	private TextView tvMyTitle;
	private TextView tvTitle_first;
	private TextView tvTitle_second;

	protected void loadViewLayout() {
		setContentView(R.layout.activity_weibo);
		// Turns off automatic duration tracking so the page is counted only by the matching
		// onPageStart and onPageEnd names in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = LOG;
		isVoice = getIntent().getBooleanExtra("voice", false);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("车友汇微博"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("车友汇微博"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}

	@SuppressWarnings("deprecation")
	protected void findViewById() {
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		String mcontent = "                                                          "
				+ SpUtil.getPreferences("mcontent", "斯柯达关爱");
		tvMyTitle.setText(mcontent);
		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		tvTitle_second.setText("车友汇微博");
		tvTitle_first.setVisibility(View.GONE);
		// Passes this activity as the click listener, which the compiler accepts only because
		// BaseActivity provides the listener type; clicks arrive in onClick below.
		ibBack.setOnClickListener(this);
		wbweb = (WebView) findViewById(R.id.news_webview);
		// JavaScript is turned on before the page load is requested.
		wbweb.getSettings().setJavaScriptEnabled(true);

		wbweb.loadUrl("http://weibo.com/examplepage");
		wbweb.setWebViewClient(new WebViewClient() {
			// Loads every clicked link into this same WebView and returns true, so navigation
			// stays on this screen instead of being offered to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;// 已自行加载，WebView 不必再加载
			}

			@SuppressLint("NewApi")
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// 证书有误时默认取消加载
				super.onReceivedSslError(view, handler, error);
			}
		});
		showTextMenu();
	}

	/**
	 * Only the back button is handled; clicks from any other view id do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibBack :
				backClick();
				break;
		}
	}

	/**
	 * Checks run in a fixed order: a voice launch simply finishes; otherwise one step of WebView
	 * history is undone if any exists; only with no history left does it open CarFriendActivity
	 * and finish.
	 */
	private void backClick() {
		if(isVoice){
			finish();
			return;
		}
		if(wbweb.canGoBack()){
			wbweb.goBack();
			return;
		}
		
		Intent intent = new Intent(WeiboActivity.this, CarFriendActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Hides outView and shows inView, then attaches a slide-out animation to the hidden view and a
	 * slide-in animation to the shown one.
	 */
	private void showContentView(View inView, View outView) {
		outView.setVisibility(View.GONE);
		inView.setVisibility(View.VISIBLE);
		outView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_left_out));
		inView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_right_in));
	}

	private void tvSecondTitleVisible(int title) {
		tvTitle_first.setVisibility(View.GONE);
		tvTitle_second.setVisibility(View.VISIBLE);
		tvTitle_second.setText(title);
	}

	/**
	 * title is a string resource id, because setText(int) resolves it through resources rather
	 * than showing the number.
	 */
	private void tvFirstTitleVisible(int title) {
		tvTitle_second.setVisibility(View.GONE);
		tvTitle_first.setVisibility(View.VISIBLE);
		tvTitle_first.setText(title);
	}

	public void changeTitleimg() {
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);
		/// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}

	// 弹出菜单
	private void showTextMenu() {
		String[] titles = null;
		// Index 0 of these labels maps to MainActivity and index 1 to CarFriendActivity in the
		// switch below.
		if (flag == CONST.WEIBO_MAIN) {
			titles = new String[] {getString(R.string.mobilecare_firstview),getString(R.string.carfriend) };
		}
		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Drawable drawable = getResources().getDrawable(R.drawable.head_img2);
				/// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, drawable, null);
				popMenu.showAsDropDown(v);
			}
		});

		popMenu = new PopMenu(this);
		popMenu.addItems(titles);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = null;
				// Each case starts its target and then finishes this activity; any other position
				// only closes the menu.
				switch (position) {
					case 0 :
						intent = new Intent(WeiboActivity.this,
								MainActivity.class);
						startActivity(intent);
						finish();
						break;
					case 1 :
						intent = new Intent(WeiboActivity.this,
								CarFriendActivity.class);
						startActivity(intent);
						finish();
						break;
				}
				// Closing the menu triggers the dismiss listener, which restores the title's
				// closed-state arrow.
				popMenu.dismiss();
			}
		});

		// 监听popmenu的关闭事件
		PopMenu.popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						changeTitleimg();
					}
				});
	}
}
