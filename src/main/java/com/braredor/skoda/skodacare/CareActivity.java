package com.braredor.skoda.skodacare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.utils.SpUtil;

/**
 * 斯柯达关爱 
 * 
 */
public class CareActivity extends BaseActivity {
	public static final String LOG = "CareActivity";
	static int flag = CONST.CARE_MAIN;
	private LinearLayout ibBack;
	private boolean isVoice;

	private TextView tvMyTitle;

	private TextView tvTitle_first;

	private TextView tvTitle_second;

	private RelativeLayout ll_after_service;

	private RelativeLayout ll_original_file;

	private RelativeLayout ll_traffic_sign;

	private RelativeLayout ll_skoda_school;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.care_whenever);

		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = LOG;
		// 是否为语音调用
		isVoice = getIntent().getBooleanExtra("voice",false);
	}

	private void backClick() {

		if(isVoice) {
			finish();
		}else {
			Intent intent =new Intent(this,MainActivity.class);
			startActivity(intent);
			finish();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("关爱随身");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关爱随身");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {
		findView();
		setView();
	}

	private void findView() {
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		String mcontent = SpUtil.getPreferences("mcontent",
				"斯柯达关爱");
		String prefix = "                                                          ";
		mcontent = prefix + mcontent;
		tvMyTitle.setText(mcontent);

		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		ll_after_service = (RelativeLayout) findViewById(R.id.after_service);
		ll_original_file = (RelativeLayout) findViewById(R.id.original_file);
		ll_traffic_sign = (RelativeLayout) findViewById(R.id.traffic_sign);

		ll_skoda_school = (RelativeLayout) findViewById(R.id.skoda_school);

	}

	private void setView() {
		tvTitle_first.setText(R.string.care);
		tvTitle_second.setVisibility(View.GONE);

		ibBack.setOnClickListener(this);
		ll_after_service.setOnClickListener(this);
		ll_original_file.setOnClickListener(this);
		ll_traffic_sign.setOnClickListener(this);
		ll_skoda_school.setOnClickListener(this);
	}

	@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi", "NewApi" })
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;
		switch (id) {
		case R.id.after_service:
			intent = new Intent(this, AfterServiceActivity.class);
			startActivity(intent);
			finish();

			break;
		case R.id.original_file:
			intent = new Intent(this, OriginalFileActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.traffic_sign:
			intent = new Intent(this, TrafficSignActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.skoda_school:
			intent = new Intent(this, SkodaSchoolActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.ibBack:
			backClick();
			break;
		default:
			break;
		}

	}

}
