/*
 * Shows the voice instructions screen with a fixed title and a two-item title dropdown that opens
 * MainActivity or AboutActivity. The back button returns to AboutActivity. If the activity was
 * started with the "voice" extra, back just finishes instead. Analytics page tracking is paired
 * across onResume and onPause, as on the other screens.
 */
package com.braredor.skoda.skodacare;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.define.UserBean;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

/**
 * 语音说明
 */
public class VocieSMActivity extends BaseActivity {
	public static final String LOG = "VocieSMActivity";
	public LinearLayout ibButton;
	private PopMenu popMenu;
	private UserBean user;
	private TextView tvMyTitle;
	private boolean isopen = false,  isVoice;
	private int flag = CONST.VSM_MAIN;
	private TextView tvTitle_first,tvTitle_second;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_voicesm);
		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = LOG;
		// Defaults to false, so back opens AboutActivity unless the caller set the extra.
		isVoice = getIntent().getBooleanExtra("voice", false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("语音说明");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("语音说明");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {
		// 初始化布局控件
		initView();
	}

	private void initView() {
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		// The stored "mcontent" text, or the default, is shown after a long run of leading spaces.
		String mcontent = "                                                          "
				+ SpUtil.getPreferences("mcontent", "示例关爱");
		tvMyTitle.setText(mcontent);

		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		
		tvTitle_second.setText("语音说明");
		// The menu is built once, because its entries never change on this screen.
		showTextMenu();
		
		ibButton = (LinearLayout) findViewById(R.id.ibBack);
		ibButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only ibBack is handled, and the base class onClick is not called first.
		switch (v.getId()) {
		case R.id.ibBack:
			if(isVoice){
				finish();
			}else{
				Intent intent = new Intent(VocieSMActivity.this,AboutActivity.class);
				startActivity(intent);
				finish();
			}
			
			break;
		}
	}

	public void changeTitleimg(){
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}
	
	/**
	 * The title tap below swaps the arrow to head_img2 and opens the menu. Dismissing the menu
	 * restores head_image through changeTitleimg.
	 */
	private void showTextMenu() {
		String[] titles = new String[] { getString(R.string.mobilecare_firstview),
				getString(R.string.about),};

		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			@Override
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
		popMenu.addItems(titles);

		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					Intent intent = new Intent(VocieSMActivity.this, MainActivity.class);
					startActivity(intent);
					// The content is replaced with the ncontent layout before finishing; position
					// 1 does the same.
					setContentView(R.layout.ncontent);
					finish();
					break;

				case 1:
					Intent intent2 = new Intent(VocieSMActivity.this, AboutActivity.class);
					startActivity(intent2);
					setContentView(R.layout.ncontent);
					finish();
					break;
				default:
					break;
				}
				popMenu.dismiss();
			}
		});
		// The dismiss listener is set on the static popupWindow shared through PopMenu, so the
		// screen that sets it last receives the callback.
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				changeTitleimg();
			}
		});
	}
}
