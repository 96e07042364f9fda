/*
 * Asks for a member card number in a dialog, sends it with an MD5 digest to a server on a
 * background thread, and shows the result in a prompt dialog. The worker thread returns the server
 * reply to the main thread through mHandler as message 800. Empty input posts message 1000
 * instead. A prompt created with showTag true reopens the input dialog when dismissed, so the user
 * can try again; any other prompt finishes the activity. A reply of "0" writes false to the
 * "weixin" and "isWeixinFirst" preferences, and a reply of "3" writes "1" to "isLimit".
 */
package com.braredor.skoda.skodacare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.braredor.skoda.skodacare.manager.HttpUtil;
import com.braredor.skoda.skodacare.utils.MD5;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;

public class TranslucentActivity extends Activity {
	private boolean weixinFlag,isWeixinFirst;

	private EditText weixin_input;
	private AlertDialog wxdlg;
	private TextView weixin_close, weixin_submit;
	private String vipNum, mdNum,isLimit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before any content is added. No content view is ever set here: the
		// activity only hosts dialogs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		showWeixinDialog();
	}
	
	@Override
	protected void onDestroy() {
		// Drops pending replies so none is handled after the activity is gone. handleMessage also
		// checks isDestroyed for a message that is already being delivered.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Returns true only when an active network exists and reports itself available. A null active
	 * network gives false.
	 */
	public Boolean CheckNetworkState() {
		boolean flag = false;
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager.getActiveNetworkInfo() != null) {
			flag = manager.getActiveNetworkInfo().isAvailable();
		}
		return flag;
	}

	/* 输入会员卡号 */
	public void showWeixinDialog() {
		// Touching outside does not close this dialog, so only the close or submit button
		// dismisses it.
		wxdlg = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_weixin, null);
		wxdlg.setView(view);
		wxdlg.setCanceledOnTouchOutside(false);
		wxdlg.show();
		Window window = wxdlg.getWindow();
		window.setContentView(R.layout.dialog_weixin);
		// The views are looked up in the window after show(), because setContentView on the window
		// replaces the view passed to setView.
		weixin_input = (EditText) window.findViewById(R.id.ed_weixin);

		weixin_close = (TextView) window.findViewById(R.id.dialog_weixin_close);
		weixin_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wxdlg.cancel();
				// Closing the input ends the whole activity, since it has no other content.
				finish();
			}
		});
		weixin_submit = (TextView) window
				.findViewById(R.id.dialog_weixin_submit);
		weixin_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vipNum = weixin_input.getText().toString();
				// The dialog is closed before validation. An empty entry shows a prompt whose OK
				// reopens this dialog. Only the exact empty string is rejected; whitespace passes
				// through.
				wxdlg.cancel();
				if ("".equals(vipNum)) {
					// 显示输入正确的会员卡号
					mHandler.sendEmptyMessage(1000);

				} else {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The digest covers a fixed prefix plus the card number. Both the
							// number and the digest go into the request path, and the network call
							// stays off the main thread.
							mdNum = MD5.Md5("SALT_PLACEHOLDER" + vipNum);
							String res = submitWeixin(vipNum, mdNum);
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

	/**
	 * The handler binds to the main thread's looper because the field is initialised while the
	 * activity is constructed. Dialogs can therefore be shown from handleMessage.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (isDestroyed())
				return;
			switch (msg.what) {
			case 800:
				String res = (String) msg.obj;
				System.out.println(res + "   res");
				// Failure codes are checked first. Null (no reply), "-1" and "1" all give the
				// retry prompt. Next come "-2"/"-3" or no network, then "2" (already rewarded),
				// "0" (success) and "3" (rewards exhausted). Any other reply shows nothing.
				if ("-1".equals(res) || "1".equals(res) || null == res) {// 数据读取失败
					showPrompt("读取失败！", "数据读取失败，请重新提交。", "", true);
				} else {
					if (("-2".equals(res) || "-3".equals(res))
							|| !CheckNetworkState()) {// 未绑定或者未关注
						showPrompt("提交失败！", "亲，您还没有关注”示例车友汇“官方微信",
								"并完成身份认证哦！！", true);
					} else if ("2".equals(res)) {
						showPrompt("重复操作！", "亲，您的会员账户已经获得过积分奖励啦！",
								"继续玩转APP 感受示例关爱吧！", true);
					} else if ("0".equals(res)) {// 领取成功
						showPrompt("提交成功！", "恭喜您！1000总部积分已成功打入您的会员账户！",
								"别走哦！继续玩转APP 感受示例关爱吧！", false);
						wxdlg.cancel();
						SpUtil.putPreferences("weixin", false);
						SpUtil.putPreferences("isWeixinFirst", false);
					} else if ("3".equals(res)) {
						showPrompt("积分发放完毕！", "来晚一步哦，积分已经发放完毕。", "", false);
						SpUtil.putPreferences("isLimit", "1");
					}
				}
				break;
			case 1000:
				showPrompt("提示", "请输入正确的会员卡号", "", true);
				break;
			}
		}
	};
	
	private String submitWeixin(String vipNum, String mdNum) {
		// Builds the request path by joining the pieces. For example, card "123" with digest d
		// gives weixinpath + "123/" + d + ".html". The card number is inserted unencoded.
		String path = UrlpathUtil.weixinpath + vipNum + "/" + mdNum + ".html";
		System.out.println(path);
		return HttpUtil.submitPostData(null, path);
	}
	private String isLimitWeixin() {
		String path = UrlpathUtil.wxserver + "/mms/appcredit/limit.html";
		String info = HttpUtil.submitPostData(null, path);
		System.out.println(info+"  ifno");
		return info;
	}
	/**
	 * Shows a single-button prompt with a title and two lines of text. showTag decides whether OK
	 * reopens the card input (true) or finishes the activity (false).
	 */
	public void showPrompt(String title, String con, String con2,
			final boolean showTag) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		TextView prompt_con2 = (TextView)window.findViewById(R.id.prompt_con2);
		prompt_con2.setText(con2);
		
		TextView prompt_ok = (TextView) window.findViewById(R.id.prompt_ok);
		prompt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				if (showTag) {
					showWeixinDialog();
				} else {// 提示看过后再关闭
					finish();
				}
			}
		});
	}
}
