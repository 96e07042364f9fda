/*
 * Home screen that first acts on a pushed "msgType" extra, then either resumes a running update
 * download, sends first-time or upgraded users to ShowActivity, or starts a one-time version
 * check. Network work always runs on worker threads, which post numbered messages to mHandler so
 * that only the main thread touches views. The codes are 200 (dealer data), 300 (version result),
 * 400/500 (download progress and finish), 600 (re-enable the login button), 700 (translucent
 * screen), 800 (card-credit reply) and 1000 (empty card number). The membership-card input dialog
 * and showPrompt call each other, so a failed submission can be retried. The "flagUpdate"
 * preference limits the version check to one run per activity life, and onDestroy clears it.
 */
package com.braredor.skoda.skodacare;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.define.UserBean;
import com.braredor.skoda.skodacare.manager.HttpUtil;
import com.braredor.skoda.skodacare.manager.UpdateManager;
import com.braredor.skoda.skodacare.utils.MD5;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity{
	private static final String packageName = "com.braredor.skoda.skodacare";
	private TextView tvTitle_first, tvTitle_second;
	private UserBean user;
	public static final String LOG = "MainActivity";
	private ImageView rimg;
	private String msgtype;
	private Map<String, String> map;
	private Notification updateNotification;
	private NotificationManager updateNotificationManager;
	/**
	 * Installed versionCode; initView compares it with the stored "version" preference to detect
	 * an upgrade.
	 */
	private int Nlocal_verCode;
	private Thread updatepthread;
	private Dialog downloadDialog;
	private ProgressBar mProgress2;
	private Intent updateIntent;
	private PendingIntent updatePendingIntent;
	private boolean isopen=false;
	/**
	 * Copy of the "flagUpdate" preference; true means the version check already ran while this
	 * activity was alive.
	 */
	private boolean flagUpdate;
	private int flag = CONST.HOME_MAIN;
	private String vercodestr;
	private String showStr, splashStr;
	private SharedPreferences sp;
	private EditText weixin_input;
	private String isLimit;
	private TextView weixin_close, weixin_submit;
	private String vipNum,mdNum;
	private AlertDialog wxdlg;
	private boolean isWeixinFirst;
	private boolean weixinFlag;
	private LinearLayout ibButton;
	/**
	 * Static, so it points at the login icon of the most recently created instance.
	 */
	public static ImageView loginchange;
	protected void loadViewLayout() {
		setContentView(R.layout.main);
		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = LOG;
	}
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("主页");
	    MobclickAgent.onResume(this);
	}
	
	public void onPause() {
	    super.onPause();  
	    MobclickAgent.onPageEnd("主页"); 
	    MobclickAgent.onPause(this);
	}
	/**
	 * Removing queued messages stops a pending delayed 600, or a late worker reply, from touching
	 * views after destroy. Clearing flagUpdate lets the next launch check the version again.
	 */
	protected void onDestroy(){
		mHandler.removeCallbacksAndMessages(null);
		SpUtil.putPreferences("flagUpdate", false);
		super.onDestroy();
	}
	protected void findViewById() {
		updateNotificationManager = (NotificationManager) 
				getSystemService(Context.NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		updateIntent = new Intent(this, MainActivity.class);
		// Tapping the download notification reopens this activity; the same notification id 0 is
		// used for notify and cancel throughout.
		updatePendingIntent = PendingIntent.getActivity(this, 0, 
				updateIntent, 0);
		initView();
	}
	
	private void initView() {
		sp = getSharedPreferences("skoda_system", Context.MODE_PRIVATE);
		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		rimg = (ImageView)findViewById(R.id.youbianjiantou);
		rimg.setOnClickListener(this);
		tvTitle_first.setText("斯柯达关爱");
		tvTitle_second.setVisibility(View.GONE);
		ibButton = (LinearLayout)findViewById(R.id.ibBack);
		loginchange=(ImageView)findViewById(R.id.changeback);
		ibButton.setOnClickListener(this);
		if(appContext.isLogin())loginchange.setBackgroundResource(R.drawable.logined);
		else loginchange.setBackgroundResource(R.drawable.loginbtn);
		// updateingflag comes from the base class. When it is true, the download notification is
		// swapped for a modal progress dialog fed by a polling thread.
		if(updateingflag){
			//版本更新进行中
			System.out.println("-0-");
			updateNotificationManager.cancel(0);
			  //创建一个产生提示对话框   
            AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);   
            customBuilder.setTitle("更新中...");  
            customBuilder.setMessage("SkodaCare");
            LayoutInflater inflater = LayoutInflater.from(this);   
            View layout = inflater.inflate(R.layout.progress, null);     
            mProgress2 = (ProgressBar)layout.findViewById(R.id.progress); 
            mProgress2.setProgress(UpdateManager.notifyprogress);
            customBuilder.setView(layout);
            customBuilder.setCancelable(false);
            customBuilder.setNegativeButton("取消", new   
                    DialogInterface.OnClickListener() {
       
                        @Override   
                        public void onClick(DialogInterface dialog, int which) {   
                            dialog.dismiss();
                            // Clearing updateingflag also ends the polling loop below;
                            // interceptFlag is raised on UpdateManager and the notification is
                            // removed.
                            updateingflag=false;
                            UpdateManager.interceptFlag=true;
                            updateNotificationManager.cancel(0);
                        }   
          }); 
          customBuilder.setPositiveButton("后台下载", new   
                  DialogInterface.OnClickListener() {     
       
                      @Override   
                      public void onClick(DialogInterface dialog, int which) {   
                          dialog.dismiss();
                          // Shows the percentage current at the moment of the tap; for example,
                          // progress 42 gives the text "42%".
                          int notifyprogress=UpdateManager.notifyprogress;
                          updateNotification.icon = R.drawable.appicon;
                  		  updateNotification.tickerText = "app下载中";
                  		  updateNotification.setLatestEventInfo(MainActivity.this, "斯柯达关爱", notifyprogress+"%",
                  					updatePendingIntent);
                        //发送通知
                  		  updateNotificationManager.notify(0, updateNotification);
                      }   
        });   
            downloadDialog = customBuilder.create();  
            downloadDialog.show();
            if(mProgress2!=null){
                updatepthread=new Thread(new Runnable(){
                	public void run() {
						// Every 3000 ms it posts 400 to refresh the bar, and posts 500 once
						// progress reads 100 to close the dialog. The loop ends when cancel clears
						// updateingflag.
						while(UpdateManager.notifyprogress<=100&&updateingflag){
							try {
								Thread.sleep(3000);
								mHandler.sendEmptyMessage( 400);
							    if(UpdateManager.notifyprogress==100)mHandler.sendEmptyMessage( 500);
								} catch (InterruptedException e) {
									e.printStackTrace();
							}
						}
				}
       	    });
            updatepthread.start();//开启更新线程完成进度条更新
            }
		}else{
			try {
				this.Nlocal_verCode = this.getPackageManager().getPackageInfo(
						packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
			}
			// Both defaults send a fresh install to ShowActivity. For example, stored version 1
			// (the default) against an installed code of 5 gives 1 < 5, so the intro screen shows
			// and this activity finishes.
			Boolean isFirstCome=SpUtil.getPreferences("isFirstCome", false);
			flagUpdate=SpUtil.getPreferences("flagUpdate", false);
			int local_verCode = SpUtil.getPreferences("version",1);
			Intent intent=null;
			if(!isFirstCome||local_verCode<Nlocal_verCode){
				
				intent=new Intent(MainActivity.this,ShowActivity.class);
				startActivity(intent);
				finish();
			}else{
				System.out.println(flagUpdate+"   flagUpdate");
				// The check runs only while this app's task is on top, so a launch left in the
				// background starts no network request. Setting the preference afterwards blocks
				// repeats until onDestroy.
				if(!flagUpdate){
					//检测升级
					String packageName = MainActivity.this.getPackageName();
					ActivityManager activityManager = (ActivityManager) MainActivity.this 
						    .getSystemService(android.content.Context.ACTIVITY_SERVICE);
					// getRunningTasks(1) returns at most the front task, and its top component is
					// matched by package substring.
					List<ActivityManager.RunningTaskInfo> appTask = activityManager.getRunningTasks(1); 
					if (appTask != null && appTask.size() > 0) { 
				     if (appTask.get(0).topActivity.toString().contains(packageName)) { 
				    	 nowcheckversion();
				    	 SpUtil.putPreferences("flagUpdate", true);
				     } 
				    } 
				}
			}
		}
	}
	/**
	 * The layout is set again on the window after show(), and every view is looked up through that
	 * window. The dialog cannot be dismissed by touching outside it.
	 */
	public void showWeixinDialog() {
		wxdlg = new AlertDialog.Builder(MainActivity.this).create();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_weixin, null);
		wxdlg.setCanceledOnTouchOutside(false);
		wxdlg.setView(view);
		wxdlg.show();
		Window window = wxdlg.getWindow();
		window.setContentView(R.layout.dialog_weixin);
		weixin_input = (EditText) window.findViewById(R.id.ed_weixin);
		weixin_close = (TextView) window.findViewById(R.id.dialog_weixin_close);
		weixin_close.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				wxdlg.cancel();
			}
		});
		
		weixin_submit = (TextView) window.findViewById(R.id.dialog_weixin_submit);
		weixin_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				vipNum = weixin_input.getText().toString();
				wxdlg.cancel();
				// An empty card number gives message 1000, whose prompt reopens this dialog.
				if("".equals(vipNum)){
					mHandler.sendEmptyMessage(1000);
				} else {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// The hash of the fixed prefix followed by the card number is computed
							// off the main thread with the request; the raw reply, possibly null,
							// reaches the handler as 800.
							mdNum = MD5.Md5("SALT_PLACEHOLDER"+vipNum);
							String res = submitWeixin(vipNum,mdNum);
							Message msg = new Message();
							msg.obj = res;
							msg.what = 800;
							mHandler.sendMessage(msg);
						}
					}).start();
				}
			}
		});
		
	}

	private String submitWeixin(String vipNum,String mdNum) {
		// Both values go into the URL path and the POST body is empty; for example, card 123 gives
		// ".../skodamms/appcredit/123/<hash>.html".
		String path = UrlpathUtil.wxserver + "/skodamms/appcredit/"+vipNum+"/"+mdNum+".html";
		System.out.println(path);
		return HttpUtil.submitPostData(null, path);
	}
	
	/**
	 * Posts with no parameters to the limit endpoint and returns the raw reply unchanged.
	 */
	private String isLimitWeixin() {
		String path = UrlpathUtil.wxserver + "/skodamms/appcredit/limit.html";
		String info = HttpUtil.submitPostData(null, path);
		System.out.println(info+"  ifno");
		return info;
	}

	/**
	 * The handler is created when the activity is constructed, so it runs on the main thread's
	 * looper; every UI change from a worker passes through here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 400:
				if (mProgress2 != null) {
					mProgress2.setProgress(UpdateManager.notifyprogress);
				}
				break;
			case 500:
				if(downloadDialog!=null&&downloadDialog.isShowing()){
			          downloadDialog.dismiss();	
			          updateNotificationManager.cancel(0);
				}
				break;
			case 300:
				String vercodestr = (String) msg.obj;
				// The result opens the update flow only when it is "NEW" and the shared counter is
				// exactly 101. The increment (101 to 102) keeps the check from passing again while
				// the counter stays changed.
				if("NEW".equals(vercodestr)&&SpUtil.appupdate==101){
					SpUtil.appupdate++;
					ConnectivityManager manager =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo info=manager.getActiveNetworkInfo();
					if(info != null){
						UpdateManager um = new UpdateManager(MainActivity.this, null,updateNotificationManager, updateNotification, mHandler);
						um.checkUpdateInfoProgressBar();
					}else{
						Toast.makeText(MainActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Otherwise the translucent screen opens only if the credit flow is unfinished
					// ("weixin" and "isWeixinFirst" both default to true), the limit is not marked
					// "1", and this launch came from the splash or show screen.
					weixinFlag=SpUtil.getPreferences("weixin", true);
					isWeixinFirst=SpUtil.getPreferences("isWeixinFirst", true);
					isLimit=SpUtil.getPreferences("isLimit", "2");
					if(isWeixinFirst && !"1".equals(isLimit) && weixinFlag) {
						if("splash".equals(splashStr) || "showA".equals(showStr)) {
							Intent intentTrans = new Intent(MainActivity.this, TranslucentActivity.class);
							startActivity(intentTrans);
						}
					}
				}
				if (mProgress2 != null) {
					mProgress2.setProgress(UpdateManager.notifyprogress);
				}
				break;
			case 600:
				ibButton.setEnabled(true);
				break;
			case 700:
				weixinFlag=SpUtil.getPreferences("weixin", true);
				isWeixinFirst=SpUtil.getPreferences("isWeixinFirst", true);
				isLimit=SpUtil.getPreferences("isLimit", "2");
				if(isWeixinFirst && !"1".equals(isLimit) && weixinFlag) {
					Intent intentTrans = new Intent(MainActivity.this, TranslucentActivity.class);
					startActivity(intentTrans);
				}
				break;
			case 800:
				String res = (String)msg.obj;
				System.out.println(res+"   res");
				// Reply codes: null, "-1" or "1" mean a read failure. "-2", "-3" or no network
				// (CheckNetworkState from the base class) mean the user has not followed or
				// verified. "2" means already credited, "0" means success and "3" means the
				// credits are used up. Any other value shows nothing.
				if(!"-1".equals(res) && !"1".equals(res) && res != null) {
					//成功提交场合
					if(!"-2".equals(res) && !"-3".equals(res) && CheckNetworkState()){
							if("2".equals(res)) {
								showPrompt("重复操作！", "亲，您的会员账户已经获得过积分奖励啦！", "继续玩转APP 感受斯柯达关爱吧！", true);
							} else if("0".equals(res)) {
								showPrompt("提交成功！", "恭喜您！1000总部积分已成功打入您的会员账户！", "别走哦！继续玩转APP 感受斯柯达关爱吧！", false);
								wxdlg.cancel();
								// Clearing both flags stops the translucent prompt in message 300
								// and 700 from appearing again.
								SpUtil.putPreferences("weixin", false);
								SpUtil.putPreferences("isWeixinFirst",false);
							} else if("3".equals(res)) {
								showPrompt("积分发放完毕！", "来晚一步哦，积分已经发放完毕。", "", false);
								// Storing "1" makes the isLimit check in 300 and 700 fail from now
								// on.
								SpUtil.putPreferences("isLimit", "1");
							}
					} else {
                        showPrompt("提交失败！", "亲，您还没有关注”斯柯达车友汇“官方微信","并完成身份认证哦！！", true);
					}
				} else {
					showPrompt("读取失败！", "数据读取失败，请重新提交。","", true);
				}
				break;
			case 1000:
				showPrompt("提示", "请输入正确的会员卡号","",true);
				break;
			case 200:
				String infostr = (String)msg.obj;
				// Dealer data is cached under "SellInfo" and handed to the application object for
				// parsing; a null reply shows a toast instead.
				if(infostr!=null){
					SpUtil.putPreferences("SellInfo", infostr);
					appContext.positionInfoParse2List(infostr);
				}else{
					Toast.makeText(MainActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		};
	};
	/**
	 * 弹出提示框
	 * @param title 标题
	 * @param con 提示内容
	 * @param con2 第二行提示内容
	 * @param showTag 为真时，点击确定后重新弹出微信对话框
	 */
	public void showPrompt(String title, String con, String con2, boolean showTag) {
		final boolean showTag2=showTag;
		final AlertDialog dlg = new AlertDialog.Builder(MainActivity.this).create();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_prompt, null);
		dlg.setView(view);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_prompt);
		TextView prompt_title = (TextView) window.findViewById(R.id.prompt_title);
		prompt_title.setText(title);
		TextView prompt_con = (TextView) window.findViewById(R.id.prompt_con);
		prompt_con.setText(con);
		TextView prompt_con2 = (TextView) window.findViewById(R.id.prompt_con2);
		prompt_con2.setText(con2);
		TextView prompt_ok = (TextView) window.findViewById(R.id.prompt_ok);
		prompt_ok.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dlg.cancel();
				// With showTag true, confirming reopens the card-input dialog so the user can try
				// again.
				if(showTag2){
					showWeixinDialog();
				}
			}
		});
		
	}
	/**
	 * Runs versionCode on a worker thread and delivers its result string as message 300.
	 */
	public void nowcheckversion() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String vercodestr = versionCode();
				Message msg = mHandler.obtainMessage(300, vercodestr);
				mHandler.sendMessage(msg);
			}
		});
		thread.start();
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibBack:
			// A logged-in user goes to the personal screen, and this activity closes. Otherwise
			// the login screen opens and the icon switches to the logged-in image immediately.
			if(appContext.isLogin()){
				Intent intent = new Intent(MainActivity.this,
						PersonalActivity.class);
				intent.putExtra("comeflag","main");
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(MainActivity.this,
						LoginActivity.class);
				startActivity(intent);
				loginchange.setBackgroundResource(R.drawable.logined);
				// The button stays disabled for 2000 ms so repeated taps start no extra login
				// screens; message 600 enables it again.
				ibButton.setEnabled(false);
				mHandler.sendEmptyMessageDelayed(600, 2000);
			}
			break;
		case R.id.youbianjiantou:
			sliding();
			break;
		default:
			break;
		}
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		msgtype = getIntent().getStringExtra("msgType");
		splashStr = getIntent().getStringExtra("splash");
		showStr = getIntent().getStringExtra("showA");
		System.out.println(msgtype+"    msgtype");
		// A missing msgType falls back to "7", which only fetches the scrolling message text.
		if (msgtype != null) {
				System.out.println(msgtype + "   msgtype no null");
				messagepush(msgtype);
		}else{
			messagepush("7");
		}
		boolean exit = getIntent().getBooleanExtra("exit", false);
		// An "exit" extra closes the activity at once. onNewIntent repeats the check for an
		// instance that is already running.
		if(exit){
			setContentView(R.layout.ncontent);
			finish();
		}
	}
	 public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		boolean exit = intent.getBooleanExtra("exit", false);
		if(exit){
			setContentView(R.layout.ncontent);
			finish();
		}
	}
	
	private String versionCode() {
		String path = UrlpathUtil.updateversionpath;
		String nametag = getversionid();
		map = new HashMap<String, String>();
		map.put("vtype", "1");
		map.put("appplatcode", nametag);
		String info = HttpUtil.submitPostData(map, path);
		String s;
		if (info != null) {
			s = "BAD";
			try {
				// Keeps only the text from the first "{" to the last "}"; for example, "cb({...})"
				// becomes "{...}". With no brace, substring throws and the result is "BAD".
				info = info.substring(info.indexOf("{"), info.lastIndexOf("}") + 1);
				JSONObject object = new JSONObject(info);
				int vnnumber = object.getInt("vnnumber");
				// pushtime and ipaurl are never used, but getString throws when either is missing,
				// which also yields "BAD".
				String pushtime = object.getString("pushtime");
				String ipaurl = object.getString("ipaurl");
				int local_verCode = this.getPackageManager().getPackageInfo(
						packageName, 0).versionCode;
				// For example, installed 5 and remote 6 give "NEW"; equal or higher installed
				// codes give "SAME". A null reply gives "NETBAD".
				s = (local_verCode < vnnumber ? "NEW"
						: "SAME");
			} catch (Exception e) {
				s = "BAD";
			}
		} else {
			s = "NETBAD";
		}
		return s;
	}
	/**
	 * Starts empty and keeps its last value when the channel matches none of the four names.
	 */
	String tags="";
	public String getversionid() {
		try {     
		    ApplicationInfo appInfo = getPackageManager()     
		    . getApplicationInfo(getPackageName(),     
		            PackageManager. GET_META_DATA);     
		    // The channel name comes from manifest meta-data and maps to codes A001 to A004, which
		    // versionCode sends as "appplatcode".
		    String mTag =appInfo.metaData.getString("UMENG_CHANNEL");
		    if("360手机助手".equals(mTag)){
		    	tags="A001";
		    }else if("百度手机助手".equals(mTag)){
		    	tags="A002";
		    }else if("豌豆荚".equals(mTag)){
		    	tags="A003";
		    }else if("91安卓市场".equals(mTag)){
		    	tags="A004";
		    }
		} catch (PackageManager.NameNotFoundException e) {     
		    e.printStackTrace();     
		}
		return tags;
	}
	
	public void messagepush(String type){
		// Type "1" starts a visible update check, unless a check already ran (flagUpdate) or a
		// download is in progress. It also needs an active network.
		if ("1".equals(type)&&!flagUpdate&&!updateingflag) {
			ConnectivityManager manager =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info=manager.getActiveNetworkInfo();
			if(info != null){
				// Unlike the one in message 300, this UpdateManager gets a "checking" progress
				// dialog and no handler.
				UpdateManager um = new UpdateManager(this, ShowDialog("检测版本中", this),updateNotificationManager, updateNotification);
				um.checkUpdateInfoProgressBar();
			}else{
				Toast.makeText(MainActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
			}
		} else if("3".equals(type)) {
			new Thread(){
				public void run() {
					String path = UrlpathUtil.linkdealergpspath;
					String info = HttpUtil.submitPostData(null, path);
					Message message = mHandler.obtainMessage(200, info);
					mHandler.sendMessage(message);
			  };
			}.start();
			
		}else if ("6".equals(type)) {
			Intent intent = new Intent(this,LastestActivity.class);
			startActivity(intent);
			finish();
		}else if("7".equals(type)){
			new Thread(new Runnable() {
				public void run() {
					String urlPath = UrlpathUtil.linksmgpath;
					String info = HttpUtil.submitPostData(null, urlPath);
					// Parsing runs on the worker thread; it only writes a preference and touches
					// no views.
					positionInfoParse2List(info);
				};
			}).start();
		}else if("8".equals(type)){
			Intent intent = new Intent(this,SkodaSchoolActivity.class);
			startActivity(intent);
			finish();
		}

	}
	public ProgressDialog ShowDialog(String message, Context context) {

		ProgressDialog progressDialog = new ProgressDialog(context);

		progressDialog.setMessage(message);
		progressDialog.show();

		return progressDialog;

	}
	/**
	 * Every element writes the same "mcontent" key, so the last one wins; for example, an array
	 * with "a" then "hello world!" stores "hello world!". Text shorter than 10 characters is
	 * padded with leading spaces. Null input does nothing, and malformed JSON leaves the previous
	 * value.
	 */
	public void positionInfoParse2List(String s){
		 if(s!=null){
			    String mcontent,types;
				try {
				  JSONArray jsonarray = new JSONArray(s);
				  for(int i = 0; i < jsonarray.length(); i++){
					  JSONObject jsonObj = (JSONObject)jsonarray.opt(i);
					  types=jsonObj.optString("types");
					  mcontent=jsonObj.optString("mcontent");
					  if(mcontent.length()<10){
						  mcontent="                              "+mcontent;
					  }
					  SpUtil.putPreferences("mcontent", mcontent);
				  }
				 } catch (JSONException e) {
					 e.printStackTrace();
				 }
			  }
	}
}
