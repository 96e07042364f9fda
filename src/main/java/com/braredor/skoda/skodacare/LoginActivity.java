/*
 * Signs the user in. The login button checks for a network, disables itself and starts
 * loginThread, whose checkLogin posts the typed credentials and parses the JSON reply into the
 * static UserBean. The boolean result reaches handler as message 0. On loginstate success it marks
 * the app logged in, opens PersonalActivity or FeedbackActivity according to the comeflag extra,
 * and finishes. On fail, or with no reply, it re-enables the button and shows a dialog. The last
 * username is kept in the username SharedPreferences and prefilled on the next opening.
 */
package com.braredor.skoda.skodacare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.ShareBean;
import com.braredor.skoda.skodacare.define.UserBean;
import com.braredor.skoda.skodacare.manager.HttpUtil;
import com.braredor.skoda.skodacare.manager.NetUtil;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends Activity {
	public static final String LOG = "LoginActivity";
	private EditText username, password;// username输入框，password输入框
	/**
	 * Static, so getusermessage and setusermessage reach the result of the latest checkLogin; it
	 * is null until the first reply is read.
	 */
	private static UserBean user;// 用户类
	private SharedPreferences loginshare;// 登录信息保存在手机中的名称
	private Button loginButton, close, registButton;
	private Map<String, String> map;// 登录请求参数
	private SkodaCareApp appContext;// 全局上下文类
	/**
	 * Names the calling screen; empty when started without extras and null when extras lack the
	 * key, and either matches no route.
	 */
	private String comeflag = "";

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登陆注册"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登陆注册"); // （仅有Activity的应用中SDK自动调用，不需要单独写）保证 onPageEnd 在 onPause 之前调用，因为 onPause 中会保存信息
		MobclickAgent.onPause(this);
	}

	/**
	 * Created on the main thread, so message 0 from the login thread is handled where views can be
	 * changed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:// 登录
				// obj is checkLogin's result, which is false when no readable response arrived.
				if ((Boolean) msg.obj) {// 当返回为true的情况下
					// When obj is true, the same checkLogin call created user.
					String loginstatestr = user.getLoginstate();// 登录状态
					if ("success".equals(loginstatestr)) {// 当返回为登录许可为成功
						SpUtil.putPreferences("isLogin", true);// 设置其为已登录状态
						// Marks the shared app context as logged in; onDestroy reads this to set
						// MainActivity's button.
						appContext.setLogin();

						if ("cfmain".equals(comeflag)) {// 汽车沙龙过来的
							Intent intent = new Intent(LoginActivity.this, PersonalActivity.class);
							startActivity(intent);
							finish();
						} else if ("yijian".equals(comeflag)) {// 意见反馈过来的,则自动跳转到反馈一级
							Intent intent = new Intent(LoginActivity.this, FeedbackActivity.class);
							startActivity(intent);
							finish();
						}
						// Finishes for any comeflag, so an unmatched one simply returns to the
						// previous screen.
						finish();
						Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

					} else if ("fail".equals(loginstatestr)) {// 当登录状态为失败的情况下

						// Re-enabled so the user can correct the input and retry.
						loginButton.setEnabled(true);
						// 提示用户
						AlertDialog.Builder builder = new AlertDialog.Builder(
								LoginActivity.this);

						builder.setMessage(user.getLogintext());// 得到登录失败的提示信息,并显示
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {// 点击确定按钮，对话框关闭
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});

						builder.create().show();
					}
				} else {
					// Reached when checkLogin returned false: no response, or an unreadable one
					// while the app is not logged in.
					loginButton.setEnabled(true);
					// 网络异常，请检查网络
					AlertDialog.Builder builder = new AlertDialog.Builder(
							LoginActivity.this);

					builder.setMessage("网络异常，请检查网络");

					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {// 点击确定按钮，对话框关闭
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

					builder.create().show();
				}
				break;
			}
		};
	};

	/**
	 * 新建线程，进行登录操作
	 */
	public void loginThread() {
		// Runs checkLogin off the main thread because it blocks on the network.
		Thread thread = new Thread() {
			public void run() {
				boolean loginwebflag = checkLogin();
				Message message = handler.obtainMessage(0, loginwebflag);
				handler.sendMessage(message);
			};
		};
		thread.start();
	}

	/**
	 * 检验用户登录时输入是否正确
	 */
	public boolean checkLogin() {
		String name = "";
		String pwd = "";
		map = new HashMap<String, String>();
		name = username.getText().toString();// username
		pwd = password.getText().toString();// password

		map.put("username", name);
		map.put("password", pwd);
		map.put("logonfrom", "7");// 手机登录的都用7
		String urlpath = UrlpathUtil.loginurlpath;

		// Posts username, password and logonfrom; a null result is treated as no response.
		String infos = HttpUtil.submitPostData(map, urlpath);// 请求登录信息
		try {
			if (infos == null) {
				return false;
			} else {
				// A new UserBean per attempt replaces the static one, even when the reply reports
				// a failure.
				user = new UserBean();
				// Keeps the text from the first { to the last }, e.g. junk{"a":1} plus a trailing
				// newline becomes {"a":1}. Without a {, indexOf gives -1 and substring throws into
				// the catch.
				infos = infos.substring(infos.indexOf("{"),
						infos.lastIndexOf("}") + 1);
				JSONObject object = new JSONObject(infos);
				String result = object.getString("loginstate");// 登录信息状态,返回success
																// fail两种状态
				String logintext = object.getString("logintext");// 登录进文本信息
				user.setLoginstate(result);
				user.setLogintext(logintext);
				System.out.println(infos);
				if ("success".equals(result)) {// 仅对success的状态获取用户信息并保存
					String vrealname = object.getString("vrealname");
					String vusername = object.getString("vusername");
					// getInt and getString throw JSONException on a missing key, which reaches the
					// catch before saveLoginInfo runs.
					int csex = object.getInt("csex");
					String vpoint = object.getString("vpoint");
					int ciscarownerskoda = object.getInt("ciscarownerskoda");
					int vgreen = object.getInt("vgreen");
					String memmobile = object.getString("memmobile");
					String vuseraddr = object.getString("vuseraddr");
					String vemail = object.getString("vemail");
					String cartype = object.getString("carType");
					String cartypeinfo = object.getString("cartypeInfo");
					String vuserimage = object.getString("vusrimage");
					String vuserid = object.getString("vusrid");

					// 将获取的信息写入user
					user.setVrealname(vrealname);
					user.setVusername(vusername);
					user.setVuseraddr(vuseraddr);
					user.setVgreen(vgreen);
					user.setVpoint(vpoint);
					user.setSex(csex);
					user.setCiscarownerskoda(ciscarownerskoda);
					user.setMemmobile(memmobile);
					user.setVemail(vemail);
					user.setCarType(cartype);
					user.setCartypeInfo(cartypeinfo);
					user.setVuserimage(vuserimage);
					user.setVuserid(vuserid);
					// Stores the profile before the share list is parsed, so a share list that
					// fails to parse still leaves the login saved.
					appContext.saveLoginInfo(user);
					List<ShareBean> sblist = new ArrayList<ShareBean>();
					JSONArray Objs = object.getJSONArray("sharelist");
					System.out.println(Objs.length() + "-----------");
					if (Objs != null) {
						for (int i = 0; i < Objs.length(); i++) {// 将所有的共享信息组合成list内部元素为本文信息
							ShareBean shb = new ShareBean();
							JSONObject jsonObj = Objs.getJSONObject(i);
							String shareid = jsonObj.getString("shareid");
							String sharecontent = jsonObj
									.getString("sharecontent");
							String sharetype = jsonObj.getString("sharetype");
							// The key Longitude is capitalized as the reply sends it, unlike the
							// other keys.
							double longitude = jsonObj.getDouble("Longitude");
							double dimensions = jsonObj.getDouble("dimensions");

							shb.setShareid(shareid);// 本地id
							shb.setDimensions(dimensions);// 纬度
							shb.setLongitude(longitude);// 经度
							shb.setSharetype(sharetype);// 分享类型
							shb.setSharecontent(sharecontent);// 分享内容
							sblist.add(shb);
						}
						user.setSharelist(sblist);
					}
					// Saves the server's username into the preference that prefills the field.
					loginshare.edit().putString("username", UserBean.getVusername()).commit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A reply that cannot be read counts as none, unless saveLoginInfo already stored the
			// profile and logged the app in, and only the share list failed.
			return appContext.isLogin();
		}

		// true means a readable response arrived, not that login succeeded. The outcome is in
		// user's loginstate.
		return true;
	}

	/**
	 * 获取user实例
	 * 
	 */
	public static UserBean getusermessage() {
		// null until a checkLogin call has read a response.
		return user;
	}

	/**
	 * 设置用户的分享列表
	 * 
	 * @param shb
	 */
	public static void setusermessage(List<ShareBean> shb) {
		// Needs user to exist from an earlier checkLogin; the list is stored on the shared static
		// user.
		user.setSharelist(shb);
	}

	@Override
	protected void onDestroy() {
		// Drops a pending result so handleMessage does not run after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		// Sets MainActivity's login button image from the app's final login state; the null check
		// skips this when that view is not set.
		if (MainActivity.loginchange != null) {
			if (appContext.isLogin())
				MainActivity.loginchange.setBackgroundResource(R.drawable.logined);
			else
				MainActivity.loginchange.setBackgroundResource(R.drawable.loginbtn);
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content_denglu);
		appContext = ((SkodaCareApp) getApplication());

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// getString gives null when the key is absent, and the handler's equals checks accept
			// null.
			comeflag = bundle.getString("comeflag");
		}

		// Preference file that remembers the last username; it is read just below to prefill the
		// field.
		loginshare = getSharedPreferences("username",
				Context.MODE_PRIVATE); // 仅本应用可读写生成的XML文件

		username = (EditText) findViewById(R.id.ed_username);
		username.setText(loginshare.getString("username", ""));
		password = (EditText) findViewById(R.id.ed_pwd);
		close = (Button) findViewById(R.id.close);// 关闭本活动按钮
		close.setOnClickListener(new View.OnClickListener() {// 关闭本活动
					@Override
					public void onClick(View v) {
						if (MainActivity.loginchange != null) {
							MainActivity.loginchange.setBackgroundResource(R.drawable.loginbtn);
						}
						finish();
					}
				});

		loginButton = (Button) findViewById(R.id.ok);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 如果网络不可连接通，则提示用户
				if(! NetUtil.isNetDeviceAvailable(LoginActivity.this.getApplication())){
					AlertDialog.Builder builder = new AlertDialog.Builder(
							LoginActivity.this);
					builder.setMessage("网络不可用，请检查网络");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}else{
					// Disabled until message 0 arrives, so a second tap cannot start another login
					// thread.
					loginButton.setEnabled(false);
					loginThread();// 进入加载线程
					// Stores the typed username at once, so it is prefilled next time even if
					// login fails.
					loginshare.edit().putString("username",
					username.getText().toString()).commit();
				}
			}
		});

		registButton = (Button) findViewById(R.id.cancle);// 注册按钮
		registButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this screen and opens registration in its place.
				finish();
				Intent intent = new Intent(LoginActivity.this,
						RegistActivity.class);
				startActivity(intent);
				finish();
			}
		});
		// 禁止默认的页面统计方式，这样将不会再自动统计Activity
		MobclickAgent.openActivityDurationTrack(false);
	}
}
