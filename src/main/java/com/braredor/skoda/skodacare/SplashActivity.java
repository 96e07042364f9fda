/*
 * Startup screen that resets the stored login and update flags and logs the app out. It then opens
 * MainActivity after a fixed delay. In parallel, a background thread posts to a remote limit.html
 * and stores any non-null reply under the "isLimit" preference for later screens.
 */
package com.braredor.skoda.skodacare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.manager.HttpUtil;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;

public class SplashActivity extends Activity{
	
	protected final static String LOG ="SplashActivity";
	private SkodaCareApp appContext;
	private String isLimit;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splashlayout);
		
		SpUtil.putPreferences("isLogin", false);//初始化退出状态，登录状态为FALSE;
	    appContext = (SkodaCareApp)getApplication();
	    appContext.exitLogin();
	    SpUtil.putPreferences("flagUpdate", false);
	    MobclickAgent.setDebugMode(true);
	    // After 3000 ms the handler below launches MainActivity and finishes this screen.
	    mMainHandler.sendEmptyMessageDelayed(0, 3000); 
	    new Thread(new Runnable(){
	 		@Override
	 		public void run() {		
	 			// Runs off the main thread because it does a network post. A null reply leaves any
	 			// earlier stored "isLimit" value unchanged.
	 			isLimit = isLimitWeixin();
	 			if(isLimit!=null){
	 				SpUtil.putPreferences("isLimit",isLimit);				
	 			}
	 		}
	 	}).start();
	}	
	
	@Override
	protected void onDestroy() {
		// Removes the pending delayed message so MainActivity is not started after this screen is
		// already destroyed.
		mMainHandler.removeCallbacksAndMessages(null);    
		super.onDestroy();
	}

	private Handler  mMainHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {            
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClass(SplashActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The "splash" extra lets MainActivity tell it was opened from this screen.
			intent.putExtra("splash", "splash");
			startActivity(intent);
			SplashActivity.this.finish();
		}
	   };
	   
	   private String isLimitWeixin(){
			String path = UrlpathUtil.weixinpath+"limit.html";
			return HttpUtil.submitPostData(null,path);
		}     
}
