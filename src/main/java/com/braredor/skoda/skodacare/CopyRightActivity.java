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
import com.braredor.skoda.skodacare.view.PopMenu;

/**
 * 版权声明
 * 
 */
public class CopyRightActivity extends BaseActivity {
	public final static String LOG = "CopyRightActivity";
	private boolean isopen = false;
	private int flag = CONST.CRSM_MAIN;
	public LinearLayout ibButton;
	private PopMenu popMenu;
	private TextView tvTitle_first, tvTitle_second;
	private UserBean user;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_copyright);

		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = LOG;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("版权声明");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("版权声明");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {
		initView();
	}

	// 初始化界面控件
	private void initView() {

		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);

		tvTitle_second.setText("版本声明");
		showTextMenu();

		ibButton = (LinearLayout) findViewById(R.id.ibBack);
		ibButton.setOnClickListener(this);
	}

	// 处理点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibBack:
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	public void changeTitleimg() {
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}

	private void showTextMenu() {

		String[] titles = { getString(R.string.mobilecare_firstview),
				getString(R.string.about) };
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
					Intent intent = new Intent(CopyRightActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
					break;
				case 1:
					Intent intent2 = new Intent(CopyRightActivity.this,
							AboutActivity.class);
					startActivity(intent2);
					finish();
					break;
				}
				popMenu.dismiss();
			}
		});

		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 弹出菜单关闭时恢复标题图标
			@Override
			public void onDismiss() {
				changeTitleimg();
			}
		});
	}

}
