/*
 * Menu screen with four sign-category rows, each opening its own activity and closing this one.
 * The header carries a back button and a two-item drop-down. The "voice" extra decides where back
 * goes: with it set, the screen just finishes and returns to its caller; otherwise it opens
 * CareActivity explicitly. findViewById first looks up and wires the header, then attaches this
 * activity as the click listener of the rows, so all row clicks go through the one onClick switch.
 */
package com.braredor.skoda.skodacare;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

public class TrafficSignActivity extends BaseActivity {
	protected final static String LOG = "TrafficSignActivity";
	    int flag = CONST.TRAFFIC_SIGN;
	    private LinearLayout ll_jingao;
		private LinearLayout ll_jingzhi;
		private LinearLayout ll_zhishi;
		private LinearLayout ll_zhilu;
		private LinearLayout content_jingao;
	 
		private TextView tvMyTitle ;
		private TextView tvTitle_first ;
		private TextView tvTitle_second ;
		private LinearLayout ibBack;
		private PopMenu popMenu;
		private boolean isVoice;
		
		@Override
		protected void loadViewLayout() {
			this.setContentView(R.layout.trafficsign);
			MobclickAgent.openActivityDurationTrack(false);	
			CURRENT_FRAGMENT = "TrafficSignActivity";
			// Defaults to false when the extra is absent, which makes the back button open
			// CareActivity.
			isVoice = getIntent().getBooleanExtra("voice", false);
		}
	
		@Override
		public void onResume() {
			super.onResume();
			// The page name started here matches the one ended in onPause, so the two analytics
			// calls stay paired.
			MobclickAgent.onPageStart("交通标识"); // 统计页面		
			MobclickAgent.onResume(this); // 统计时长
		}

		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("交通标识"); //页面跳转
			MobclickAgent.onPause(this); // 保证 onPause 时调用此方法
		}	
		
		@Override
		protected void findViewById() {
		    // findView must run first because setView uses the row views it looks up.
		    findView();
		    setView();	
	    }
		
		private void findView() {
			tvMyTitle = (TextView) findViewById(R.id.tvTitle);
			// The long run of spaces is prefixed to the stored "mcontent" preference, which falls
			// back to a default title when unset.
			String mcontent = "                                                          "+SpUtil.getPreferences("mcontent", "斯柯达关爱");
			tvMyTitle.setText(mcontent);
			ibBack = (LinearLayout) findViewById(R.id.ibBack);
			tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
			tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
			tvTitle_second.setText("交通标识");
			
			ibBack.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// When opened with the voice flag the caller is still on the back stack, so
	            	// finishing alone returns there.
	            	if(isVoice){
	            		TrafficSignActivity.this.finish();
	            	}else{
		                Intent intent = new Intent(TrafficSignActivity.this,CareActivity.class);
                        startActivity(intent); 
		                finish();
	            	}
	            }
	        });
			
			showTextMenu();
			
			content_jingao = (LinearLayout)findViewById(R.id.content_jingao);
			ll_jingao = (LinearLayout) findViewById(R.id.jingao);
			ll_jingzhi = (LinearLayout) findViewById(R.id.jingzhi);
			ll_zhishi = (LinearLayout) findViewById(R.id.zhishi);
			ll_zhilu = (LinearLayout) findViewById(R.id.zhilu);
		}
		
		private void setView() {
			// Each row uses this activity as its listener, so clicks arrive in onClick and are
			// told apart by view id.
			ll_jingao.setOnClickListener(this);
			ll_jingzhi.setOnClickListener(this);
			ll_zhishi.setOnClickListener(this);
			ll_zhilu.setOnClickListener(this);		
		}
		
		@Override
		public void onClick(View v) {		
			// Ids other than the four rows match no case and are ignored.
			int id=v.getId();
			switch(id){
			case R.id.jingao:
				Intent intent = new Intent(this,WarningActivity.class);
				startActivity(intent);
				finish();
			    break;
			case R.id.jingzhi:
				intent = new Intent(this,ForbidActivity.class);
				startActivity(intent);
				finish();
			    break;
			case R.id.zhishi:
				intent = new Intent(this,PointActivity.class);
				startActivity(intent);
				finish();
			    break;
			case R.id.zhilu:
				intent = new Intent(this,PiontRoadActivity.class);
				startActivity(intent);
				finish();
			    break;
			}
		}
		/**
		 * Restores the normal head_image icon after the menu closes. Bounds are set first because
		 * setCompoundDrawables draws nothing for a drawable without bounds.
		 */
		public void changeTitleimg(){
			 Drawable drawable = getResources().getDrawable(
			 R.drawable.head_image);
			 drawable.setBounds(0, 0, drawable.getMinimumWidth(),
			 drawable.getMinimumHeight());
			 tvTitle_second.setCompoundDrawables(null, null, drawable, null);
		}
		
		/**
		 * 显示下拉列表
		 */
		private void showTextMenu() {
			// Only two entries here: home and CareActivity, matching positions 0 and 1 in the
			// switch below.
			final String[] titles = new String[] {"斯柯达关爱首页","关爱随身"};
			tvTitle_second.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {				 
					Drawable drawable3= getResources().getDrawable(
                            R.drawable.head_img2);
				    drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
				    		drawable3.getMinimumHeight());
				    tvTitle_second.setCompoundDrawables(null, null, drawable3, null);
				    popMenu.showAsDropDown(v);
				}
			});
			// popMenu is created after the title click listener is attached, which works because
			// the listener only reads popMenu later, on a click.
			popMenu = new PopMenu(this);
			popMenu.addItems(titles);
			popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					switch(position){
					case 0:
						    Intent intent = new Intent(TrafficSignActivity.this,MainActivity.class);
						    startActivity(intent);
						    finish();
					   break;
					case 1:
						    intent = new Intent(TrafficSignActivity.this,CareActivity.class);
				    		startActivity(intent);
				    		finish();
						break;
					}
					// Dismissing fires the dismiss listener below, which resets the title icon.
					popMenu.dismiss();				
				}
			});
			popMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					changeTitleimg();
				}
			});
		}	
}
