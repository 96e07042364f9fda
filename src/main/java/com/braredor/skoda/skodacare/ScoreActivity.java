package com.braredor.skoda.skodacare;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

public class ScoreActivity extends BaseActivity{

	protected static final String LOG="ScoreActivity";
	private TextView tvMyTitle;
	private TextView tvTitle_first;
	private TextView tvTitle_second;
	private LinearLayout ibBack;
	private WebView score_webview;
	private PopMenu popMenu;
	/**
	 * Set from the "voice" extra, which defaults to false when the extra is absent.
	 */
	private boolean isVoice;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_score);
		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = LOG;
		isVoice=getIntent().getBooleanExtra("voice",false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 返回当前页面的名称
		MobclickAgent.onPageStart("系统评分");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 要跟"onPageStart"中写的字符串一样
		MobclickAgent.onPageEnd("系统评分");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {
		tvMyTitle = (TextView)findViewById(R.id.tvTitle);
		String mcontent="                                                          "+SpUtil.getPreferences("mcontent", "斯柯达关爱");
		tvMyTitle.setText(mcontent);
		tvTitle_first =  (TextView)findViewById(R.id.tvTitle_first);
		tvTitle_second =  (TextView)findViewById(R.id.tvTitle_second);
		tvTitle_second.setText("系统评分");
		showTextMenu();
		
		ibBack = (LinearLayout)findViewById(R.id.ibBack);
		ibBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isVoice){
					finish();
				}else{
					Intent intent=new Intent(ScoreActivity.this,AboutActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
        score_webview = (WebView)findViewById(R.id.score_webview);
      	score_webview.getSettings().setJavaScriptEnabled(true);
      	// May return null when the package lookup fails or the key is missing from the meta-data.
      	String chanel = getLoadChanelByTag("UMENG_CHANNEL");
      	Intent appStartIntent = null;
      	if(appStartIntent==null){
      		appStartIntent = new Intent(Intent.ACTION_VIEW);
      		// Opens the store listing for this app's own package id, taken from getPackageName(),
      		// instead of a fixed id.
      		Uri uriObj = Uri.parse("market://details?id="+getPackageName());
      		appStartIntent.setData(uriObj);
      	}
      	try {
      		startActivity(appStartIntent);
      	} catch (ActivityNotFoundException e) {
      		// No app store on the device: the screen stays, with only its web view.
      	}
      	// With no channel, or an empty one, the default page is loaded. A channel containing
      	// either of the first two markers loads no page. A channel containing the third marker
      	// gets its own page, and any other channel gets the default page.
      	if(chanel!=null && !TextUtils.isEmpty(chanel)){
     		if(chanel.contains("360") || chanel.contains("百度")){
      			
      		}else if(chanel.contains("豌豆荚")){
      			System.out.println("*******************");
      			score_webview.loadUrl("http://www.wandoujia.com/apps/com.braredor.skoda.skodacare");
      		}else{
      			score_webview.loadUrl("http://apk.hiapk.com/html/2013/12/2082987.html");
      		}
      	}else{
      		score_webview.loadUrl("http://apk.hiapk.com/html/2013/12/2082987.html");
      	}
      	// Returning true after loading the URL in the same view keeps links inside this screen
      	// instead of handing them to another app.
      	score_webview.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
      	});
	}
	
	/**
	 * 得到渠道号
	 */
	private String getLoadChanelByTag(String tag)
	{	
		// Bundle.getString returns null for a missing key, so callers must handle null as well as
		// an empty value.
		String metaValue=null;
		try {
		    ApplicationInfo appInfo = getPackageManager()
		            .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		    metaValue = appInfo.metaData.getString(tag);
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}
		return metaValue;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the web history first and is consumed only while a previous page exists;
		// otherwise the superclass handles the key.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(score_webview.canGoBack()){
				score_webview.goBack();
				return true;
				}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showTextMenu(){
		// The titles are read from string resources; their order fixes the positions used in the
		// switch below.
		String[] titles = {getString(R.string.mobilecare_firstview),getString(R.string.about)};
		tvTitle_second.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				//点击之后变成下拉icon
				Drawable drawable3= getResources().getDrawable(R.drawable.head_img2);
				
				drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, drawable3, null);
				
				popMenu.showAsDropDown(v);
			}
			
		});
		popMenu = new PopMenu(this);
		
		popMenu.addItems(titles);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view,
					int position,
					long id){
				// Both cases start the target activity before finishing this screen.
				switch (position) {
				case 0:
					Intent intent_home=new Intent(ScoreActivity.this, MainActivity.class);
					startActivity(intent_home);
					finish();
					break;
				case 1:
					Intent intent=new Intent(ScoreActivity.this, AboutActivity.class);
					startActivity(intent);
					finish();
					break;
				}
				popMenu.dismiss();
			}
		});
		
		// Closing the menu, by picking an item or otherwise, restores the title icon through
		// changeTitleimg.
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
                changeTitleimg();
			}
		});

	}
	
	public void changeTitleimg(){
		
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);
		
		// The bounds are required because setCompoundDrawables does not size the drawable itself.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}
}
