/*
 * Shows the manual's entry screen with two choices, one opening AperanceActivity and one opening
 * CarBookActivity after setting its static flag, plus a back link. The activity itself handles
 * clicks: findViewById registers this for all three views, and onClick dispatches on the view id.
 * Every branch of onClick except default finishes this screen. Back either only finishes or first
 * opens MainActivity, depending on the "voice" extra read in loadViewLayout.
 */
package com.braredor.skoda.skodacare;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.utils.SpUtil;

/**
 * user manual书按钮跳转到的主画面
 */
public class InstructionActivity extends BaseActivity {
    public static final String LOG = "InstructionActivity";

    /**
     * 画面标题部分
     */
    private TextView tvMyTitle;
    private TextView tvTitle_first, tvTitle_second;
    private LinearLayout ibButton;
    /**
     * 画面显示部分
     */
    private LinearLayout ll_yibiaopan, ll_chebaodian;

    /**
     * Read from the "voice" extra, false when absent; decides whether back just finishes or opens
     * MainActivity.
     */
    private boolean isVoice = false;

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_instruction);
        MobclickAgent.openActivityDurationTrack(false);
        CURRENT_FRAGMENT = LOG;
        Intent intent = getIntent();
        isVoice = intent.getBooleanExtra("voice", false);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("使用说明书"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("使用说明书"); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息.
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
        tvTitle_first.setText("使用说明书");
        // Only the first title slot is used here, so the second slot, which the other screens use
        // as a menu trigger, is removed from layout.
        tvTitle_second.setVisibility(View.GONE);

        ll_yibiaopan = (LinearLayout) findViewById(R.id.yibiaopan);
        ll_chebaodian = (LinearLayout) findViewById(R.id.chebaodian);
        ibButton = (LinearLayout) findViewById(R.id.ibBack);

        // This activity is the shared click listener; onClick tells the three views apart by id.
        ibButton.setOnClickListener(this);
        ll_yibiaopan.setOnClickListener(this);
        ll_chebaodian.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yibiaopan:
                // 仪表盘画面
                Intent intent = new Intent(this, AperanceActivity.class);
                startActivity(intent);
                // Swaps in the ncontent layout after the next screen has been started and before
                // this one finishes.
                setContentView(R.layout.ncontent);
                finish();
                break;
            case R.id.chebaodian:
                // 车保典画面
                CarBookActivity.flag = CONST.CARBOOK;
                Intent intent1 = new Intent(this, CarBookActivity.class);
                startActivity(intent1);
                setContentView(R.layout.ncontent);
                finish();
                break;
            case R.id.ibBack:
                // 如果从语音界面进来，直接finish也就是返回语音，操作
                if (isVoice) {
                    finish();
                } else {
                    Intent it = new Intent(InstructionActivity.this,
                            MainActivity.class);
                    startActivity(it);
                    setContentView(R.layout.ncontent);
                    finish();
                }

                break;
            default:
                break;
        }
    }


}
