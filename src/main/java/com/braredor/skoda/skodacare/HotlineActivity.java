/*
 * Shows a hotline screen whose button, after a confirm dialog, places a phone call through an
 * ACTION_CALL intent. loadViewLayout reads the "voice" extra, and findViewById wires the title, a
 * two-item drop-down menu, the back link and the call button. The back link either simply finishes
 * or opens AboutActivity, depending on that extra. Page time is reported to MobclickAgent in
 * onResume and onPause.
 */
package com.braredor.skoda.skodacare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

/**
 * 拨打400热线的画面
 * */
public class HotlineActivity extends BaseActivity {
	public static final String LOG = "HotlineActivity";
	/**
	 * 画面title部分
	 */
	private TextView tvMyTitle;
	private TextView tvTitle_first, tvTitle_second;
	private LinearLayout ibBack;

	private ImageButton hotButton;

	private PopMenu popMenu;

	/**
	 * True when the starting intent carried "voice" set to true; then back only finishes,
	 * returning to whatever started this screen instead of opening AboutActivity.
	 */
	private boolean isVoice = false;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_hotline);
		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = LOG;
		Intent intent = getIntent();
		isVoice = intent.getBooleanExtra("voice", false);
	}

	public void onResume() {
		super.onResume();
		// Must use the same page name as onPageEnd in onPause so the two calls pair up as one
		// visit.
		MobclickAgent.onPageStart("400热线"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("400热线"); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		String mcontent = SpUtil.getPreferences("mcontent", "斯柯达关爱");
		String prex = "                                                          ";
		mcontent = prex + mcontent;
		tvMyTitle.setText(mcontent);

		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		tvTitle_second.setText("400热线");

		// Called after tvTitle_second is looked up, since it sets the menu-opening listener on
		// that view.
		showTextMenu();

		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isVoice) {
					finish();
				} else {
					Intent intent = new Intent(HotlineActivity.this,
							AboutActivity.class);
					startActivity(intent);
					finish();
				}

			}
		});

		hotButton = (ImageButton) findViewById(R.id.ab_hottel);
		hotButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Asks for confirmation before dialing; only the positive button starts the call,
				// and either button closes the dialog.
				Dialog alertDialog = new AlertDialog.Builder(
						HotlineActivity.this)
						.setTitle("确定打电话？")
						.setMessage("您确定打电话给400客服吗？")
						.setIcon(R.drawable.phoneok400)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										Uri uri = Uri.parse("tel:4000000000");
										// ACTION_CALL dials the tel: URI right away rather than
										// opening the dialer with the number filled in.
										Intent it = new Intent(Intent.ACTION_CALL,
												uri);
										it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
										startActivity(it);

									}
								})

						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									// Empty handler: the dialog closes on its own and nothing else
									// happens.
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create();
				alertDialog.show();
			}
		});

	}

	/**
	 * 更改menu画面标题显示的样式（background和文字）
	 */
	public void changeTitleimg() {
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}

	private void showTextMenu() {
		// Two labels from string resources; index 0 opens MainActivity and index 1 opens
		// AboutActivity in the listener below.
		String[] items = new String[] { getString(R.string.mobilecare_firstview), getString(R.string.about) };

		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.head_img2);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, drawable, null);
				popMenu.showAsDropDown(v);
			}
		});
		popMenu = new PopMenu(this);
		popMenu.addItems(items);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					Intent intent0 = new Intent(HotlineActivity.this,
							MainActivity.class);
					startActivity(intent0);
					finish();
					break;
				case 1:
					Intent intent1 = new Intent(HotlineActivity.this,
							AboutActivity.class);
					startActivity(intent1);
					finish();
					break;
				}

				// Dismissing triggers the listener set below, which calls changeTitleimg to
				// restore the closed-menu icon.
				popMenu.dismiss();
			}
		});

		popMenu.popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						changeTitleimg();
					}
				});
	}
}
