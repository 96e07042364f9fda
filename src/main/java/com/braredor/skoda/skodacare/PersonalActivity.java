/*
 * Shows the logged-in user's profile screen. It fills the labels from the login info, lists the
 * user's shared footprints, and offers logout and navigation to other screens. loadViewLayout
 * reads the launch extras and creates templists, and findViewById binds the views and calls
 * loadperinfo. loadperinfo starts two worker threads: one for logout and one for the share list.
 * Their results come back through exitResult, templists and sharefailed, and reach the UI thread
 * as handler messages 1 and 100. Tapping the title opens a PopMenu for switching screens, and the
 * back control picks its target from isVoice and comeflag.
 */
package com.braredor.skoda.skodacare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.adapter.ShareAdapter;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.define.ShareBean;
import com.braredor.skoda.skodacare.define.UserBean;
import com.braredor.skoda.skodacare.manager.HttpUtil;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人中心
 */

public class PersonalActivity extends BaseActivity {
	public static final String LOG = "PersonalActivity";
	private TextView tvMyTitle;
	private TextView tvTitle_first;
	private TextView tvTitle_second;
	private LinearLayout ibBack;

	/**
	 * Static and public. showTextMenu builds its menu titles only when this equals
	 * CONST.PERSONAL_MAIN; otherwise it passes null titles to the PopMenu.
	 */
	public static int flag = CONST.PERSONAL_MAIN;

	private LinearLayout sharetogone;

	private Button perback;
	private TextView perusername;
	private TextView persex;
	private ImageView perexit;
	private TextView carrz;
	private TextView carrz2;
	private TextView carname;
	private TextView peremail;
	private TextView viptype;
	private TextView sharetx;
	private ImageView chezhusanjiao;
	private LinearLayout goinfos;
	private LinearLayout pervisble;

	private TextView perpoint;

	/**
	 * Static, and replaced by a fresh list in each loadViewLayout. The share worker fills it, and
	 * the handler reads it only after message 100.
	 */
	public static List<ShareBean> templists = null;
	private ListView shareListView;
	// Set by getusershare when the share list could not be fetched or read.
	private boolean sharefailed;
	private Map<String, String> map;
	private boolean isVoice;
	private PopMenu popMenu;
	private TextView nozuji;
	private TextView nozujitv;
	private String comeflag;
	/**
	 * Car-owner status code copied from the login info in loadperinfo. When it is 0, tapping
	 * ll_pertogone does not expand the detail panel.
	 */
	private int ownerrz;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_personal);
		
		// Extras can be absent. comeflag then stays null, and backClick goes to CarFriendActivity.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			comeflag = bundle.getString("comeflag");
		}

		// Turns off automatic activity timing, so the onPageStart/onPageEnd pair in
		// onResume/onPause records this page under its own name instead.
		MobclickAgent.openActivityDurationTrack(false);
		// Must run before findViewById triggers loadperinfo, because the share worker appends to
		// this list.
		templists = new ArrayList<ShareBean>();
		CURRENT_FRAGMENT = LOG;// 定义当前fragment
		isVoice = getIntent().getBooleanExtra("voice", false);// 是否语音打开

	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("个人中心");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人中心");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Drops results the workers have already queued, so a late reply does not show dialogs or
		// fill views for a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Workers post here so that views are touched only on the thread that created this handler.
	 * Message 1 carries the logout result in exitResult; message 100 means getusershare has finished
	 * filling templists.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
     			case 1://退出登录
     				System.out.println(exitResult + "------------------");
     				// Only the server flag "1" counts as success. The empty string userExit
     				// returns on a null reply or bad JSON shows the failure dialog.
     				if ("1".equals(exitResult)) {
     					AlertDialog.Builder builder = new AlertDialog.Builder(
     							PersonalActivity.this);
     					builder.setMessage("注销成功");
     					builder.setCancelable(false);
     					builder.setPositiveButton("确定",
     							new DialogInterface.OnClickListener() {

     								@Override
     								public void onClick(DialogInterface arg0,
     										int arg1) {
     									arg0.dismiss();
     									// Order matters: clear the stored login flag and the app's
     									// login state before opening MainActivity, then finish
     									// this screen.
     									SpUtil.putPreferences("isLogin",false);
     									appContext.exitLogin();
     									Intent intent = new Intent(
     											PersonalActivity.this,
     											MainActivity.class);
     									startActivity(intent);
     									finish();
     									MainActivity.loginchange.setBackgroundResource(R.drawable.loginbtn);
     								}
     							});
     					builder.create().show();
     				} else {
     					AlertDialog.Builder builder = new AlertDialog.Builder(
     							PersonalActivity.this);
     					builder.setMessage("注销失败");
     					builder.setCancelable(false);
     					builder.setPositiveButton("确定",
     							new DialogInterface.OnClickListener() {

     								@Override
     								public void onClick(DialogInterface arg0,
     										int arg1) {
     									arg0.dismiss();
     								}
     							});
     					builder.create().show();
     				}
     				break;
		      case 100:
				// Runs after the worker has filled templists. An empty list hides the list and
				// shows the nozuji prompt, which opens HappyGuid, unless the request failed.
				if (templists.size() != 0) {
					nozuji.setVisibility(View.GONE);
					nozujitv.setVisibility(View.GONE);
					shareListView.setVisibility(View.VISIBLE);
					ShareAdapter adapter = new ShareAdapter(PersonalActivity.this,
							templists);
					shareListView.setAdapter(adapter);
					shareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							Intent intent = new Intent(PersonalActivity.this,
									HappyGuid.class);
							System.out.println("shareid   "+templists.get(arg2).getShareid());
							// arg2 is the clicked row position, which indexes templists directly
							// because the adapter was built from the same list.
							intent.putExtra("shareid", templists.get(arg2).getShareid());
							startActivity(intent);
							finish();
						}
	              });
				} else if (sharefailed) {
					showPromptDialog(PersonalActivity.this, "足迹加载失败");
				} else {
					
					nozuji.setVisibility(View.VISIBLE);
					nozujitv.setVisibility(View.VISIBLE);
					shareListView.setVisibility(View.GONE);
					nozuji.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(PersonalActivity.this,HappyGuid.class);
								startActivity(intent);
								finish();
						}
					});
				}
			     break;

			default:
				break;
			}
		}
	};

	protected void findViewById() {
		// findpersonalId must come first because it binds the views loadperinfo writes and the
		// goinfos panel used below.
		findpersonalId();
		loadperinfo();
		
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		// The stored title gets a long run of leading spaces, and the literal is used when the
		// preference is missing.
		String mcontent = "                                                          "+SpUtil.getPreferences("mcontent","斯柯达关爱");
		tvMyTitle.setText(mcontent);
		
		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		tvTitle_first.setText(R.string.personal);
		tvTitle_second.setVisibility(View.GONE);
		
		sharetogone = (LinearLayout) findViewById(R.id.ll_sharetogone);
		sharetx = (TextView) findViewById(R.id.sharetx);
		
		perback = (Button) findViewById(R.id.personal_back);
		perback.setOnClickListener(this);

		ibBack.setOnClickListener(this);
		goinfos.setOnClickListener(this);
		// Called last because it needs tvTitle_second already bound.
		showTextMenu();
	}

	@Override
	public void onClick(View arg0) {
		// The base class handles the click first, then the ids this screen owns are handled.
		super.onClick(arg0);
        switch (arg0.getId()) {
		case R.id.personal_back:
			// Collapses the detail panel and restores the share section and its heading.
			goinfos.setVisibility(View.VISIBLE);
			pervisble.setVisibility(View.GONE);
			sharetx.setVisibility(View.VISIBLE);
			sharetogone.setVisibility(View.VISIBLE);
			perback.setVisibility(View.GONE);
		break;
		case R.id.ll_pertogone:
			// Users with status 0 cannot open the detail panel.
			if(ownerrz!=0){
				goinfos.setVisibility(View.GONE);
				pervisble.setVisibility(View.VISIBLE);
				sharetx.setVisibility(View.GONE);
				sharetogone.setVisibility(View.GONE);
				perback.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ibBack:
			backClick();
			break;
		default:
			break;
		}

	}

	/**
	 * Voice-launched screens simply close. Otherwise comeflag "main" returns to MainActivity, and
	 * any other value, null included, goes to CarFriendActivity.
	 */
	private void backClick() {
		if (isVoice) {
			// 如果是语音界面跳转过来的，则直接finish PersonalActivity
			finish();
		} else {
			if("main".equals(comeflag)){
				Intent intent =new Intent(PersonalActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent =new Intent(PersonalActivity.this,CarFriendActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	private void tvSecondTitleVisible(int title) {// 控制第二个标题的显示
		tvTitle_first.setVisibility(View.GONE);
		tvTitle_second.setVisibility(View.VISIBLE);
		tvTitle_second.setText(title);
	}

	private void tvFirstTitleVisible(int title) {// 控制第一个标题的显示
		tvTitle_second.setVisibility(View.GONE);
		tvTitle_first.setVisibility(View.VISIBLE);
		tvTitle_first.setText(title);
	}

	private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			changeTitleimg();
		}
	};

	/**
	 * Runs on every popup dismissal and puts back the head_image icon that the title tap replaced.
	 * setBounds is required because setCompoundDrawables draws using the drawable's own bounds.
	 */
	public void changeTitleimg() {
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * 点击显示右图标的下拉弹出窗口，只适合于两个模块的切换
	 */
	private void showTextMenu() {

		String[] titles = null;
		// Any other flag value leaves titles null.
		if (PersonalActivity.flag == CONST.PERSONAL_MAIN) {
			tvSecondTitleVisible(R.string.personal);// 显示第二个标题
			titles = new String[] { getString(R.string.mobilecare_firstview),
					getString(R.string.carfriend) };
		}

		// 点击标题时切换右图标并弹出菜单
		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps the title's right icon while the menu is open; onDismissListener swaps it
				// back.
				Drawable drawable3 = getResources().getDrawable(
						R.drawable.head_img2);
				drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
						drawable3.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, drawable3, null);
				popMenu.showAsDropDown(v);
			}
		});
		// Created after the click listener is set, which is fine because the listener reads
		// popMenu only when tapped.
		popMenu = new PopMenu(this);
		popMenu.addItems(titles);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the titles order: 0 opens MainActivity and 1 opens
				// CarFriendActivity, each finishing this screen.
				switch (position) {
				case 0:
					Intent intent = new Intent(PersonalActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
					break;

				case 1:
					Intent intent1 = new Intent(PersonalActivity.this,
							CarFriendActivity.class);
					startActivity(intent1);
					finish();
					break;

				default:
					break;
				}
				popMenu.dismiss();
			}
		});
		// The dismiss listener is set on PopMenu's static popupWindow, not on this popMenu
		// instance.
		PopMenu.popupWindow.setOnDismissListener(onDismissListener);
	}

	public void findpersonalId() {
		perusername = (TextView) findViewById(R.id.per_user_ed);
		persex = (TextView) findViewById(R.id.per_sex_ed);
		perexit = (ImageView) findViewById(R.id.exit);
		carrz = (TextView) findViewById(R.id.ciscarowner);
		carrz2 = (TextView) findViewById(R.id.ciscarowner2);
		carname = (TextView) findViewById(R.id.cartypeinfo);
		peremail = (TextView) findViewById(R.id.vemail);
		viptype = (TextView) findViewById(R.id.vgreen);
		chezhusanjiao = (ImageView) findViewById(R.id.chezhusanjiaov);
		shareListView = (ListView) findViewById(R.id.per_sharelist);
		goinfos = (LinearLayout) findViewById(R.id.ll_pertogone);
		pervisble = (LinearLayout) findViewById(R.id.ll_pervisible);
		perpoint = (TextView) findViewById(R.id.per_point_ed);
		nozuji = (TextView) findViewById(R.id.nozujibtn);
		nozujitv = (TextView) findViewById(R.id.nozujitv);
	}

	public void loadperinfo() {
		final UserBean nowUser = appContext.getLoginInfo();

		// The name and user id come from static UserBean getters, while the other fields come from
		// nowUser.
		String username = UserBean.getVusername();
		perusername.setText(username);


		int sextype = nowUser.getSex();
		// Sex codes 5 and 1 both show male and 2 shows female. Any other code leaves the label's
		// layout text.
		if (sextype == 5) {
			persex.setText("男");
		} else if (sextype == 1) {
			persex.setText("男");
		} else if (sextype == 2) {
			persex.setText("女");
		}


	 // Codes 2 and 3 keep the chezhusanjiao arrow visible, while 1 and 0 hide it. Unlisted codes
	 // change neither label.
	 ownerrz = nowUser.getCiscarownerskoda();
		if (ownerrz == 2) {
			carrz.setText("有车已认证");
			carrz2.setText("有车已认证");
		} else if (ownerrz == 3) {
			carrz.setText("个人信息已核实");
			carrz2.setText("个人信息已核实");
		} else if (ownerrz == 1) {
			carrz.setText("有车未认证");
			carrz2.setText("有车未认证");
			chezhusanjiao.setVisibility(View.GONE);
		} else if (ownerrz == 0) {
			carrz.setText("无车");
			carrz2.setText("无车");
			chezhusanjiao.setVisibility(View.GONE);
		}
	

		// Card codes 0, 2 and 3 map to labels, and other codes leave the view unchanged.
		int pervip = nowUser.getVgreen();
		if (pervip == 0) {
			viptype.setText("无卡");
		} else if (pervip == 2) {
			viptype.setText("绿卡");
		} else if (pervip == 3) {
			viptype.setText("金卡");
		}

		String peremailtx = nowUser.getVemail();
		peremail.setText(peremailtx);

		String percarname = nowUser.getCarType().toString();//得到车型
		// An empty car type shows "无" instead of a blank.
		if("".equals(percarname)){
			carname.setText("无");
		}else{
			carname.setText(percarname);
		}

		String perpointtx = nowUser.getVpoint();
		// A literal "null" string from the login data is blanked the same way as an empty one.
		if ("null".equals(perpointtx)) {
			perpoint.setText("");
		} else if ("".equals(perpointtx)) {
			perpoint.setText("");
		} else {
			perpoint.setText(perpointtx);
		}
		perexit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The request runs off the main thread. Its result goes to exitResult, and message 1
				// hands it back to the handler.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// exitResult is written before the message is sent, so the handler reads
						// the new value when message 1 arrives.
						exitResult = userExit();
						handler.sendEmptyMessage(1);
					}
				}).start();

			}
		});
		// Read on the UI thread and captured as final so the worker can use it.
		final String vuid = UserBean.getVuserid();
		System.out.println(vuid + "---nowuser-----");
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				getusershare(vuid);
				// Sent on success and failure alike, so the handler always chooses between the
				// list, the failure prompt and the empty prompt.
				handler.sendEmptyMessage(100);
			}
		});
		thread.start();
	}

	String exitResult = "";

	/**
	 * 退出登录
	 * 
	 * @return 服务器返回的flag
	 */
	public String userExit() {
		// Stays empty when the post returns null, the reply is not JSON, or it has no "flag" key.
		String exitflag = "";
		// 请求参数
		appContext.getLoginInfo();
		String path = UrlpathUtil.perexitpath;
		// Replaces the shared map field on each call.
		map = new HashMap<String, String>();
		String nowid = UserBean.getVuserid();
		map.put("vusrid", nowid);
		map.put("logonfrom", "7");
		String info = HttpUtil.submitPostData(map, path);
		if (info != null) {
			try {
				JSONObject jsobj = new JSONObject(info);
				exitflag = jsobj.getString("flag");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return exitflag;
	}

	public void getusershare(String userid) {
		String path = UrlpathUtil.getusersharepath;
		// Its own map: userExit may fill the field map on another thread meanwhile.
		Map<String, String> map = new HashMap<String, String>();
		map.put("vid", userid);
		String info = HttpUtil.submitPostData(map, path);
		System.out.println(info + "-----------info----");
		// A null reply counts as failure. A reply whose JSON parses clears the flag here, even if
		// it holds zero items.
		sharefailed = info == null;
		try {
			if (info != null) {
				// Throws when the reply is not a JSON array, which lands in the catch below and
				// leaves templists as it was.
				JSONArray Objs = new JSONArray(info);
				System.out.println(Objs.length() + "-----------------");

				System.out.println(Objs.length() + "-----------");
				ShareBean shb = null;
				if (Objs != null) {
					// Each element must carry shareid, sharecontent and sharetype plus numeric
					// Longitude and dimensions. A missing or mistyped key throws and stops the
					// loop, keeping the earlier items.
					for (int i = 0; i < Objs.length(); i++) {
						shb = new ShareBean();
						JSONObject jsonObj = Objs.getJSONObject(i);
						String shareid = jsonObj.getString("shareid");
						String sharecontent = jsonObj.getString("sharecontent");
						String sharetype = jsonObj.getString("sharetype");
						double longitude = jsonObj.getDouble("Longitude");
						double dimensions = jsonObj.getDouble("dimensions");
						shb.setShareid(shareid);
						shb.setDimensions(dimensions);
						shb.setLongitude(longitude);
						shb.setSharetype(sharetype);
						shb.setSharecontent(sharecontent);
						// Appends without clearing, so the list holds only what this call added on
						// top of what loadViewLayout created.
						templists.add(shb);

					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse error marks failure. The handler shows the failure prompt only if nothing
			// was added.
			sharefailed = true;
		}

	}
}
