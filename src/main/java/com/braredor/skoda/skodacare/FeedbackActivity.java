/*
 * Feedback screen: the user types an opinion of up to 200 characters and a contact phone number,
 * and the submit button checks both before posting them with the login's username and id on a
 * background thread. The worker thread turns each JSON reply item, or a failed request, into a
 * Message for the handler field. The handler shows the reply text on the UI thread and clears both
 * fields. A popup menu under the second title jumps to the main or about screen, and the title's
 * right-hand icon switches while that popup is open.
 */
package com.braredor.skoda.skodacare;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.UserBean;
import com.braredor.skoda.skodacare.manager.HttpUtil;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
	protected static final String LOG = "FeedbackActivity";
	// 意见反馈
	private EditText fb_et_fb;

	private Button fb_submit;

	private EditText fb_et_contact;

	private TextView tvTitle_first;

	private TextView tvTitle_second;

	private LinearLayout ibBack;

	private PopMenu popMenu;

	private TextView tvMyTitle;

	/**
	 * Read from the launching Intent's "voice" extra, false when the extra is absent; it decides
	 * where the back button leads.
	 */
	private boolean isVoice;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_feedback);
		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = LOG;
		isVoice = getIntent().getBooleanExtra("voice", false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("意见反馈");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("意见反馈");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Drops any reply Messages still queued from a worker thread, so no dialog is built for an
		// activity that is already being destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void findViewById() {
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		String mcontent =  "                                                          "
						+ SpUtil.getPreferences(
						"mcontent",
								"斯柯达关爱");
		tvMyTitle.setText(mcontent);
		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		tvTitle_second.setText("意见反馈");

		showTextMenu();

		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When opened with the voice flag the screen only closes itself. Otherwise it
				// opens the about screen before finishing.
				if (isVoice) {
					finish();
				} else {
					Intent intent = new Intent(FeedbackActivity.this,
							AboutActivity.class);
					startActivity(intent);
					FeedbackActivity.this.finish();
				}

			}
		});

		fb_et_fb = (EditText) findViewById(R.id.fb_et_fb);

		// 在ems中,1em代表一个汉字的距离，0.5em代表一个字母的距离
		fb_et_fb.setMaxEms(200);
		fb_et_fb.setHint("请输入200字符以内的意见...");

		// 最多允许输入200字符
		fb_et_fb.addTextChangedListener(new TextWatcher() {
			// The limit is counted in Java chars, not ems. The setMaxEms call above does not
			// enforce it; this watcher does.
			int maxLen = 200;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Editable editable = fb_et_fb.getText();
				int len = editable.length();

				// Example: pasting text that brings the length to 205 with the cursor at 205 shows
				// the dialog, keeps chars 0 to 199 and clamps the cursor to 200. The setText call
				// fires this callback again with length 200, which skips this branch, so there is
				// no loop.
				if (len > maxLen) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							FeedbackActivity.this);
					builder.setMessage("最多可输入200字！");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 点击确定按钮之后,不做任何特殊操作
								}
							});
					builder.show();
					// 记录过去光标的位置
					int selEndIndex = Selection.getSelectionEnd(editable);

					String content = editable.toString();

					// 截取前maxLen个字符
					String newStr = content.substring(0, maxLen);
					fb_et_fb.setText(newStr);
					// Re-fetched because setText installs a new Editable, and the selection must
					// be set on that one.
					editable = fb_et_fb.getText();

					// 新字符串的长度
					int newLen = editable.length();
					// 旧光标位置超过字符串长度
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					// 设置新光标所在的位置
					Selection.setSelection(editable, selEndIndex);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 电话联系
		fb_et_contact = (EditText) findViewById(R.id.fb_et_contact);

		// 提交反馈
		fb_submit = (Button) findViewById(R.id.fb_submit);
		// 为按钮指定单击事件
		fb_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取到editText中数据
				String text = fb_et_fb.getText().toString();
				String phone = fb_et_contact.getText().toString();
				// Checks run in this order: the feedback must not be empty, then the phone must
				// not be empty, then it must pass isMobilePhoneVerify. Only then are the login
				// values read, and each failing step shows its own dialog.
				if (!TextUtils.isEmpty(text)) {
					if (!TextUtils.isEmpty(phone)) {
						
						if (!isMobilePhoneVerify(phone)) {
							showDialog(FeedbackActivity.this, "电话号码格式不对！");
						}else{
							// Called before the static UserBean getters are read. If either value
							// is still null, nothing is posted and the user sees no dialog, only
							// console output.
							appContext.getLoginInfo();
							String vusername = UserBean.getVusername();
							String vid =UserBean.getVuserid();
							System.out.println("vusername------" + vusername);
							System.out.println("vid------" + vid);
							if (vusername != null && vid != null) {
								
								// A false result means only that the network check failed. True
								// means the worker thread started; the server's answer arrives
								// later through handler.
								if (!postFeedBack(text, phone,
										vusername, vid)) {
									showDialog(FeedbackActivity.this, "请检查您的网络设置！");
								}							
							} else {
								System.out.println("Vid  为空");
							}
						}	
					} else {
						showDialog(FeedbackActivity.this, "电话号码不能为空！");
					}
				} else {
					showDialog(FeedbackActivity.this, "反馈意见不能为空！");
				}

			}
		});
	}

	/**
	 * Builds a message dialog whose single confirm button does nothing beyond the default
	 * dismissal.
	 */
	public void showDialog(Context context, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		builder.show();
	}

	/**
	 * 根据输入的字符串判断是否为手机号码：以1开头，第二位为3、5或8，共11位数字。
	 * 
	 * @param mobileString
	 * @return boolean
	 */
	public static boolean isMobilePhoneVerify(String mobileString) {
		// Stays false for null, empty or all-whitespace input.
		boolean result = false;
		if (mobileString != null && !"".equals(mobileString.trim())) {
			// Surrounding spaces are dropped, so " 15912345678 " is tested as "15912345678" and
			// matches: a leading 1, an allowed second digit and nine more digits, eleven in all.
			// "12345678901" fails on its second digit.
			String mobileTrim = mobileString.trim();
			// 13/15/18开头
			Pattern patternMobile = Pattern
					.compile("^1[3|5|8][0-9]{9}$");
			Matcher matcherMobile = patternMobile.matcher(mobileTrim);
			if (matcherMobile.matches()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Same flow as the four-argument overload below, but the request carries no username or vid.
	 */
	protected boolean postFeedBack(final String text, final String phone) {
		if (!this.CheckNetworkState())// 监测网络状态,对返回值进行判断
		{
			return false;
		} else {
			System.out.println("postFeedBack");
			new Thread(new Runnable() {
				public void run() {
					// 请求的地址
					String urlpath = UrlpathUtil.linkfeedbackpath;
					// 拼接键值对数据
					Map<String, String> params = new HashMap<String, String>();
					params.put("content", text);
					params.put("connect_phone", phone);
					params.put("vtype", "1");
					String response;
					try {
						// A null response is treated as a failed request and posts code 100. An
						// exception thrown here is only printed, and the user is sent no message.
						response = HttpUtil.submitPostData(params, urlpath);

						if (null != response) {
							// 解析返回的JSON数组
							JSONArray strs;
							try {
								strs = new JSONArray(response);
								for (int i = 0; i < strs.length(); i++) {
									JSONObject strsitem = (JSONObject) strs
											.opt(i);
									String state = strsitem.getString("state");
									Message msg = Message.obtain();
									if ("1".equals(state)) {
										System.out.println("成功");
										msg.what = 1;
										System.out.println(strsitem.getString("statecontent"));

									} else {
										System.out.println("失败");
										msg.what = 0;
										System.out.println(strsitem.getString("statecontent"));
									}
									msg.obj = strsitem.getString("statecontent");
									handler.sendMessage(msg);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {// 如果访问失败
							System.out.println("请检查网络设置！");
							handler.sendEmptyMessage(100);
							return;
						}

					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			}).start();
			return true;
		}

	}

	/**
	 * Checks the network synchronously, then posts content, username, vid, connect_phone and vtype
	 * "1" from a new thread. The background thread never touches views; it reports only through
	 * handler.
	 */
	protected boolean postFeedBack(final String text, final String phone,
			final String username, final String vid) {
		if (!this.CheckNetworkState())// 监测网络状态,对返回值进行判断
		{
			return false;
		} else {
			System.out.println("postFeedBack");
			new Thread(new Runnable() {
				public void run() {
					// 请求的地址
					String urlpath = UrlpathUtil.linkfeedbackpath;
					// 拼接键值对数据
					Map<String, String> params = new HashMap<String, String>();
					params.put("content", text);
					params.put("username", username);
					params.put("vid", vid);
					params.put("connect_phone", phone);
					params.put("vtype", "1");
					String response;
					try {
						response = HttpUtil.submitPostData(params, urlpath);
						if (null != response) {
							// 解析返回的JSON数组
							JSONArray strs;
							try {
								// The reply must be a JSON array. Each element becomes its own
								// Message, so an array of two items shows two dialogs. A
								// JSONException stops the loop, and any element not yet sent
								// produces no message.
								strs = new JSONArray(response);
								for (int i = 0; i < strs.length(); i++) {
									JSONObject strsitem = (JSONObject) strs
											.opt(i);
									// 得到返回的状态码
									String state = strsitem.getString("state");
									Message msg = Message.obtain();
									// A state of "1" gives what = 1 and any other value gives 0.
									// The handler treats both codes the same way, so the reply
									// text is the only difference the user sees.
									if ("1".equals(state)) {
										System.out.println("成功");
										msg.what = 1;
										System.out.println(strsitem
												.getString("statecontent"));
									} else {
										System.out.println("失败");
										msg.what = 0;
										System.out.println(strsitem
												.getString("statecontent"));
									}
									msg.obj = strsitem
											.getString("statecontent");
									handler.sendMessage(msg);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {// 如果访问失败
							System.out.println("请检查网络设置！");
							handler.sendEmptyMessage(100);
							return;
						}

					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			}).start();

			return true;
		}

	}

	/**
	 * Built during construction, so the no-argument Handler binds to the thread creating the
	 * activity and handleMessage runs there. That is why the worker threads may post to it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
			case 1:
				// The fields are cleared after a reply whether the state was success or failure.
				// They are cleared even when obj is not a String and no dialog appears.
				if (msg.obj instanceof String) {
					showDialog(FeedbackActivity.this, String.valueOf(msg.obj));
				}
				// 清空里面的内容
				fb_et_fb.setText("");
				fb_et_contact.setText("");
				break;
			// Sent when the HTTP helper returns null.
			case 100:
				showDialog(FeedbackActivity.this, "请检查网络设置！");

				break;
			default:
				break;
			}
		}
	};

	private void showTextMenu() {
		// The order of this array must match the positions handled in onItemClick: 0 opens the
		// main screen, 1 opens the about screen.
		String[] titles = new String[] { getString(R.string.mobilecare_firstview),
				getString(R.string.about) };
		tvTitle_second.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Drawable drawable3 = getResources().getDrawable(
						R.drawable.head_img2);
				// setCompoundDrawables draws a drawable only within bounds already set on it, so
				// the intrinsic minimum size is applied first.
				drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
						drawable3.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, drawable3, null);
				// The icon swaps to head_img2 while the menu is open; the dismiss listener below
				// swaps it back.
				popMenu.showAsDropDown(v);
			}
		});
		popMenu = new PopMenu(this);
		popMenu.addItems(titles);

		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					Intent intent = new Intent(FeedbackActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
					break;
				case 1:
					Intent intent2 = new Intent(FeedbackActivity.this,
							AboutActivity.class);
					startActivity(intent2);
					finish();
					break;

				default:
					break;
				}
				// Runs for every position, including positions not handled above, so the menu
				// always closes after a tap.
				popMenu.dismiss();
			}
		});
		// Registered on the static popupWindow after popMenu has been created. Each dismissal,
		// whether by item tap or outside touch, restores the closed-state icon.
		PopMenu.popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						changeTitleimg();
					}
				});

	}

	/**
	 * Restores head_image as the second title's right-hand icon. Bounds are set for the same
	 * reason as in showTextMenu.
	 */
	public void changeTitleimg() {
		Drawable drawable = getResources().getDrawable(
				R.drawable.head_image);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}


}
