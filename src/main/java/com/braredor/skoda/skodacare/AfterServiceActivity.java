/*
 * Lists every dealer from SellInfo.getSellInfos() with its after-sales booking number. A tap on a
 * row opens a confirmation dialog, and its positive button places a phone call to that number. The
 * title's second label opens a PopMenu that leaves for MainActivity or CareActivity. The back
 * control only finishes when the screen was started with voice=true, and otherwise opens
 * CareActivity. The row data and sellInfos are built from the same list in the same order, so a
 * row's position is also its index into sellInfos.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.domain.SellInfo;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * After-sales service: the dealers with their after-sales booking line (safeguard_tel). Tapping a
 * dealer asks to confirm, then calls that line.
 */
public class AfterServiceActivity extends BaseActivity {
	private TextView tvMyTitle;
	private TextView tvTitle_first;
	private TextView tvTitle_second;
	private LinearLayout ibBack;
	private ListView lv_afterservice;
	private PopMenu popMenu;
	/**
	 * True when the starting intent carried voice=true. It is read by the back listener, so
	 * loadViewLayout must have set it before findViewById wires that listener.
	 */
	private boolean isVoice;

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.afterservice);
		// Automatic per-activity timing is turned off, so the named onPageStart and onPageEnd
		// pairs in onResume and onPause are what report this page.
		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = "AfterServiceActivity";
		isVoice = getIntent().getBooleanExtra("voice", false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("售后服务");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("售后服务");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		String mcontent = "                                                          " + SpUtil.getPreferences("mcontent", "示例关爱");
		tvMyTitle.setText(mcontent);
		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_first.setVisibility(View.GONE);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		tvTitle_second.setText("售后服务");
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isVoice) {
					finish();
				} else {
					Intent intent = new Intent(AfterServiceActivity.this, CareActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		showTextMenu();

		// Declared final so the item listener can index it. Each SellInfo becomes one map, and the
		// map keys must match the from-array given to SimpleAdapter below, or those rows show
		// blank text.
		final List<SellInfo> sellInfos = SellInfo.getSellInfos();
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (SellInfo s : sellInfos) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", s.getSellName());
			// The row shows the label followed by the number, while the dial step below uses the
			// bare getSellReserveTel value, not this string.
			map.put("tel", "售后预约热线：" + s.getSellReserveTel());
			data.add(map);
		}
		lv_afterservice = (ListView) findViewById(R.id.lv_afterservice);
		// simple_list_item_2 has two text views, and they are filled by array order: "name" goes
		// to text1 and "tel" goes to text2.
		lv_afterservice.setAdapter(new SimpleAdapter(this, data, android.R.layout.simple_list_item_2,
				new String[] { "name", "tel" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		lv_afterservice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes sellInfos directly, which holds because data was built from it
				// one entry per dealer.
				final SellInfo s = sellInfos.get(position);
				Dialog dialog = new AlertDialog.Builder(AfterServiceActivity.this)
						.setTitle("确定打电话？")
						.setMessage("您确定打电话给" + s.getSellName() + "预约售后服务吗？")
						.setIcon(R.drawable.phoneok400)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The number is appended to "tel:" unchanged. ACTION_CALL dials at
								// once, without the dialer's own confirmation step, so this dialog
								// is the only confirmation.
								Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + s.getSellReserveTel()));
								it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(it);
							}
						})
						.setNegativeButton("取消", null).create();
				dialog.show();
			}
		});
	}

	/**
	 * Wires the title's second label to a two-item PopMenu. Opening it swaps the label's
	 * right-hand icon to head_img2, and the dismiss listener puts head_image back, so the icon
	 * reflects whether the menu is open.
	 */
	private void showTextMenu() {
		String[] titles = new String[] { "移动关爱首页", "关爱随身" };
		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable drawable3 = getResources().getDrawable(R.drawable.head_img2);
				drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, drawable3, null);
				popMenu.showAsDropDown(v);
			}
		});
		// Created after the label's click listener is set but before any click can be delivered,
		// so popMenu is non-null whenever that listener reads it.
		popMenu = new PopMenu(this);
		popMenu.addItems(titles);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					startActivity(new Intent(AfterServiceActivity.this, MainActivity.class));
					finish();
					break;
				case 1:
					startActivity(new Intent(AfterServiceActivity.this, CareActivity.class));
					finish();
					break;
				default:
					break;
				}
				// Runs for every position, including ones outside the two listed, so an unknown
				// position only closes the menu.
				popMenu.dismiss();
			}
		});
		// The listener is set through the class, on the static PopMenu.popupWindow, so it is
		// shared by every PopMenu, and the screen that set it last is the one whose icon it
		// restores.
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Drawable drawable = getResources().getDrawable(R.drawable.head_image);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, drawable, null);
			}
		});
	}
}
