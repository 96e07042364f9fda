/*
 * Runs the About screen, whose rows open the hotline, voice tips, magazine, feedback, store rating
 * and share flows. Its version row either starts an update check through UpdateManager or, if an
 * update is already running, reopens a progress dialog. While that dialog is set up, a background
 * thread polls UpdateManager's static notifyprogress every three seconds and posts messages to
 * this screen's Handler, which moves the bar and closes the dialog at 100. The updatethread field
 * marks which thread owns the polling, and onDestroy clears it and empties the Handler queue. The
 * same check-or-reopen flow runs once on creation when the intent's Vver extra equals voice.
 */
package com.braredor.skoda.skodacare;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.manager.NetUtil;
import com.braredor.skoda.skodacare.manager.UpdateManager;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

/**
 * 关于类
 * 
 */
@SuppressLint("NewApi")
public class AboutActivity extends BaseActivity {

	/**
	 * Also serves as the screen's tag: loadViewLayout stores it in CURRENT_FRAGMENT.
	 */
	public final static String LOG = "AboutActivity";
	/**
	 * Static, so one value is shared by every instance of this screen and outlives it; backClick
	 * reads it to choose where back leads.
	 */
	static int flag = CONST.ABOUT_MAIN;
	private ProgressBar mProgress;
	private Dialog downloadDialog;
	private Notification updateNotification;
	private NotificationManager updateNotificationManager;
	private LinearLayout ibBack;
	private TextView tvMyTitle;
	private TextView tvTitle_first;
	private TextView tvTitle_second;
	private TextView abverTextView;
	private RelativeLayout shareImg, versionimg, hotlineImg, ab_magazine,
			ab_feedback, content_about, ab_score, vsmImg;
	private PopMenu popMenu;
	private boolean isVoice;
	private LinearLayout content_yuyin;
	/**
	 * Works as an ownership token: a polling loop keeps going only while this field still points
	 * at its own thread, so replacing or clearing it stops the older loop at its next check.
	 */
	private Thread updatethread;
	/**
	 * Holds the Vver extra, or an empty string when the intent has no extras; the later test calls
	 * equals on the constant, so a missing Vver key giving null is handled too.
	 */
	private String voiceflag;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_about);
		MobclickAgent.openActivityDurationTrack(false);
		if(getIntent().getExtras()!=null){
			voiceflag=getIntent().getExtras().getString("Vver");
		}else{
			voiceflag="";
		}
		
		CURRENT_FRAGMENT = LOG;
		
		// Defaults to false; when true, backClick only finishes instead of opening MainActivity.
		isVoice = (getIntent().getBooleanExtra("voice", false));
	}
	
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("关于我们"); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	 
	}
	
	public void onPause() {
	    super.onPause();
	    // Uses the same page name as onPageStart in onResume so the two analytics events pair up.
	    MobclickAgent.onPageEnd("关于我们"); 
	    MobclickAgent.onPause(this);
	}	

	@Override
	protected void onDestroy(){
		// Drops any queued 100, 200 or 300 message so none runs against the views of a destroyed
		// screen.
		handler.removeCallbacksAndMessages(null);
		// The polling thread is no longer this screen's, so once woken it ends its loop.
		Thread polling = updatethread;
		updatethread = null;
		if (polling != null) polling.interrupt();
		super.onDestroy();
	}

	@Override
	protected void findViewById() {
		
		// Built once here and handed to each UpdateManager this screen creates; the cancel button
		// and message 200 both cancel notification id 0 through this manager.
		updateNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		
		// With Vver set to voice, the version row's behaviour runs at once, before the views below
		// are looked up.
		if("voice".equals(voiceflag)){
			// updateingflag is not declared here; false starts a fresh check, true reopens the
			// progress dialog of the update already running.
			if (!updateingflag) {
				//判断网络是否可用
				ConnectivityManager cmanager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		        // A null active network means no connection, so no check is started and a prompt
		        // is shown instead.
		        if(cmanager.getActiveNetworkInfo()!=null){
			    ProgressDialog dialog  = ShowDialog("检测版本中", AboutActivity.this);	
			    // UpdateManager receives the progress dialog and this screen's handler to work
			    // with during the check.
			    UpdateManager manager = new UpdateManager(
						this, dialog, updateNotificationManager,
						updateNotification, handler);
			    manager.checkUpdateInfoProgressBar();
		        }else{
		        	showPromptDialog(AboutActivity.this, "网络不可用，版本状态检测失败");
		        }
			} else {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(AboutActivity.this);
				builder.setTitle("更新中...");				
				builder.setMessage("SkodaCare");
				LayoutInflater inflater = LayoutInflater.from(AboutActivity.this);
				View v = inflater.inflate(R.layout.progress, null);
				mProgress = (ProgressBar) v.findViewById(R.id.progress);
				// Seeded with the current progress so the bar is not empty until the first
				// three-second poll.
				mProgress.setProgress(UpdateManager.notifyprogress);
				builder.setView(v);
				builder.setCancelable(false);
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Clearing updateingflag ends the polling loop at its next check;
								// interceptFlag is UpdateManager's static flag, set here on a user
								// cancel.
								updateingflag = false;
								UpdateManager.interceptFlag = true;
								updateNotificationManager.cancel(0);
								// abverTextView is assigned further down this method, which has
								// finished before the button can be tapped.
								abverTextView.setText("版本状态");
							}
						});
				
				builder.setPositiveButton("后台下载",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only hides the dialog; the polling thread keeps running and
								// keeps updating mProgress.
								dialog.dismiss();
							}
						});
				
				downloadDialog = builder.create();
				downloadDialog.show();
				// Any older polling thread stops once this field points at the new one.
				updatethread = new Thread(new Runnable() {

					@Override
					public void run() {
						// Polls every 3 seconds. The loop ends when updateingflag is cleared, for
						// example by the cancel button, when notifyprogress goes above 100, or when
						// this is no longer the screen's polling thread (a newer one or destroy).
						while ((UpdateManager.notifyprogress <=100)&& updateingflag && updatethread == Thread.currentThread()) {
							try {
								//定时刷新下载进度
								Thread.sleep(3000);
								// Example: when notifyprogress reaches 100, one pass sends 100,
								// filling the bar, and then 200, closing the dialog and resetting
								// the version text.
								handler.sendEmptyMessage(100);
								if (UpdateManager.notifyprogress == 100) {
									handler.sendEmptyMessage(200);
								}
							} catch (InterruptedException e) {
								// An interrupt from onDestroy lands here; the loop condition is
								// then rechecked and fails because updatethread was cleared.
								e.printStackTrace();
							}

						}
					}
				});
				updatethread.start();
				
			}
			
		}
		
		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		tvTitle_first.setText(R.string.about);
		tvTitle_second.setVisibility(View.GONE);
		ibBack.setOnClickListener(this);
		content_about = (RelativeLayout) findViewById(R.id.content_about);
		versionimg = (RelativeLayout) findViewById(R.id.ab_version);
		shareImg = (RelativeLayout) findViewById(R.id.ab_share);
		hotlineImg = (RelativeLayout) findViewById(R.id.ab_hotline);
        vsmImg    = (RelativeLayout) findViewById(R.id.ab_vsm);
		ab_feedback = (RelativeLayout) findViewById(R.id.ab_feedback);
		ab_score = (RelativeLayout) findViewById(R.id.ab_score);
		ab_magazine = (RelativeLayout) findViewById(R.id.ab_magazine);		
		abverTextView = (TextView) findViewById(R.id.ab_versiontext);
		// Shows the in-progress text when an update started earlier is still going.
		if(updateingflag)
			abverTextView.setText("正在更新中");
		else
			abverTextView.setText("版本状态");
		versionimg.setOnClickListener(this);
		hotlineImg.setOnClickListener(this);
		shareImg.setOnClickListener(this);
		vsmImg.setOnClickListener(this);
		ab_score.setOnClickListener(this);
		ab_feedback.setOnClickListener(this);
		ab_magazine.setOnClickListener(this);
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		// Reads the mcontent preference, with a fixed default when unset, and prefixes a fixed run
		// of spaces.
		String mcontent = "                                                          " + SpUtil.getPreferences("mcontent", "斯柯达关爱");
		tvMyTitle.setText(mcontent);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 返回
		case R.id.ibBack:
			backClick();
			break;
		case R.id.ab_hotline:
			Intent intent2 = new Intent(AboutActivity.this, HotlineActivity.class);
			startActivity(intent2);
			setContentView(R.layout.ncontent);    //释放当前布局，随后finish
			finish();
			break;
		case R.id.ab_vsm:
			// 语音小贴士
			Intent intent3 = new Intent(AboutActivity.this, VocieSMActivity.class);
			startActivity(intent3);
			setContentView(R.layout.ncontent);    //释放当前布局，随后finish
			finish();
			break;
		case R.id.ab_feedback:
			// 用户反馈
			if (appContext.isLogin()) {
				Intent intent4 = new Intent(AboutActivity.this,FeedbackActivity.class);
				startActivity(intent4);
			} else {
				Intent intent4 = new Intent(AboutActivity.this, LoginActivity.class);
				intent4.putExtra("comeflag", "yijian");
				startActivity(intent4);
			}
			break;
		case R.id.ab_magazine:
			// 关爱杂志
			Intent intent6 = new Intent(AboutActivity.this,MagazineActivity.class);
			startActivity(intent6);
			setContentView(R.layout.ncontent);    //释放当前布局，随后finish
			finish();
			break;
		case R.id.ab_version:
			// Same check-or-reopen flow as in findViewById, differing only in the no-network
			// message.
			if (!updateingflag) {
				//判断网络是否可用
				ConnectivityManager cmanager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		        if(cmanager.getActiveNetworkInfo()!=null){
				ProgressDialog dialog = ShowDialog("检测版本中", this);
				UpdateManager manager = new UpdateManager(
						this, dialog, updateNotificationManager,
						updateNotification, handler);
				manager.checkUpdateInfoProgressBar();
		        }else{
		        	showPromptDialog(AboutActivity.this, "网络不可用，请检查网络");
		        }
			} else {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(AboutActivity.this);
				builder.setTitle("更新中...");
				
				builder.setMessage("SkodaCare");

				LayoutInflater inflater = LayoutInflater.from(AboutActivity.this);
				View progressView = inflater.inflate(R.layout.progress, null);
				mProgress = (ProgressBar) progressView.findViewById(R.id.progress);
				mProgress.setProgress(UpdateManager.notifyprogress);
				builder.setView(progressView);
				builder.setCancelable(false);

				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								updateingflag = false;
								UpdateManager.interceptFlag = true;
								updateNotificationManager.cancel(0);
								abverTextView.setText("版本状态");
							}
						});
				builder.setPositiveButton("后台下载",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				downloadDialog = builder.create();
				downloadDialog.show();
				updatethread = new Thread(new Runnable() {

					@Override
					public void run() {
						// Same loop as in findViewById: three-second polls until updateingflag
						// clears, progress passes 100, or another thread takes over updatethread.
						while ((UpdateManager.notifyprogress <=100)&& updateingflag && updatethread == Thread.currentThread()) {
							try {
								Thread.sleep(3000);
								//定时刷新下载进度
								handler.sendEmptyMessage(100);
								if (UpdateManager.notifyprogress == 100) {
									handler.sendEmptyMessage(200);
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

						}
					}
				});
				updatethread.start();
				
			}
			break;
		case R.id.ab_score:
			// 评分
			Intent intent = new Intent(Intent.ACTION_VIEW);  
			// Points the store at this app's own page by package name.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());  
			intent.setData(uri);  
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No app store on the device: nothing to open.
			}
			break;
		case R.id.ab_share:
			// 分享应用
			if(!NetUtil.isNetDeviceAvailable(AboutActivity.this.getApplication())){
				showPromptDialog(AboutActivity.this, "网络不可用，请检查网络连接");
			}else{
			shareText("我正在使用『斯柯达关爱』应用。点击http://www.download.example/app/care.apk即刻下载！");}
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// The handler is created during activity construction on the main thread, so this runs
		// there and may touch views.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// mProgress stays null until a progress dialog has been built.
				if(mProgress!=null)
				   mProgress.setProgress(UpdateManager.notifyprogress);
				
				break;
			case 200:
				// The dialog may already be hidden by the background-download button; notification
				// 0 is cancelled here only when it is still showing.
				if (downloadDialog != null && downloadDialog.isShowing()) {
					downloadDialog.dismiss();
					updateNotificationManager.cancel(0);
				}				
				abverTextView.setText("版本状态");
				break;
			// Has no break and falls through into default, which only breaks.
			case 300:
				abverTextView.setText("正在更新中");
			default:
				break;
			}
		}
	};

	/**
	 * 显示进度框
	 */
	public ProgressDialog ShowDialog(String message, Context context) {
		// Shown before returning so the caller can pass the open dialog to UpdateManager.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.show();
		return dialog;
	}

	/**
	 * 返回上一页的切换效果
	 * 
	 * @param inView
	 * @param outView
	 */
	private void showBackContentView(final View inView, final View outView) {
		// Hides outView and shows inView, giving each a slide animation.
		outView.setVisibility(View.GONE);
		inView.setVisibility(View.VISIBLE);
		outView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_right_out));
		inView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in));

	}

	/**
	 * 返回点击事件
	 */
	private void backClick() {
		if (isVoice) {
			// 返回
			finish();
		} else {
			// Back from the main section opens MainActivity and finishes; flag 21 swaps the about
			// content back in and resets the shared flag to 0.
			if (flag == CONST.ABOUT_MAIN) {
				// 返回
				Intent backIntent = new Intent(AboutActivity.this, MainActivity.class);
				startActivity(backIntent);
				finish();
			} else {
				if (flag == 21) {
					
					showBackContentView(content_yuyin, content_about);
					tvFirstTitleVisible(R.string.about);
					flag = 0;
				}
			}
		}

	}
	
	/**
	 * 文字的显示
	 * 
	 * @param title
	 */
	private void tvFirstTitleVisible(int title) {
		tvTitle_second.setVisibility(View.GONE);
		tvTitle_first.setVisibility(View.VISIBLE);
		tvTitle_first.setText(title);
	}
	
	public void shareText(String text) {
		// Supplies a fixed subject for the one-argument form.
		shareText("好友推荐", text);

	}

	public void shareText(String subject, String text) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser intent built from this send intent is started from this activity.
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Wraps the send intent in a chooser so the user picks the target app each time.
		startActivity(Intent.createChooser(sendIntent, "平台分享"));
	}
}
