/*
 * Shows a dealer-navigation menu with two entries, each opening another activity and finishing
 * this one. The back button only finishes when the launch intent carried the "voice" extra;
 * otherwise it opens MainActivity first. A "new" badge appears when the havenewsell preference is
 * true, and the flag is cleared at once so the badge shows on just the next visit. Page time is
 * reported to Umeng by hand in onResume and onPause.
 */
package com.braredor.skoda.skodacare;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.utils.SpUtil;

public class SellActivity extends BaseActivity implements View.OnClickListener{
		private TextView tvMyTitle;
		public static final String LOG = "SellActivity";
		private LinearLayout ibBack;
		private TextView tvTitle_first;
		private TextView tvTitle_second;
		private RelativeLayout ll_sellnavigate;
		private boolean isVoice;
		private ImageView iv_new;
		private RelativeLayout ll_happyguide;
		@Override
		protected void loadViewLayout() {
			setContentView(R.layout.sell_navigate);  
			ll_sellnavigate = (RelativeLayout) findViewById(R.id.ll_sellnavigate);
			ll_happyguide = (RelativeLayout) findViewById(R.id.ll_happyguide);
			ibBack = (LinearLayout) findViewById(R.id.ibBack);
			ibBack.setOnClickListener(this);

			tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
			tvTitle_first.setText("经销商导航");
			iv_new = (ImageView)findViewById(R.id.iv_gengxin);
			tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
			tvTitle_second.setVisibility(View.GONE);
			//判断经销商导航是否有更新，如果有，显示图标
			Boolean isShowNew = SpUtil.getPreferences("havenewsell", false);
			// The flag is reset in the same step that shows the badge, so one update signal lights
			// it once.
			if(isShowNew){
				//显示图标，提示有更新
				iv_new.setVisibility(View.VISIBLE);
				//修改status状态，为false
				SpUtil.putPreferences("havenewsell", false);
			}
			
			// With automatic activity tracking off, onPageStart and onPageEnd in onResume and
			// onPause are what report this screen.
			MobclickAgent.openActivityDurationTrack(false); 
			// Records this screen's tag in the inherited CURRENT_FRAGMENT field.
			CURRENT_FRAGMENT = SellActivity.LOG;
			//如果是语音发起的activity，在回退时就退出，不回site
			isVoice = getIntent().getBooleanExtra("voice", false);
		}
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("经销商导航");	
			MobclickAgent.onResume(this);
		}
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("经销商导航");
			MobclickAgent.onPause(this);
		}
		
		/**
		 * Uses ll_sellnavigate and ll_happyguide, which loadViewLayout assigns, so it must run
		 * after that method or these calls hit null.
		 */
		@Override
		protected void findViewById() {
			tvMyTitle = (TextView) findViewById(R.id.tvTitle);
			// The stored mcontent title, or the default text when none is stored, is drawn after a
			// long run of leading spaces.
			String mcontent = "                                                          " +SpUtil.getPreferences("mcontent", "斯柯达关爱");
			tvMyTitle.setText(mcontent);
			ll_sellnavigate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Finishing after startActivity takes this screen off the back stack, so back
					// from the target does not return here.
					Intent intent = new Intent(SellActivity.this, NavigateActivity.class);
					startActivity(intent);
					finish();
				}
			});
			ll_happyguide.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SellActivity.this,HappyGuid.class);
					startActivity(intent);
					finish();
				}
			});
			
		}
		@Override
		public void onClick(View v) {
			// The base class handler runs for every click before the back-button check.
			super.onClick(v);
			if(v.equals(ibBack)) {
				if(isVoice == true){
					finish();
				}else{
					Intent intent = new Intent(this,MainActivity.class);
					startActivity(intent);
					setContentView(R.layout.ncontent);
					finish();
				}
			}
		}
}
