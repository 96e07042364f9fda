/*
 * Polls a server on a timer and posts a status-bar notification whenever one of five content
 * categories (app version, dealers, events, updates, school content) reports a higher version
 * number than the one last stored. A Timer tick starts a worker thread, which posts the channel
 * code, parses the JSON reply into the new* fields and then sends message 100 to the Handler. The
 * Handler compares each new* value with its old* counterpart, and for each one that is larger it
 * saves the value to preferences and shows a notification. The old* fields are loaded from
 * preferences in onCreate, so values already notified are not announced again after a restart.
 */
package com.braredor.skoda.skodacare;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.braredor.skoda.skodacare.manager.HttpUtil;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送
 */
public class MessagePush extends Service{

	public static final int SLEEP_TIME = 10;
	private Timer timer = new Timer();
	/**
	 * The old* fields hold the last version notified per category, and the new* fields hold the
	 * latest server values. The new* fields are written on the worker thread and read in the
	 * Handler, and they start at 0 until a reply sets them.
	 */
	private int oldVersionCode,oldAddsellCode,oldNewDoingsCode,oldSchoolMsgCode,oldMovingMsgCode,newVersionCode,newAddsellCode,
	newNewDoingsCode,newSchoolMsgCode,newMovingMsgCode;

	/**
	 * Maps the channel meta-data value to a fixed code stored in tags. A value that matches none
	 * of the four cases leaves tags as it was, and so does a lookup failure.
	 */
	public String getversionid(){
		try {
			ApplicationInfo appInfo = 
					getApplicationContext().getPackageManager().getApplicationInfo(
							getApplicationContext().getPackageName(),
									PackageManager.GET_META_DATA );
			String mTag=appInfo.metaData.getString("UMENG_CHANNEL");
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

	/**
	 * The Handler is built when the service is constructed, so messages run on the thread whose
	 * looper it captured. Each category is checked on its own, so one reply can raise several
	 * notifications.
	 */
	private Handler mHandler = new Handler(){   
		public void handleMessage(Message msg) {  
			switch(msg.what){  
			case 100: 
				// For example, with 3 stored and 5 from the server, it notifies and stores 5. The
				// next tick still sees 5 from the server, finds 5 < 5 false, and stays silent.
				if(oldVersionCode<newVersionCode){
					Log.i("i", ""+"oldVersionCode"+oldVersionCode+"newVersionCode"+newVersionCode);
					oldVersionCode=newVersionCode;
					// Only a version update also raises the isFirstSellInfo flag.
					SpUtil.putPreferences("isFirstSellInfo", true);
					SpUtil.putPreferences("versionCod", newVersionCode);
					showNotification("斯柯达关爱", "斯柯达关爱有新的版本更新","1");
				}
				if(oldAddsellCode<newAddsellCode){
					Log.i("i", ""+"oldAddsellCode"+newAddsellCode+"newAddsellCode"+newAddsellCode);
					oldAddsellCode=newAddsellCode;
					SpUtil.putPreferences("addsellCod", newAddsellCode);
					showNotification("斯柯达关爱", "斯柯达关爱添加了新的经销商","3");
					// The havenewsell flag is set after the notification so other screens can see
					// that new dealers arrived.
					SpUtil.putPreferences("havenewsell", true);
				}
				if(oldNewDoingsCode<newNewDoingsCode){
					Log.i("i", ""+"oldNewDoingsCode"+newNewDoingsCode+"newNewDoingsCode"+newNewDoingsCode);
					oldNewDoingsCode=newNewDoingsCode;
					SpUtil.putPreferences("newDoingsCod", newNewDoingsCode);
					showNotification("斯柯达关爱", "斯柯达关爱有新的活动","6");
				}
				if(oldMovingMsgCode<newMovingMsgCode){
					Log.i("i", ""+"oldMovingMsgCode"+newMovingMsgCode+"newMovingMsgCode"+newMovingMsgCode);
					System.out.println(oldMovingMsgCode+"  oldSchoolMsgCode  "+newMovingMsgCode+"    newSchoolMsgCode");
					oldMovingMsgCode=newMovingMsgCode;
					SpUtil.putPreferences("movingMsgCod", newMovingMsgCode);
					showNotification("斯柯达关爱", "斯柯达关爱有新的动态","7");
				}
				if(oldSchoolMsgCode<newSchoolMsgCode){
					oldSchoolMsgCode=newSchoolMsgCode;
					SpUtil.putPreferences("schoolMsgCod", newSchoolMsgCode);
					showNotification("斯柯达关爱", "斯柯达学苑内容更新了！快来关注吧！","8");
					System.out.println(SpUtil.getPreferences("schoolMsgCod", 1)+"         qqqqqqqqqqqqqqqqqqqq");
				}
				break;
			default:
				break;
			}  
			super.handleMessage(msg);  
		}  
	};


	TimerTask task = new TimerTask(){
		public void run(){
			new Thread() {
				@Override
				public void run() {
					// Message 100 is sent even when the request returns null. The new* values are
					// then left unchanged, so no notification fires.
					String nametags=getversionid();
					String urlPath= UrlpathUtil.linksmgpath;
					Map<String,String> map=new HashMap<String,String>();
					map.put("appplatcode", nametags);
					String info = HttpUtil.submitPostData(map, urlPath);
					positionInfoParse2List(info);
					mHandler.sendEmptyMessage(100);
				}
			}.start();
		}
	};

	String tags="";
	/**
	 * 状态栏通知构造器
	 * @param contentTitle 标题
	 * @param contentText 内容
	 */
	void showNotification(CharSequence contentTitle,CharSequence contentText,String type){
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		int icon = R.drawable.appicon;
		CharSequence tickerText = "斯柯达关爱有更新";
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		notification.flags=Notification.FLAG_AUTO_CANCEL;//自动消失
		Context context = getApplicationContext();
		Intent notificationIntent = new Intent(this, MainActivity.class);
		notificationIntent.putExtra("msgType", type);
		// The type is the request code: extras are not part of the match, so each type keeps its own
		// PendingIntent and its own msgType.
		PendingIntent contentIntent = PendingIntent.getActivity(this, Integer.parseInt(type), notificationIntent, 0);
		notification.setLatestEventInfo(context,contentTitle , contentText, contentIntent);
		// Every category uses notification id 1, so a later notification replaces an earlier one.
		// If several fire on one tick, only the last stays visible.
		mNotificationManager.notify(1, notification);
	}
	
	
	public MessagePush() {
		super();

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A default of 1 means a category with nothing stored notifies only when the server value
		// is 2 or more.
		oldVersionCode= SpUtil.getPreferences("versionCod",1);
		oldAddsellCode=SpUtil.getPreferences("addsellCod",1);
		oldNewDoingsCode=SpUtil.getPreferences("newDoingsCod",1);
		oldMovingMsgCode=SpUtil.getPreferences("movingMsgCod",1);
		oldSchoolMsgCode=SpUtil.getPreferences("schoolMsgCod",1);
		// The first poll runs after 5 seconds, then every 10 seconds.
		timer.scheduleAtFixedRate(task,5000,10000);
	}

	@Override
	public void onDestroy() {
		// Cancelling stops future ticks, but a worker thread that has already started still runs
		// to completion.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	public void positionInfoParse2List(String info) {
		if(info != null){
			try {
				JSONArray jsonarray = new JSONArray(info);
				for(int i = 0; i < jsonarray.length(); i++){
					JSONObject jsonObj = (JSONObject) jsonarray.opt(i);
					String types = jsonObj.optString("types");
					String version = jsonObj.optString("version");
					// Entries with an empty version are skipped, and unknown types are ignored. In
					// both cases the earlier new* value is kept.
					if(version != null && !"".equals(version)){
						int ver = Integer.parseInt(version);
						if(types.equals("1")){
							newVersionCode=ver;
						}else if(types.equals("3")){
							newAddsellCode=ver;
						}else if(types.equals("6")){
							newNewDoingsCode=ver;
						}else if(types.equals("8")){
							newSchoolMsgCode=ver;
						}else if(types.equals("7")){
							newMovingMsgCode=ver;
							String mcontent = jsonObj.optString("mcontent");
							// Content shorter than 10 characters is stored with a run of leading
							// spaces in front of it.
							if(mcontent.length() < 10){
								mcontent = "                             " + mcontent;
							}
							SpUtil.putPreferences("mcontent", mcontent);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
