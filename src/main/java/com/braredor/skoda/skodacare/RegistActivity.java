/*
 * Drives a user registration form: it gathers account, contact and address fields, checks the
 * chosen username with the server, requests an SMS code, loads city and district lists for the
 * picked province and city, and posts the full form. Each network call runs on a new plain thread
 * and hands its result back through handler, keyed by message what 0 (SMS code), 1 (registration),
 * 3 (cities), 4 (districts) and 6 (name check). Workers and handler share state through fields:
 * mvb, vb and code hold replies, and rprostr, rcitystr and rdstr hold the ids that registuser
 * sends. The address lists chain, since a province choice fetches cities and the city spinner then
 * drives the district request, so each step clears the ids below it.
 */
package com.braredor.skoda.skodacare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.CityBean;
import com.braredor.skoda.skodacare.define.DistritsBean;
import com.braredor.skoda.skodacare.define.MobileValidationBean;
import com.braredor.skoda.skodacare.define.ValidationBean;
import com.braredor.skoda.skodacare.manager.HttpUtil;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;
import com.braredor.skoda.skodacare.view.KeyboardLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {
	/**
	 * LOG doubles as the screen tag that loadViewLayout stores in CURRENT_FRAGMENT.
	 */
	public static final String LOG = "RegistActivity";
	private TextView tvMyTitle;
	private TextView tvTitle_first;
	private TextView tvTitle_second;
	private LinearLayout ibBack;
	private ImageView iv_set;

	private RadioGroup sexGroup;
	/**
	 * Tracks the sex button checked now; registuser reads its label on the worker thread when
	 * building the sex parameter.
	 */
	private RadioButton checksexbtn;
	/**
	 * Text views that sit in place of the three spinners until tapped; each click swaps in the
	 * real spinner.
	 */
	private TextView tvspinerp, tvspinerc, tvspinerd;
	// 用户名
	private EditText rname;
	// 密码
	private EditText rpwd;
	// 再次输入密码
	private EditText rapwd;
	// 真实姓名
	private EditText relname;
	// 邮箱
	private EditText remail;
	// 详细地址
	private EditText raddress;
	// 手机验证码
	private EditText rpcode;
	// 手机
	private EditText rpnum;
	// 点击验证码
	private Button clickcode;
	// 邮政编码
	private EditText rzipcode;
	// 点击注册
	private Button registok;
	/**
	 * Parameters of the latest registration post, rebuilt by each registuser call.
	 */
	private Map<String, String> map;
	/**
	 * Request parameter maps for the name check and, on the next line, the SMS code; each call
	 * builds a fresh one on its worker thread.
	 */
	private Map<String, String> yumap;
	private Map<String, String> yzmmap;
	/**
	 * Reply of the latest registration, written by registuser on a worker and read by case 1,
	 * whose message is sent only after registuser returns.
	 */
	private ValidationBean vb;

	// 获取数据库地区信息
	// 省
	private Spinner proSpinner;
	private ArrayAdapter<String> padapter;
	/**
	 * Province names and ids come from SkodaCareApp as parallel arrays, so one index picks a name
	 * and its id.
	 */
	private String[] province;
	private String[] provinceid;

	// 市
	private Spinner cSpinner;
	private ArrayAdapter<String> cadapter;
	/**
	 * Request map, result list and bean are rewritten by Getcityid on each worker thread call.
	 */
	private Map<String, String> citymap;
	private List<CityBean> cblist;
	/**
	 * Parallel arrays rebuilt by case 3 from each city reply; cityid[i] is the id of city[i], and
	 * the spinner position indexes both.
	 */
	private String[] city;
	private String[] cityid;
	private CityBean cb;

	// 区
	private Spinner dSpinner;
	private ArrayAdapter<String> dadapter;
	/**
	 * District request map, result list and bean, rewritten by Getdistritsid on each call;
	 * distrits and distritsid below are rebuilt by case 4 as parallel arrays.
	 */
	private Map<String, String> dmap;
	private List<DistritsBean> dblist;
	private DistritsBean db;
	private String[] distrits;
	private String[] distritsid;

	// 检测用户名
	private String rusername;

	/**
	 * Password text as last read by the password focus listener or the register button.
	 */
	String rpwdTx;

	// 选择省的id
	private String rprostr = "";
	// 选择市的id
	private String rcitystr = "";
	// 选择区的id
	private String rdstr = "";

	private ScrollView scoll;
	private Button space_button;
	private LinearLayout linearlayout_content;

	private KeyboardLayout keyboard;

	/**
	 * Reply of the latest SMS code request, written by Getyanzhengcode and read by case 0.
	 */
	private MobileValidationBean mvb;

	// 软键盘的管理类
	private InputMethodManager imm;

	private int code = 2;// 2 until a name check answers, as for a failed one

	/**
	 * Sets the layout, finds the keyboard-aware root, and turns off Umeng's automatic activity
	 * duration tracking, so the screen is counted through the onPageStart and onPageEnd calls in
	 * onResume and onPause instead.
	 */
	@Override
	protected void loadViewLayout() {

		setContentView(R.layout.activity_regist);
		MobclickAgent.openActivityDurationTrack(false);
		keyboard = (KeyboardLayout) findViewById(R.id.content_regist);
		space_button = (Button) findViewById(R.id.space_button);
		scoll = (ScrollView) findViewById(R.id.scoll);
		// 获取键盘管理者
		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) space_button
				.getLayoutParams();
		keyboard.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
			private boolean flag;

			@Override
			public void onKeyBoardStateChange(int state) {
			}
		});

		// Records this screen's tag in CURRENT_FRAGMENT.
		CURRENT_FRAGMENT = LOG;
	}

	/**
	 * onPageStart here and onPageEnd in onPause use the same page name, "注册", so Umeng pairs them
	 * into one visit.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("注册"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page visit begun in onResume before the session pause is reported.
		MobclickAgent.onPageEnd("注册");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {

		// Drops messages already queued; handleMessage ignores those a worker posts later, so it
		// does not touch views or show dialogs after the activity is gone.
		handler.removeCallbacksAndMessages(null);

		super.onDestroy();
	}

	/**
	 * Looks up every view, attaches listeners, and fills the province spinner; the city and
	 * district spinners get adapters only later, from handler cases 3 and 4.
	 */
	@Override
	protected void findViewById() {

		tvMyTitle = (TextView) findViewById(R.id.tvTitle);

		// The title is a long run of spaces followed by the "mcontent" preference, or "斯柯达关爱" when
		// none is stored.
		String mcontent = "                                                          "
				+ SpUtil.getPreferences("mcontent", "斯柯达关爱");

		tvMyTitle.setText(mcontent);

		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);

		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);

		ibBack = (LinearLayout) findViewById(R.id.ibBack);

		iv_set = (ImageView) findViewById(R.id.iv_set);
		linearlayout_content = (LinearLayout) findViewById(R.id.linearlayout_content);
		// The settings icon hides the keyboard first, then calls sliding.
		iv_set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setInput();
				sliding();

			}
		});
		tvTitle_first.setText("注册");
		tvTitle_second.setVisibility(View.GONE);

		ibBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When no user is logged in, MainActivity.loginchange gets the loginbtn background
				// back before this screen closes.
				if (!appContext.isLogin()) {
					MainActivity.loginchange.setBackgroundResource(R.drawable.loginbtn);
				}
				finish();
			}
		});
		// 性别勾选
		sexGroup = (RadioGroup) findViewById(R.id.regist_sexgroup);
		checksexbtn = (RadioButton) sexGroup.findViewById(sexGroup
				.getCheckedRadioButtonId());
		// Keeps checksexbtn in step with the group, so registuser sends the sex checked at submit
		// time.
		sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				checksexbtn = (RadioButton) sexGroup.findViewById(checkedId);
			}
		});
		// 选择地区spiner

		// 省
		tvspinerp = (TextView) findViewById(R.id.spiner_sheng);
		// 市
		tvspinerc = (TextView) findViewById(R.id.spiner_shi);
		// 区
		tvspinerd = (TextView) findViewById(R.id.spiner_qu);

		// Each placeholder text, when tapped, makes its spinner visible, opens its dropdown
		// through performClick, and hides itself; nothing here shows it again. City and district
		// repeat the pattern.
		tvspinerp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				proSpinner.setVisibility(View.VISIBLE);
				proSpinner.performClick();

				tvspinerp.setVisibility(View.GONE);
			}
		});
		tvspinerc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cSpinner.setVisibility(View.VISIBLE);
				cSpinner.performClick();
				tvspinerc.setVisibility(View.GONE);

			}
		});
		tvspinerd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dSpinner.setVisibility(View.VISIBLE);
				dSpinner.performClick();
				tvspinerd.setVisibility(View.GONE);

			}
		});
		// 用户名
		rname = (EditText) findViewById(R.id.regist_user_ed);
		rname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


			}
		});
		// The listener runs on both gaining and losing focus, since hasFocus is not read. A name
		// of at least 6 characters, e.g. "abcdef", starts a server check on a new thread; "abcde"
		// shows the short-name dialog at once; an empty field does nothing. Several checks can be
		// in flight, and whichever reply case 6 handles last sets code.
		rname.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				rusername = rname.getText().toString();
				if (!"".equals(rusername)) {
					if (rusername.length() > 5) {
						Thread thread = new Thread(new Runnable() {

							@Override
							public void run() {

								// The name check runs here; message 6 carries its usercode.
								Message message = handler.obtainMessage(6, YZusername(rusername), 0);
								handler.sendMessage(message);
							}
						});
						thread.start();
					} else {
						showregistdiaog("用户名不能少于6位");
					}
				}

			}
		});
		// 密码
		rpwd = (EditText) findViewById(R.id.regist_pwd_ed);
		rpwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// Only warns: a password of 1 to 5 characters shows a dialog, but nothing is stored to
		// block the submit; the register button repeats the length test.
		rpwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				rpwdTx = rpwd.getText().toString();
				if (!"".equals(rpwdTx)) {
					if (rpwdTx.length() < 6) {

						showregistdiaog("密码不能少于6位");
					}
				}

			}
		});
		// 确认密码
		rapwd = (EditText) findViewById(R.id.regist_pwd_ed2);
		rapwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


			}
		});

		// 真实姓名
		relname = (EditText) findViewById(R.id.regist_relname_ed);
		relname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


			}
		});
		relname.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {

			}
		});

		// 邮箱
		remail = (EditText) findViewById(R.id.regist_email_ed);
		remail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


			}
		});
		remail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		// 详细地址
		raddress = (EditText) findViewById(R.id.regist_address_ed);
		raddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


			}
		});
		raddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});

		rpcode = (EditText) findViewById(R.id.regist_phponecode_ed);

		rpcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		rpcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		// 邮政编码
		rzipcode = (EditText) findViewById(R.id.regist_zipcode_ed);
		rzipcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		rzipcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});

		rpnum = (EditText) findViewById(R.id.regist_phpone_ed);
		rpnum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		rpnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		// 点击验证码
		clickcode = (Button) findViewById(R.id.regist_phonecode_btn);
		// Each tap starts a request with the phone text as it stands; message 0 is sent only after
		// Getyanzhengcode has replaced mvb, so case 0 reads that request's reply.
		clickcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {

						Getyanzhengcode(rpnum.getText().toString());

						Message message = handler.obtainMessage(0);
						handler.sendMessage(message);

					}
				});
				thread.start();
			}
		});

		// 注册
		registok = (Button) findViewById(R.id.regist_ok);

		// Checks run in this order and the first failing one shows its dialog: name and password
		// both present, name not reported taken, name of 6 or more, password of 6 or more, zip
		// code valid or blank.
		registok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks the live text of each field, the same text registuser sends.
				rusername = rname.getText().toString();
				rpwdTx = rpwd.getText().toString();
				boolean namebol = rusername != null && !"".equals(rusername);
				boolean pwdbol = rpwdTx != null && !"".equals(rpwdTx);

				if (namebol & pwdbol) {
					// code is 0 only when the last username check found the name taken. Any
					// other value, including 2 for a failed or not yet answered lookup, lets
					// registration go on.
					if (code == 0) {
						showregistdiaog("用户名已被注册，请修改用户名");
					} else if (rusername.length() < 6) {

						showregistdiaog("用户名不能少于6位");
					} else if (rpwdTx.length() < 6) {

						showregistdiaog("密码不能少于6位");

					} else if (rzipcode.getText().toString()
							.matches("[0-9]{6}")
							|| "".equals(rzipcode.getText().toString())) {

						// Reached only when the zip code is exactly six digits, e.g. "200030", or
						// blank; "20003" and "2000301" fall to the else branch.
						System.out.println("handler.sendMessage(message);");

						// The button stays unclickable while the post is in flight; case 1 makes
						// it clickable again whatever the reply, so one tap sends one request.
						registok.setClickable(false);
						Thread thread = new Thread(new Runnable() {

							@Override
							public void run() {

								// 提交数据注册用户
								registuser();

								Message message = handler.obtainMessage(1);
								handler.sendMessage(message);
							}
						});
						thread.start();

					} else {
						System.out.println("[0-9]{6}".matches(rzipcode.getText()
								.toString()));
						showregistdiaog("邮编格式不对");
					}
				} else {
					showregistdiaog("用户名或者密码不能为空");
				}

			}
		});

		// 获取数据库地区信息
		// 省
		proSpinner = (Spinner) findViewById(R.id.regist_proid);

		proSpinner.setPrompt("请选择");
		province = SkodaCareApp.getProvincename();
		// With no cached province names the spinner gets no adapter, so no province can be picked
		// and rprostr stays empty; the dialog only informs.
		if (province != null) {
			padapter = new ArrayAdapter<String>(getApplicationContext(),
					android.R.layout.simple_spinner_item, province);
			padapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			proSpinner.setAdapter(padapter);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("网络异常，地区信息需要更新，请连接网络后重试");
			builder.setCancelable(false);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}

		proSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {

				// arg2就是获取的点击的省的位置。
				provinceid = SkodaCareApp.getProvinceid();
				// The id comes from a fresh copy of the id array at the chosen position: picking
				// the third name gives provinceid[2].
				rprostr = provinceid[arg2];// id
				// The worker reads rprostr when it runs; the city list it returns reaches case 3,
				// which clears the old city and district ids.
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {

						// The city request runs here; message 3 carries its list. arg2 travels
						// with the message, but is not read.
						Message message = handler.obtainMessage(3, Getcityid(rprostr));
						message.arg2 = arg2;
						handler.sendMessage(message);
					}
				});
				thread.start();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// 市
		cSpinner = (Spinner) findViewById(R.id.regist_cid);

		cSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {

				// Takes an id only when the list has entries; otherwise rcitystr stays as case 3
				// left it, empty.
				if (cityid.length != 0) {
					rcitystr = cityid[arg2];
				}
				// The district request goes out even when cityid.length is 0, and then carries
				// whatever rcitystr holds, which case 3 set to empty.
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {

						// As with provinces, the district request runs here and message 4
						// carries its list; arg2 is not read.
						Message message = handler.obtainMessage(4, Getdistritsid(rcitystr));
						message.arg2 = arg2;
						handler.sendMessage(message);
					}
				});
				thread.start();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// 区
		dSpinner = (Spinner) findViewById(R.id.regist_did);

		// Only records the district id; no request follows, as districts are the last level.
		dSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				System.out.println(distritsid.length + "oo--");
				System.out.println(distrits.length + "oo--");
				// Same rule as for cities: with no districts, rdstr stays empty (case 4).
				if (distritsid.length != 0) {
					rdstr = distritsid[arg2];

				}
				System.out.println(rdstr + "---DDD---");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Opening the sliding menu hides the keyboard through setInput.
		getSlidingMenu().setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			@Override
			public void onOpened() {
				setInput();
			}

		});

	}

	// 处理UI
	public Handler handler = new Handler() {
		// Runs on the looper of the thread that created the activity, the main thread, so views
		// and dialogs can be touched here. Each case reads the field or message object its worker
		// filled before sending.
		public void handleMessage(android.os.Message msg) {
			if (isDestroyed())
				return;
			switch (msg.what) {

			// Getyanzhengcode leaves the code null when the post returned null or the reply lacked
			// "code"; then no dialog appears. Codes 0 to 5 each map to one dialog, e.g. "1" tells
			// the user to wait for the SMS, and any other number shows nothing.
			case 0:
				if (mvb.getCode() != null) {
					if (Integer.valueOf(mvb.getCode()) == 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								RegistActivity.this);
						builder.setMessage("发送失败");
						builder.setCancelable(false);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					} else if (Integer.valueOf(mvb.getCode()) == 1) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								RegistActivity.this);
						builder.setMessage("发送成功，等待短信验证码");
						builder.setCancelable(false);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					} else if (Integer.valueOf(mvb.getCode()) == 2) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								RegistActivity.this);
						builder.setMessage("已经发送");
						builder.setCancelable(false);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					} else if (Integer.valueOf(mvb.getCode()) == 3) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								RegistActivity.this);
						builder.setMessage("手机已被注册");
						builder.setCancelable(false);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					} else if (Integer.valueOf(mvb.getCode()) == 4) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								RegistActivity.this);
						builder.setMessage("手机号码为空");
						builder.setCancelable(false);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					} else if (Integer.valueOf(mvb.getCode()) == 5) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								RegistActivity.this);
						builder.setMessage("手机号码格式不对");
						builder.setCancelable(false);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					}

				}
				break;

			case 1:

				registok.setClickable(true);

				System.out.println(vb.getFlag() + "flag的值");

				// Flag and error stay null when no reply came. Then no dialog appears, though the
				// button was already re-enabled above. An unparsable reply gives error 45. Flag "1" is
				// success. Flag "0" picks a message by error code, and codes without a branch show
				// nothing.
				if (vb.getFlag() != null) {
					if (Integer.valueOf(vb.getFlag()) == 1) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								RegistActivity.this);
						builder.setMessage("注册成功");
						builder.setCancelable(false);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();

										// The screen closes only after the user confirms the
										// success dialog.
										RegistActivity.this.finish();
									}
								});
						builder.create().show();
						// On success MainActivity.loginchange gets the loginbtn background at
						// once, before the dialog is confirmed.
						MainActivity.loginchange.setBackgroundResource(R.drawable.loginbtn);
					} else if (Integer.valueOf(vb.getFlag()) == 0) {
						// As the dialog texts say, errors 0 to 4 are refusals such as a restricted
						// or existing name, a reused phone or email, or a wrong SMS code, while 31
						// to 43 name an empty or badly formatted field.
						if (Integer.valueOf(vb.getError()) == 0) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									RegistActivity.this);
							builder.setMessage("注册失败，用户名受限");
							builder.setCancelable(false);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
						} else if (Integer.valueOf(vb.getError()) == 1) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									RegistActivity.this);
							builder.setMessage("注册失败，用户名已存在");
							builder.setCancelable(false);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
						} else if (Integer.valueOf(vb.getError()) == 2) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									RegistActivity.this);
							builder.setMessage("注册失败，手机已被注册过");
							builder.setCancelable(false);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
						} else if (Integer.valueOf(vb.getError()) == 3) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									RegistActivity.this);
							builder.setMessage("注册失败，Email已被注册过");
							builder.setCancelable(false);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
						} else if (Integer.valueOf(vb.getError()) == 4) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									RegistActivity.this);
							// This dialog and the one for 31 keep the builder's default cancelable
							// setting, so back also closes them, unlike the others.
							builder.setMessage("注册失败，随即短信码验证失败");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
						} else if (Integer.valueOf(vb.getError()) == 31) {

							// 用户名字段为空
							AlertDialog.Builder builder = new AlertDialog.Builder(
									RegistActivity.this);
							builder.setMessage("注册失败，用户名为空");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();

						} else if (Integer.valueOf(vb.getError()) == 32) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									RegistActivity.this);
							builder.setMessage("真实姓名为空");
							builder.setCancelable(false);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();

						} else if (Integer.valueOf(vb.getError()) == 33) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									RegistActivity.this);
							builder.setMessage("注册失败，密码为空");
							builder.setCancelable(false);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
						} else if (Integer.valueOf(vb.getError()) == 34) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									RegistActivity.this);
							builder.setMessage("注册失败，密码不一致");
							builder.setCancelable(false);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();

						} else if (Integer.valueOf(vb.getError()) == 35) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									RegistActivity.this);
							builder.setMessage("注册失败，手机号码不能为空");
							builder.setCancelable(false);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();

						} else if (Integer.valueOf(vb.getError()) == 36) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									RegistActivity.this);
							builder.setMessage("注册失败，手机格式不对");
							builder.setCancelable(false);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();

						} else if (Integer.valueOf(vb.getError()) == 37) {
							// From 37 on, showregistdiaog builds the same non-cancelable dialog
							// with one confirm button.
							showregistdiaog("注册失败，验证码为空");
						}

                        else if (Integer.valueOf(vb.getError()) == 38) {
						    showregistdiaog("注册失败，邮箱为空");

                        } else if (Integer.valueOf(vb.getError()) == 39) {
						    showregistdiaog("注册失败，邮箱格式不对");

                        } else if (Integer.valueOf(vb.getError()) == 40) {
                            showregistdiaog("注册失败，省份为空");

                        } else if (Integer.valueOf(vb.getError()) == 41) {
                            showregistdiaog("注册失败，市为空");

				} else if (Integer.valueOf(vb.getError()) == 42) {
					showregistdiaog("注册失败，区为空");
				} else if (Integer.valueOf(vb.getError()) == 43) {
					showregistdiaog("注册失败，详细地址为空");
				} else if (Integer.valueOf(vb.getError()) == 45) {
					showregistdiaog("注册失败，出现异常");
				}

					}
				}
				break;

			case 3:
				// 获取市名list
				// The old province's city and district go; the spinners pick new ones, if any.
				rcitystr = "";
				rdstr = "";

				// Getcityid never returns null, only a possibly empty list. A reply of two cities
				// with ids "11" and "12" gives city of length 2 and cityid ["11","12"], indexed
				// alike by spinner position.
				List<CityBean> clist = (List<CityBean>) msg.obj;
				city = new String[clist.size()];
				cityid = new String[clist.size()];
				int n = 0;
				for (CityBean ct : clist) {
					city[n] = ct.getCname();
					cityid[n] = ct.getCid();
					n++;
				}
				if (city != null) {
					cadapter = new ArrayAdapter<String>(
							getApplicationContext(),
							android.R.layout.simple_spinner_item, city);
					cadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// The new adapter drops the old province's cities; once the spinner reports a
					// selection from the new list, its listener sets rcitystr and asks for
					// districts.
					cSpinner.setAdapter(cadapter);
				}

				break;

			case 4:

				System.out.println(rcitystr + "---B---");
				rdstr = "";// 旧的区不再属于这个市
				// 获取地区id
				List<DistritsBean> dlist = (List<DistritsBean>) msg.obj;
				System.out.println(dlist.size() + "---AAA---");
				distrits = new String[dlist.size()];
				distritsid = new String[dlist.size()];
				int m = 0;
				for (DistritsBean dt : dlist) {
					distrits[m] = dt.getDname();
					distritsid[m] = dt.getDid();
					m++;
				}
				if (distrits != null) {

					dadapter = new ArrayAdapter<String>(
							getApplicationContext(),
							android.R.layout.simple_spinner_item, distrits);
					dadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// The new adapter replaces the districts of the previous city.
					dSpinner.setAdapter(dadapter);
				}

				break;

			// 用户名验证
			case 6:
				// arg1 is the worker's YZusername result, stored in code, which the register button
				// reads. 0 means the name is taken. YZusername returns 2 when the request or its JSON
				// fails.
				code = msg.arg1;
				if (code==0) {
					//处理Ui
					showregistdiaog("用户名被占用");
				}
				break;
			default:
				break;
			}
		}
	};

	// 按键事件的处理
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Logs the key code, then leaves handling to the default behaviour.
		System.out.println("%%%%%%" + event.getKeyCode());
		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {

		System.out.println("***********" + event.getKeyCode());
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	/**
	 * Shows msg in a dialog that only its button closes; it must run on the main thread, which
	 * holds for each caller here (focus and click listeners and handler).
	 */
	public void showregistdiaog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(RegistActivity.this);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

	/**
	 * Runs on a worker thread. It posts the phone under "memmobile" and stores the reply's "code"
	 * string in a new mvb; a null reply, bad JSON or a missing key leaves that code null, which
	 * case 0 treats as no answer.
	 */
	public void Getyanzhengcode(String phone) {

		// 请求路径
		String path = UrlpathUtil.registcodepath;
		// 请求参数
		yzmmap = new HashMap<String, String>();
		yzmmap.put("memmobile", phone);
		String info = HttpUtil.submitPostData(yzmmap, path);

		mvb = new MobileValidationBean();
		if (info != null) {

			try {
				JSONObject object = new JSONObject(info);
				String yzcode = object.getString("code");
				mvb.setCode(yzcode);

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	// 判断用户名是否被注册过
	public int YZusername(String yzun) {
		int usercode = 2;
		// 请求路径
		String urlpath = UrlpathUtil.nameagainpath;
		// 请求参数
		yumap = new HashMap<String, String>();
		yumap.put("vusername", yzun);
		String info = HttpUtil.submitPostData(yumap, urlpath);

		if (info != null) {
			try {
				JSONObject object = new JSONObject(info);
				usercode = object.getInt("usercode");

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		return usercode;

	}

	// 获取市id
	public List<CityBean> Getcityid(String proid) {

		citymap = new HashMap<String, String>();
		cblist = new ArrayList<CityBean>();
		String urlpath = UrlpathUtil.getcitypath;
		// 请求参数
		citymap.put("proid", proid);
		String info = HttpUtil.submitPostData(citymap, urlpath);
		if (info != null) {
			try {
				JSONArray citys = new JSONArray(info);
				for (int i = 0; i < citys.length(); i++) {
					JSONObject object = (JSONObject) citys.opt(i);

					cb = new CityBean();
					String cid = object.getString("cid");
					String cname = object.getString("cname");

					cb.setCid(cid);
					cb.setCname(cname);
					cblist.add(cb);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return cblist;
	}

	// 获取地区信息
	public List<DistritsBean> Getdistritsid(String cid) {
		dmap = new HashMap<String, String>();
		dblist = new ArrayList<DistritsBean>();
		String urlpath = UrlpathUtil.getdistpath;
		// 请求参数
		dmap.put("cid", cid);
		String info = HttpUtil.submitPostData(dmap, urlpath);
		System.out.println(info + "---CCC---");
		if (info != null) {
			try {
				JSONArray dirs = new JSONArray(info);
				for (int i = 0; i < dirs.length(); i++) {
					JSONObject object = (JSONObject) dirs.opt(i);

					db = new DistritsBean();
					String did = object.getString("did");
					String dname = object.getString("dname");

					db.setDid(did);
					db.setDname(dname);
					dblist.add(db);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return dblist;
	}

	/**
	 * Runs on the worker started by the register button and reads every field at that moment
	 * together with the three address ids. The sex label "男" sends 1, "女" sends 2, and any other
	 * label sends no sex key. The reply lands in a new vb, so case 1 never sees an older answer.
	 */
	public void registuser() {
		// 请求路径
		String urlpath = UrlpathUtil.registuserpath;
		// 请求参数
		String rnamestr = rname.getText().toString();

		String rsex = checksexbtn.getText().toString();

		String rpwdstr = rpwd.getText().toString();

		String rapwdstr = rapwd.getText().toString();

		String relnamestr = relname.getText().toString();

		String remailstr = remail.getText().toString();

		String raddressstr = raddress.getText().toString();

		String rpcodestr = rpcode.getText().toString();

		String rpnumstr = rpnum.getText().toString();

		String rzipcodestr = rzipcode.getText().toString();

		map = new HashMap<String, String>();
		if ("男".equals(rsex)) {
			map.put("sex", 1 + "");
		} else if ("女".equals(rsex)) {
			map.put("sex", 2 + "");
		}

		map.put("vusername", rnamestr);
		map.put("vrealname", relnamestr);
		map.put("vpasswd", rpwdstr);
		map.put("vpasswd2", rapwdstr);
		map.put("vmobile", rpnumstr);
		map.put("vmessagecode", rpcodestr);
		map.put("vemail", remailstr);
		map.put("vprovince", rprostr);
		map.put("vcity", rcitystr);
		map.put("vdistcode", rdstr);
		map.put("vaddress", raddressstr);
		map.put("vzipcode", rzipcodestr);
		map.put("websrc", "7");// 客户端请求
		System.out.println(rprostr + "--++");
		System.out.println(rcitystr + "--++");
		System.out.println(rdstr + "--++");

		String info = HttpUtil.submitPostData(map, urlpath);
		System.out.println(info + "注册返回数据");
		vb = new ValidationBean();
		if (info != null) {
			try {

				// Keeps the span from the first '{' to the last '}' inclusive, dropping any text
				// around the object: 'x{"flag":"1"}y' becomes '{"flag":"1"}'. If either brace is
				// missing, the substring or the parse throws, and the catch sets error 45 (flag "0"
				// unless a flag was read).
				info = info.substring(info.indexOf("{"),
						info.lastIndexOf("}") + 1);
				JSONObject object = new JSONObject(info);

				// Flag is stored before error is read, so a reply with "flag":"1" but no "error"
				// keeps flag 1, gets error 45 in the catch, and case 1 still reports success.
				String rgflag = object.getString("flag");
				vb.setFlag(rgflag);
				String rgerror = object.getString("error");
				vb.setError(rgerror);

			} catch (Exception e) {

				e.printStackTrace();
				// An unreadable reply shows as the server's exception code 45.
				if (vb.getFlag() == null)
					vb.setFlag("0");
				vb.setError("45");
			}
		}

	}

	/**
	 * 动态设置键盘显示还是隐藏
	 */
	public void setInput() {
		// Hides the soft keyboard from the window of the focused view, then calls showSoftInput on
		// the content layout; callers are the settings icon and the menu-open listener, both on
		// the main thread.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		inputMethodManager.showSoftInput(linearlayout_content,
				InputMethodManager.HIDE_NOT_ALWAYS);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();
	}

}
