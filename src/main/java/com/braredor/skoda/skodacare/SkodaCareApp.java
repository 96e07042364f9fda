/*
 * Sets up app-wide state at startup: it installs a crash handler, initializes the Baidu map
 * manager, starts the MessagePush service and launches two worker threads. One thread fetches
 * provinces and passes them through handler into the static province and provinceid arrays. The
 * other loads dealer JSON, from preferences or the network, into the static infos list and
 * SellInfo. These statics stay null until their thread finishes, so readers may see null early.
 * The class also keeps a static activity list that quit() finishes, and saves and loads the
 * logged-in user's fields in the "mlogin" preferences file.
 */
package com.braredor.skoda.skodacare;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.braredor.skoda.skodacare.define.ProvinceBean;
import com.braredor.skoda.skodacare.define.UserBean;
import com.braredor.skoda.skodacare.domain.SellInfo;
import com.braredor.skoda.skodacare.manager.HttpUtil;
import com.braredor.skoda.skodacare.utils.CrashHandler;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkodaCareApp extends Application {

	public List<ProvinceBean> pblist;
	/**
	 * Set in onCreate; getContext() returns null before then.
	 */
	static SkodaCareApp mDemoApp;
	protected static final String LOG = "SkodaCareApp";
	public final static String strKey = "YOUR_BAIDU_MAP_KEY";
	public static List<Activity> unDestroyActivityList= new ArrayList<Activity>();
	private ProvinceBean pb ;
	/**
	 * Null until positionInfoParse2List first runs, so getinfos() can return null during startup.
	 */
	static List<SellInfo> infos = null;
	public void onCreate() {
		System.out.println("onCreate");
		CrashHandler crashHandler = CrashHandler.getInstance();  
        crashHandler.init(getApplicationContext()); 
		// Assigned before initEngineManager, whose error toast reaches the context through
		// getContext().
		mDemoApp = this;
		initEngineManager(this);
		Intent service=new Intent(this,MessagePush.class);
		this.startService(service);
		// This thread loads the provinces and posts them in message 0; handleMessage fills the
		// arrays on the looper the handler was built on.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Getproid makes its network call here, off the main thread; the resulting list,
				// which may be empty, is sent as msg.obj with what 0.
				Message m =handler.obtainMessage(0, Getproid());
				handler.sendMessage(m);
			}
		});
		thread.start(); 
		//新建线程获取经销商商导航的json串，并且在首次启动app时存到Xml文件中
		new Thread(){
			@Override
			public void run() {
				// The dealer JSON is fetched only while nothing is stored. Once saved, it is
				// parsed from preferences on every start and never fetched again. A null reply
				// stores nothing, leaves infos null, and the fetch is retried next launch. A
				// malformed reply is stored, but the parse clears it, so it is retried too.
				if("".equals(SpUtil.getPreferences("SellInfo", ""))){
					//获取经销商导航的json串				
					String linkdealergpspath = UrlpathUtil.linkdealergpspath;
					String info = HttpUtil.submitPostData(null, linkdealergpspath);
					if(info != null){
						//保存到xml文件中
						SpUtil.putPreferences("SellInfo", info);
						//解析json串
						positionInfoParse2List(info);
						//将“isFirstSellInfo”设置为false
						SpUtil.putPreferences("isFirstSellInfo", false);
					}
				}else{
					//已经存过json串在xml文件中，不需要再次取
					String sellInfo = SpUtil.getPreferences("SellInfo","");
					//将取到的json串解析
					positionInfoParse2List(sellInfo);
				}
				
			}
				
			}.start();
		super.onCreate();
		SharedPreferences  sp = getSharedPreferences("skoda_system", MODE_PRIVATE); 
		// A missing key reads as true, so nothing is written; only a stored false is overwritten,
		// with true.
		if(sp.getBoolean("update", true)){
		}else{
			//向sp中插入信息
			SharedPreferences.Editor editor = sp.edit();  
		    editor.putBoolean("update", true);  
		    editor.commit();  
		}
	}
	public void initEngineManager(Context context) {
		// The manager is created once and reused, but init is called on every invocation.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}
		// When init returns false, a long toast is the only effect and startup continues.
		if (!mBMapManager.init(strKey, new MyGeneralListener())) {
			Toast.makeText(SkodaCareApp.getContext().getApplicationContext(), 
					"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}
	
	BMapManager mBMapManager = null;

	/**
	 * Set to false by MyGeneralListener when a permission error code of 300 arrives.
	 */
	boolean m_bKeyRight = true;
	@Override
	public void onTerminate() {
		if (mBMapManager != null) {
			mBMapManager.destroy();
			mBMapManager = null;
		}
		super.onTerminate();
	}
	
	public static SkodaCareApp getContext() {
		return mDemoApp;
	}

	static public class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			// Only codes 2 and 3 produce a toast; any other code is ignored.
			if (iError == 2) {
				Toast.makeText(SkodaCareApp.getContext().getApplicationContext(), 
						"您的网络出错啦！",
				    Toast.LENGTH_LONG).show();
			}
			else if (iError == 3) {
				Toast.makeText(SkodaCareApp.getContext().getApplicationContext(), 
						"输入正确的检索条件！",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			if (iError == 300) {
				//授权Key错误：
				Toast.makeText(SkodaCareApp.getContext().getApplicationContext(), 
						"请在 DemoApplication.java文件输入正确的授权Key！",
						Toast.LENGTH_LONG).show();
				SkodaCareApp.getContext().m_bKeyRight = false;
			}
		}
	}
	/**
	 * Filled in parallel by handleMessage, so index i in both arrays is the same province.
	 */
	public static String[] province;
	public static String[] provinceid;
	
	public static String[] getProvincename(){
		return province;
	}
	
	public static String[] getProvinceid(){
		return provinceid;
	}
	/**
	 * Replaces pblist on every call and returns an empty list when the reply is null. getString
	 * throws on a missing proid or pname, and a non-object entry fails the cast; either exception
	 * ends the loop, keeping only provinces parsed so far. The pb field is reassigned for each
	 * entry.
	 */
	public List<ProvinceBean> Getproid() {
		pblist = new ArrayList<ProvinceBean>();
		String urlpath = UrlpathUtil.getprovincepath;
		String info = HttpUtil.submitPostData(null, urlpath);
		if(info !=null){
			try {						
				JSONArray pros = new JSONArray(info);
				for(int i=0; i<pros.length(); i++){
					JSONObject pro = (JSONObject) pros.opt(i);
					pb = new ProvinceBean();
					String proid = pro.getString("proid");
					String pname = pro.getString("pname");
					pb.setProid(proid);
					pb.setPname(pname);
					pblist.add(pb);	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pblist;
	}
	
	/**
	 * Built when the application object is constructed, so messages are handled on that thread's
	 * looper rather than the worker thread.
	 */
	Handler  handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				List<ProvinceBean> list = (List<ProvinceBean>) msg.obj;
				// An empty list yields zero-length arrays, not null.
				province = new String[list.size()];
				provinceid = new String[list.size()];
				int i = 0;
				for(ProvinceBean pro:list){
					province[i] = pro.getPname();
					provinceid[i] = pro.getProid();
					i++;
				}
				break;
			}
		};
	};
	
	/**
	 * 将经销商导航的json串解析
	 * @param json
	 *
	 */
	public void positionInfoParse2List(String json) {
		// infos is replaced before parsing. If the JSON is invalid it stays empty,
		// SellInfo.setSellInfos is not called, and the stored list is cleared so that the next
		// start fetches it again.
		infos = new ArrayList<SellInfo>();
		try {
			JSONArray jsonarray = new JSONArray(json);
			
			for(int i=0; i<jsonarray.length(); i++){
				JSONObject jsonObj = (JSONObject) jsonarray.opt(i);
				
				// optString returns an empty string for absent keys, so each field is non-null.
				// The latitude is read from the "dimensions" key.
				String sell_address = jsonObj.optString("sell_address");
				String dealer_name = jsonObj.optString("dealer_name");
				String sell_tel = jsonObj.optString("sell_tel");
				String latitude = jsonObj.optString("dimensions");
				String longitude = jsonObj.optString("longitude");
				String province = jsonObj.optString("province");
				String city = jsonObj.optString("city");
				String district = jsonObj.optString("district");
				String provincename = jsonObj.optString("provincename");
				String cityname = jsonObj.optString("cityname");
				String districtname = jsonObj.optString("districtname");
				String sos_tel = jsonObj.optString("sos_tel");
				String safeguard_notetel = jsonObj.optString("safeguard_notetel");
				String safeguard_tel = jsonObj.optString("safeguard_tel");
				String customer_tel = jsonObj.optString("customer_tel");
				String short_name = jsonObj.optString("short_name");
				String dealercode = jsonObj.optString("dealercode");
				
				Double sellLatitude = 0.0;
				Double sellLongitude = 0.0;
				// Distance is always 0.0 when parsed here.
				Double distance = 0.0;
				// Empty, "null" or unparsable coordinate text falls back to 0.0; for example
				// "31.2" becomes 31.2 but "abc" stays 0.0.
				if(latitude != null && !latitude.equals("") && !latitude.equals("null")){
					try {
						sellLatitude = Double.valueOf (latitude);
					} catch (NumberFormatException e){
						sellLatitude = 0.0;
					}
				}//end :if
				if(longitude != null && !longitude.equals("") && !longitude.equals("null")){
					try {
						sellLongitude = Double.valueOf (longitude);
					} catch (NumberFormatException e){
						sellLongitude = 0.0;
					}
				}//end :if
				
				SellInfo sellInfo = new SellInfo(dealercode,dealer_name,short_name,sell_tel,customer_tel, safeguard_tel, safeguard_notetel,
						 province, city, district,sell_address,sellLongitude,sellLatitude,distance,provincename,cityname,districtname,sos_tel);		
				infos.add(sellInfo);
			}//end :for
			// Reached only when every element parsed, so SellInfo receives a complete list or
			// nothing.
			SellInfo.setSellInfos(infos);
		} catch (JSONException e) {
			e.printStackTrace();
			SpUtil.putPreferences("SellInfo", "");
		}
		
	}
 public static List<SellInfo> getinfos() {
	 	return infos;
	 }
	 
  /**关闭列表中的所有activity
	   */
  public void  quit(){
	  // Null entries are skipped; the list is emptied afterwards so finished activities are not
	  // retained.
	  for (Activity activity : unDestroyActivityList) {
		if(activity != null){
			activity.finish();
		}
	}
	  unDestroyActivityList.clear();
  }
  
   public void modifyLoginInfo(UserBean user){
   }
  
  /**
   * Numeric fields are stored as strings and parsed with Integer.valueOf, defaulting to "0" or
   * "1", which throws NumberFormatException on non-numeric stored text. vusername and vuserid are
   * assigned through the UserBean class, so every instance shares them.
   */
  public UserBean getLoginInfo(){
	 SharedPreferences sp = getSharedPreferences("mlogin", 
			Context.MODE_PRIVATE);
    UserBean  userInfo = new UserBean();
	userInfo.vrealname = sp.getString("user.vrealname", "");
	UserBean.vusername = sp.getString("user.vusername", "");
	userInfo.vuseraddr = sp.getString("user.vuseraddr", "");
	userInfo.vgreen = Integer.valueOf(sp.getString("user.vgreen", "0"));
	userInfo.vpoint = sp.getString("user.vpoint", "");
	userInfo.sex = Integer.valueOf(sp.getString("user.sex", "1"));
	userInfo.ciscarownerskoda = Integer.valueOf(sp.getString("user.ciscarownerskoda","0"));
	userInfo.memmobile = sp.getString("user.memmobile", "");
	userInfo.vemail = sp.getString("user.vemail", "");
	userInfo.carType = sp.getString("user.carType", "");
	userInfo.cartypeInfo = sp.getString("user.cartypeInfo", "");
	userInfo.vuserimage = sp.getString("user.vuserimage", "");
	UserBean.vuserid = sp.getString("user.vuserid","");
	userInfo.loginstate = sp.getString("user.loginstate", "");
	userInfo.logintext = sp.getString("user.logintext", "");
	return userInfo;
		
	}
  
  /**
   * Held in memory only; each new process starts with false until saveLoginInfo or setLogin runs.
   */
  public boolean isLogin(){
	return login;
}
private boolean login = false;

/**
 * Writes each field under a "user." key as a string, with ints turned to text by +"" so
 * getLoginInfo can parse them back; commit writes synchronously. login becomes true before
 * anything is written.
 */
public void saveLoginInfo(UserBean user){
	  SharedPreferences sp = getSharedPreferences("mlogin", 
	    		Context.MODE_PRIVATE);
	  login = true;
	  SharedPreferences.Editor edit = sp.edit();
	  edit.putString("user.vrealname", user.getVrealname());
	  edit.putString("user.vusername", UserBean.getVusername());
	  edit.putString("user.vuseraddr",user.getVuseraddr());
	  edit.putString("user.vgreen",user.getVgreen()+"");
	  edit.putString("user.vpoint",user.getVpoint());
	  edit.putString("user.sex",user.getSex()+"");
	  edit.putString("user.ciscarownerskoda",user.getCiscarownerskoda()+"");
	  edit.putString("user.memmobile",user.getMemmobile());
	  edit.putString("user.vemail",user.getVemail());
	  edit.putString("user.carType",user.getCarType());
	  edit.putString("user.cartypeInfo",user.getCartypeInfo());
	  edit.putString("user.vuserimage",user.getVuserimage());
	  edit.putString("user.vuserid",UserBean.getVuserid());
	  edit.putString("user.loginstate",user.getLoginstate());
	  edit.putString("user.logintext",user.getLogintext());
	  edit.commit();
}
public void exitLogin( ){
	  login = false;
}
public void setLogin(){
	login = true;
}

}
