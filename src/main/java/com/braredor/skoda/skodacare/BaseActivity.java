/*
 * Base activity shared by the app's screens: it builds a right-side sliding menu, a menu button, a
 * voice button and a cloud speech synthesizer, and turns spoken phrases into navigation. A voice
 * tap runs checkVoice, which opens the speech-input screen. onActivityResult takes the first
 * recognized phrase, cuts it at the words for open, call, look up and navigate, and passes the
 * pieces to checkKeyword, choiceuse, callsaler, serchaddress and navigationaddress. Those methods
 * match against a fixed keyword table or against dealer short names from SellInfo. They then open
 * a screen, show a pick list or confirm a call, and speak a retry prompt on a miss.
 */
package com.braredor.skoda.skodacare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.speech.ISpeechModule;
import com.iflytek.speech.InitListener;
import com.iflytek.speech.SpeechSynthesizer;
import com.iflytek.speech.SpeechUtility;
import com.iflytek.speech.SynthesizerListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.domain.SellInfo;
import com.braredor.skoda.skodacare.manager.ApkInstaller;
import com.braredor.skoda.skodacare.manager.ToPinyin;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Abstract parent of the voice-enabled screens. Each subclass supplies its content in
 * loadViewLayout and its own view lookups in findViewById, and onCreate calls them in that order
 * around initBaseView. The touch and click listener methods get pass-through or empty defaults, so
 * a subclass can register itself as a listener and override only what it needs.
 */
public abstract class BaseActivity extends SlidingFragmentActivity implements
        View.OnTouchListener, View.OnClickListener {

    private boolean hasMeasured = false;
    private int MAX_WIDTH = 0;
    private boolean isScrolling = false;
    /**
     * Fragment hosted in the menu_frame container behind the content. onCreate creates it only on
     * a fresh start. After a restore it is fetched back from the fragment manager, which has
     * already re-added the saved instance, so no second copy is stacked.
     */
    protected Fragment mMenu;

    /**
     * Public so subclasses can reach it. It is found in initBaseView and is null if the subclass
     * layout has no layout_left view.
     */
    public LinearLayout layout_left;
    private TextView tvMyTitle;
    /**
     * iv_set toggles the sliding menu. speekbutton starts voice input and is disabled while a
     * recognition is pending. It is re-enabled in onActivityResult, or in checkVoice when the
     * install prompt is shown instead.
     */
    private ImageView iv_set, speekbutton;
    private Context context;
    public static String CURRENT_FRAGMENT = "";
    public static boolean updateingflag = false;
    /**
     * Static, so one back press on any screen arms the exit for all screens. quitApplication sets
     * it on the first press, and a TimerTask on the shared timer clears it 2000 ms later.
     */
    private static Boolean isQuit = false;
    public static boolean falg = true;
    /**
     * Cloud text-to-speech engine, created in initBaseView and stopped and destroyed in onDestroy.
     * It speaks the retry prompt and the prompt asking whom to call.
     */
    private SpeechSynthesizer mTts;
    /**
     * Intent extra keys for the title buttons of the speech-input screen. showVoicedialog puts the
     * cancel label under this key and the confirm label under TITLE_DONE.
     */
    public static final String TITLE_CANCEL = "title_cancel";

    public static final String TITLE_DONE = "title_done";
    /**
     * Intent action that starts the speech library's voice-input screen in showVoicedialog.
     */
    private static final String ACTION_INPUT = "com.iflytek.speech.action.voiceinput";
    private static final int sleep_time = 4;
    /**
     * Request code passed by checkVoice. onActivityResult acts only on results carrying this code
     * and hands every other result straight to the superclass.
     */
    private static final int REQUEST_CODE_START = 1099;
    private static final int REQUEST_CODE_SEARCH = 2000;
    private static final int REQUEST_CODE_LINE = 2011;
    private static final int REQUEST_CODE_PHONE = 2012;
    private static final int REQUEST_CODE_GO = 2013;
    /**
     * Earth radius in metres, so DistanceOfTwoPoints returns metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    /**
     * The only what-value the handler acts on; its switch ignores any other message.
     */
    protected static final int MSG_SPEAK_RETRY = 0;
    public static final int SPEED = 50;
    private GestureDetector mGestureDetector;
    private int window_width;
    protected static final String TAG = "BaseActivity";


    private View view = null;
    // One timer thread for every screen, like the isQuit flag its task resets.
    static Timer timer = new Timer();
    double myLat = 40.0331;
    double myLon = 116.31996;

    /**
     * The application object, cast to SkodaCareApp in onCreate. It is read for login state in the
     * keyword and menu branches and told to log out in quitApplication.
     */
    protected SkodaCareApp appContext;



    /**
     * Created on the main thread, so handleMessage runs there. Its only message, MSG_SPEAK_RETRY,
     * speaks the retry prompt.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_SPEAK_RETRY:
                    // mTts is built in initBaseView during onCreate, so it already exists when
                    // onActivityResult posts this message.
                    mTts.startSpeaking("识别失败，请再说一次。", mTtsListener);
                    break;
            }
        }


    };
    /**
     * Channel code returned by getversionid. It starts empty and keeps its last value when the
     * meta-data label matches none of the four known labels or when the package lookup fails.
     */
    String tags = "";

    /**
     * Builds the screen in a fixed order: window feature, registration in the application list,
     * menu fragment, sliding-menu settings, then the subclass layout, the base views and the
     * subclass views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (SkodaCareApp) getApplication();
        // Window features must be requested before any content is added, so this call has to come
        // before loadViewLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题和分割线

        this.context = this;
        softApplication = (SkodaCareApp) this.getApplicationContext();
        // Each screen adds itself to the application's static list here and removes itself in
        // ondestroy, so the list holds only screens that have not yet been destroyed.
        softApplication.unDestroyActivityList.add(this);
        setBehindContentView(R.layout.menu_frame);
        // A null bundle means a fresh start, so the menu fragment is created and committed. On
        // recreation the fragment manager restores the old fragment itself, and creating another
        // one here would put a second fragment into menu_frame.
        if (savedInstanceState == null) {
            FragmentTransaction t = this.getSupportFragmentManager()
                    .beginTransaction();

            mMenu = new RightMenuFragment();

            t.replace(R.id.menu_frame, mMenu);
            t.commit();
        } else {
            mMenu = this.getSupportFragmentManager()
                    .findFragmentById(R.id.menu_frame);
        }
        SlidingMenu sm = getSlidingMenu();
        sm.setMode(SlidingMenu.RIGHT);// 设置是左滑还是右滑，还是左右都可以滑
        // The behind offset is how much of the content stays visible when the menu is open,
        // computed with integer arithmetic. For example, a 1080 px wide display gives 1080 * 17 /
        // 25 = 734 px of content, which leaves about 346 px for the menu.
        sm.setBehindOffset((getWindowManager().getDefaultDisplay().getWidth()
                * 17) / 25);

        // With a scale of 1.0 the menu slides in at the same speed as the content moves away,
        // instead of staying still underneath it.
        sm.setBehindScrollScale(1.0f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN); // 设置任何情况下都是可以滑动打开菜单


        // loadViewLayout must run first because initBaseView looks up iv_set and iv_yuyin in the
        // layout it sets, and would throw on null views. initview then calls the subclass
        // findViewById once everything else exists.
        this.loadViewLayout();
        this.initBaseView();
        this.initview();




    }

    /**
     * Called only from onDestroy. The screen is removed from the static list before
     * super.onDestroy, so the list never holds a destroyed activity.
     */
    private void ondestroy() {
        SkodaCareApp.unDestroyActivityList.remove(this);
        super.onDestroy();
    }

    /**
     * Reads the UMENG_CHANNEL meta-data string from the manifest and maps four store labels to the
     * codes A001 to A004. A label outside those four, or a failed package lookup, returns whatever
     * tags already holds, which is empty until a match has been seen.
     */
    public String getversionid() {
        try {
            PackageManager pm = this.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);
            String mTag = info.metaData.getString("UMENG_CHANNEL");
            // Putting the literal first means a null label from getString matches nothing instead
            // of throwing.
            if ("360手机助手".equals(mTag)) {
                tags = "A001";
            } else if ("百度手机助手".equals(mTag)) {
                tags = "A002";
            } else if ("豌豆荚".equals(mTag)) {
                tags = "A003";
            } else if ("91安卓市场".equals(mTag)) {
                tags = "A004";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return tags;
    }


    /**
     * 初始化左边和右边按钮等控件
     ***/
    private void initBaseView() {


        // These lookups depend on ids that the subclass layout must contain. A missing iv_set or
        // iv_yuyin makes the following setOnClickListener call throw.
        layout_left = (LinearLayout) this.findViewById(R.id.layout_left);

        iv_set = (ImageView) this.findViewById(R.id.iv_set);
        iv_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sliding();
            }
        });

        speekbutton = (ImageView) this.findViewById(R.id.iv_yuyin);
        speekbutton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Disabling the button first stops a second tap from launching another
                // recognition. The button comes back in onActivityResult for any outcome, or in
                // checkVoice when no engine is installed.
                speekbutton.setClickable(false);
                checkVoice();

            }
        });

        // The init listener ignores its result, so the parameters are set right after
        // construction. The speed string "50" has the same value as the SPEED constant but is
        // written as a literal.
        mTts = new SpeechSynthesizer(this, mTtsInitListener);
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("voice_name", "xiaoyan");
        mTts.setParameter("speed", "50");
        mTts.setParameter("pitch", "50");
    }

    //启动语音识别

    public void showVoicedialog(int requestCode) {
        // Builds the request for the speech library's input screen. The recognized text comes back
        // to onActivityResult under the request code given here.
        Intent voiceIntent = new Intent();

        voiceIntent.setAction(ACTION_INPUT);//
        voiceIntent.putExtra("params", "asr_ptt=0");// 标点符号设置，详见说明文档

        voiceIntent.putExtra("vad_eos", "1000");// 后端点，详见说明文档
        voiceIntent.putExtra(TITLE_DONE, "确定");// 标题右侧按钮名称
        voiceIntent.putExtra(TITLE_CANCEL, "取消");// 标题左侧按钮名称
        this.startActivityForResult(voiceIntent, requestCode);
    }

    /**
     * Turns one recognized phrase into actions. The phrase is first tried whole through choiceuse
     * and checkKeyword. Then each verb found in it (open, call, look up, navigate) triggers its
     * own block on the text after the verb. Several blocks can fire for one phrase, so a phrase
     * that names a dealer and also contains a verb may open two dialogs.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every result, including a cancel, so the voice button never stays disabled
        // after the input screen closes.
        speekbutton.setClickable(true);
        if (requestCode == REQUEST_CODE_START) {
            ArrayList<String> result = null;

            if (resultCode == RESULT_OK) {


                // RecognizerIntent.EXTRA_RESULTS holds the candidate phrases; only the first one
                // is used.
                result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                String res = result.get(0);
                // Each verb has a slot that holds the text spoken right after it. A slot stays
                // empty when its verb is absent or when nothing follows the verb.
                String open = "打开";
                String activity_str = "";
                String phone = "打电话";
                String ph = "";
                String serchmap = "查询";
                String ser = "";
                String navigationline = "导航";
                String nl = "";


                // Splitting on the verb separates the text before it from the text after it.
                // "打开关于我们" splits into an empty string and "关于我们", so the slot gets "关于我们".
                // "关于我们打开" splits into one element because trailing empty parts are dropped, so
                // the slot stays empty. If the verb is said twice, only the text between the two
                // occurrences is kept.
                String[] activitys = res.split(open);

                if (activitys.length > 1) {
                    // matches() has to cover the whole string, so this fires only when the part
                    // ends in the full-width ！. Splitting on it, empty parts kept, then keeps the
                    // text before the first ！: empty for 打开！.
                    if (activitys[1].matches(".*！")) {
                        activity_str = activitys[1].split("！", -1)[0];
                    } else {
                        activity_str = activitys[1];
                    }

                }
                // Same extraction for the call verb: "打电话客服400" fills ph with "客服400".
                String[] phs = res.split(phone);
                if (phs.length > 1) {
                    if (phs[1].matches(".*！")) {
                        ph = phs[1].split("！", -1)[0];
                    } else {
                        ph = phs[1];
                    }
                }
                // Same extraction for the look-up verb; the result feeds serchaddress below.
                String[] sers = res.split(serchmap);
                if (sers.length > 1) {
                    if (sers[1].matches(".*！")) {
                        ser = sers[1].split("！", -1)[0];
                    } else {
                        ser = sers[1];
                    }
                }
                // Same extraction for the navigate verb; the result feeds navigationaddress below.
                String[] nls = res.split(navigationline);
                if (nls.length > 1) {
                    if (nls[1].matches(".*！")) {
                        nl = nls[1].split("！", -1)[0];
                    } else {
                        nl = nls[1];
                    }
                }
                // Both flags start true, so a check that is skipped never counts as a failure in
                // the retry test.
                boolean pdflag = true;
                boolean pdflag2 = true;

                // A phrase ending in the full-width ！ is cut at its first ！ before the
                // whole-phrase checks: "关于我们！" becomes "关于我们".
                if (res.matches(".*！")) {
                    String re = res.split("！", -1)[0];

                    // A phrase shorter than two characters is treated as a failed recognition
                    // straight away.
                    if (re.length() >= 2) {
                        // choiceuse always sees the whole phrase, verbs included. So emergency
                        // numbers, the hotline and dealer names are handled here before the verb
                        // blocks run.
                        pdflag = choiceuse(re);
                        // Phrases that contain 打开 skip the keyword check here. The 打开 block below
                        // checks only the text after the verb, which is the part the keyword table
                        // can match. 400 is left to choiceuse, as below.
                        if (!re.contains(open) && !"400".equals(re)) {
                            pdflag2 = checkKeyword(re);
                        }

                        // The retry prompt fires only when both checks missed and none of the
                        // call, navigate and look-up verbs is present, because phrases with those
                        // verbs are handled by their own blocks further down. Open phrases never
                        // reach it, since pdflag2 stays true for them.
                        if (!pdflag2 && !pdflag && !re.contains(phone) && !re.contains(navigationline) && !re.contains(serchmap)) {
                            handler.sendEmptyMessage(MSG_SPEAK_RETRY);
                            Toast.makeText(this, "识别失败，请再说一次", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_SPEAK_RETRY);
                        Toast.makeText(this, "识别失败，请再说一次", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Same checks for a phrase without a trailing ！, using the whole text.
                    if (res.length() >= 2) {
                        System.out.println(res + "---------------------jinlai");
                        pdflag = choiceuse(res);
                        if (!res.matches(".*[0-9].*") && !res.matches(".*[a-zA-Z]+.*")) {
                            ToPinyin.toPinYin(res);

                        }

                        if (!res.contains(open) && !"400".equals(res)) {
                            pdflag2 = checkKeyword(res);
                        }


                        if (!pdflag2 && !pdflag && !res.contains(phone) && !res.contains(navigationline) && !res.contains(serchmap)) {
                            System.out.println("------------------ok--------");
                            handler.sendEmptyMessage(MSG_SPEAK_RETRY);
                            Toast.makeText(this, "识别失败，请再说一次", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_SPEAK_RETRY);
                        Toast.makeText(this, "识别失败，请再说一次", Toast.LENGTH_LONG).show();
                    }
                }

                // Starts true, so an open phrase whose remainder is one character long goes
                // through neither branch below and produces no retry.
                boolean oflag = true;
                // This block is the only place an open phrase is checked against the keyword
                // table, because checkKeyword was skipped for it above. "打开关于我们" sends "关于我们" to
                // checkKeyword, while a bare "打开" leaves activity_str empty and prompts a retry.
                if (res.contains(open)) {
                    if (activity_str.length() >= 2) {

                        oflag = checkKeyword(activity_str);


                    } else if ("".equals(activity_str)) {
                        handler.sendEmptyMessage(MSG_SPEAK_RETRY);
                        Toast.makeText(this, "识别失败，请再说一次", Toast.LENGTH_LONG).show();
                    }
                    if (!oflag) {

                        handler.sendEmptyMessage(MSG_SPEAK_RETRY);
                        Toast.makeText(
                                this,
                                "识别失败，请再说一次",
                                Toast.LENGTH_LONG).show();
                    }
                }

                // A call target of two or more characters goes to callsaler. An empty or
                // one-character target prompts a retry.
                if (res.contains(phone)) {
                    if (ph.length() >= 2) {

                        callsaler(ph);
                    } else if ("".equals(ph)) {
                        handler.sendEmptyMessage(MSG_SPEAK_RETRY);
                        Toast.makeText(this, "识别失败，请再说一次", Toast.LENGTH_LONG).show();
                    } else {
                        handler.sendEmptyMessage(MSG_SPEAK_RETRY);
                        Toast.makeText(
                                this,
                                "识别失败，请再说一次",
                                Toast.LENGTH_LONG).show();
                    }
                }
                // A look-up target of two or more characters goes to serchaddress; shorter ones
                // prompt a retry.
                if (res.contains(serchmap)) {
                    if (ser.length() >= 2) {

                        serchaddress(ser);
                    } else if ("".equals(ser)) {
                        handler.sendEmptyMessage(MSG_SPEAK_RETRY);
                        Toast.makeText(this, "识别失败，请再说一次", Toast.LENGTH_LONG).show();
                    } else {
                        handler.sendEmptyMessage(MSG_SPEAK_RETRY);
                        Toast.makeText(
                                this,
                                "识别失败，请再说一次",
                                Toast.LENGTH_LONG).show();
                    }
                }
                // A navigate phrase with nothing after the verb opens the dealer screen and closes
                // this one instead of prompting. A one-character target prompts a retry.
                if (res.contains(navigationline)) {
                    if (nl.length() >= 2) {
                        navigationaddress(nl);
                    } else if ("".equals(nl)) {

                        // Starts the dealer screen without the voice extra and finishes this
                        // screen, so this path, unlike the others, also closes the current screen.
                        Intent intent = new Intent(BaseActivity.this, SellActivity.class);
                        startActivity(intent);

                        BaseActivity.this.finish();
                    } else {
                        handler.sendEmptyMessage(MSG_SPEAK_RETRY);
                        Toast.makeText(this, "识别失败，请再说一次", Toast.LENGTH_LONG).show();
                    }
                }
            }

        }
        // Called last for every request code, after any dialogs or activities above have been
        // started.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps an exact phrase to a screen, or to a hint toast that tells the user the full phrase to
     * say. Matching is on the whole string, so only the listed phrases do anything. The finish
     * call at the end runs on every path, including hint toasts and unknown phrases, so this
     * screen always closes.
     */
    public void trunActivity(String vstr) {
        if ("关爱随身".equals(vstr)) {
            Intent intent = new Intent(BaseActivity.this, CareActivity.class);
            startActivity(intent);

            this.finish();
        } else if ("关爱".equals(vstr)) {
            Toast.makeText(
                    this,
                    "如果想进入关爱随身栏目，请说打开关爱随身",
                    Toast.LENGTH_LONG).show();

        } else if ("说明书".equals(vstr)) {
            Intent intent = new Intent(BaseActivity.this, InstructionActivity.class);
            startActivity(intent);

            this.finish();
        } else if ("说明".equals(vstr)) {
            Toast.makeText(
                    this,
                    "如果想进入使用说明书栏目，请说打开说明书",
                    Toast.LENGTH_LONG).show();
        } else if ("经销商导航".equals(vstr)) {
            Intent intent = new Intent(BaseActivity.this, SellActivity.class);
            startActivity(intent);
            this.finish();
        } else if ("经销商".equals(vstr)) {
            Toast.makeText(
                    this,
                    "如果想进入经销商导航，请说打开经销商导航",
                    Toast.LENGTH_LONG).show();
        } else if ("导航".equals(vstr)) {
            Toast.makeText(
                    this,
                    "如果想进入经销商导航，请说打开经销商导航",
                    Toast.LENGTH_LONG).show();
        } else if ("我的车友汇".equals(vstr)) {
            Intent intent = new Intent(BaseActivity.this, CarFriendActivity.class);
            startActivity(intent);
            this.finish();
        } else if ("车友汇".equals(vstr)) {
            Toast.makeText(
                    this,
                    "如果想进入我的车友汇，请说打开我的车友汇",
                    Toast.LENGTH_LONG).show();
        } else if ("关于我们".equals(vstr)) {
            Intent intent = new Intent(BaseActivity.this, AboutActivity.class);
            startActivity(intent);
            this.finish();
        } else if ("关于".equals(vstr)) {
            Toast.makeText(
                    this,
                    "如果想进入关于我们栏目，请说打开关于我们",
                    Toast.LENGTH_LONG).show();
        } else if ("售后服务".equals(vstr)) {
            Intent intent = new Intent(BaseActivity.this, CareActivity.class);
            startActivity(intent);
            // The static flag is written after startActivity. The new screen is created only after
            // this method returns to the main loop, so it still reads the value set here.
            CareActivity.flag = CONST.AFTER_SERVICE;
            this.finish();
        } else if ("原装附件".equals(vstr)) {
            Intent intent = new Intent(BaseActivity.this, CareActivity.class);
            startActivity(intent);
            CareActivity.flag = CONST.ORIGINAL_FILE;
            this.finish();
        } else if ("附件".equals(vstr)) {
            Intent intent = new Intent(BaseActivity.this, CareActivity.class);
            startActivity(intent);
            CareActivity.flag = CONST.ORIGINAL_FILE;
            this.finish();
        } else if ("原装".equals(vstr)) {
            Intent intent = new Intent(BaseActivity.this, CareActivity.class);
            startActivity(intent);
            CareActivity.flag = CONST.ORIGINAL_FILE;
            this.finish();
        } else if ("服务".equals(vstr)) {
            Intent intent = new Intent(BaseActivity.this, CareActivity.class);
            startActivity(intent);
            CareActivity.flag = CONST.AFTER_SERVICE;
            this.finish();
        } else if ("仪表盘".equals(vstr)) {
            Intent intent = new Intent(BaseActivity.this, InstructionActivity.class);
            startActivity(intent);
            CareActivity.flag = CONST.DASHBOARD_MAIN;
            this.finish();
        } else if ("车辆手册".equals(vstr)) {
            Intent intent = new Intent(BaseActivity.this, InstructionActivity.class);
            startActivity(intent);
            CareActivity.flag = CONST.MANUAL_MAIN;
            this.finish();
        } else if ("个人中心".equals(vstr)) {
            Intent intent = new Intent(BaseActivity.this, CarFriendActivity.class);
            startActivity(intent);
            CareActivity.flag = CONST.PERSONAL_MAIN;
            this.finish();
        } else if ("会员尊享".equals(vstr)) {
            Intent intent = new Intent(BaseActivity.this, CarFriendActivity.class);
            startActivity(intent);
            CareActivity.flag = CONST.VIP_MAIN;
            this.finish();
        }

        // Reached on every path, whether a phrase matched or not.
        this.finish();
    }

    /**
     * Fills a fresh DisplayMetrics from the default display and returns its width in pixels;
     * getScreenHeight does the same for the height.
     */
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * Installs the speech service APK bundled under assets through ApkInstaller; a false return
     * shows a short toast.
     */
    private void processInstall(Context context, String url, String assetsApk) {
        boolean result = ApkInstaller.installFromAssets(context, assetsApk);
        if (!result) {
            Toast.makeText(
                    this,
                    "",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Matches a phrase against the fixed voice-command table and opens the matching screen,
     * chooser dialog or share sheet. It returns true when any branch fired, as counted in knum. A
     * dialog counts as a match as soon as it is shown, whether or not the user then picks an item.
     * A null keyword shows a list of all 21 entries instead.
     */
    public boolean checkKeyword(String keyword) {

        int knum = 0;

        if (keyword == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle("请选择打开");
            String[] item = {"关爱随身", "使用说明书", "经销商导航", "我的车友汇", "关于我们",
                    "售后服务", "原装附件", "仪表盘图解", "车型宝典", "经销商导航二", "开心路标", "个人中心",
                    "会员尊享", "版本状态", "语音说明", "车友汇微博", "意见反馈", "最新活动", "睿客杂志", "斯柯达学苑",
                    "版权声明"};
            builder.setItems(item,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            switch (which) {
                                case 0:
                                    startCareActivity();
                                    break;
                                case 1:
                                    startInstructionActivity();
                                    break;
                                case 2:
                                    // Builds the same intent as startSellActivity, but inline.
                                    Intent intent = new Intent(BaseActivity.this,
                                            SellActivity.class);
                                    intent.putExtra("voice", true);
                                    startActivity(intent);
                                    break;
                                case 3:
                                    startCarFriendActivity();
                                    break;
                                case 4:
                                    startAboutActivity();

                                    break;
                                case 5:
                                    Intent intent2 = new Intent(BaseActivity.this,
                                            AfterServiceActivity.class);
                                    intent2.putExtra("voice", true);
                                    startActivity(intent2);
                                    break;
                                case 6:
                                    Intent intent3 = new Intent(BaseActivity.this,
                                            OriginalFileActivity.class);
                                    intent3.putExtra("voice", true);
                                    startActivity(intent3);
                                    break;
                                case 7:
                                    Intent intent4 = new Intent(BaseActivity.this,
                                            AperanceActivity.class);
                                    intent4.putExtra("voice", true);
                                    startActivity(intent4);
                                    break;
                                case 8:
                                    Intent intent5 = new Intent(BaseActivity.this,
                                            CarBookActivity.class);
                                    intent5.putExtra("voice", true);
                                    startActivity(intent5);
                                    break;
                            case 9:
                                Intent intent9 = new Intent(BaseActivity.this,
                                        NavigateActivity.class);
                                intent9.putExtra("voice",
                                        true);
                                startActivity(intent9);
                                break;
                                case 10:
                                    Intent intent10 = new Intent(BaseActivity.this,
                                            HappyGuid.class);
                                    intent10.putExtra("voice", true);
                                    startActivity(intent10);

                                    break;
                                case 11:
                                    // Without a login, the carfriend screen is started first and
                                    // the login screen second. The login screen therefore sits on
                                    // top, with the carfriend screen under it.
                                    if (appContext.isLogin()) {
                                        Intent intent12 = new Intent(BaseActivity.this,
                                                PersonalActivity.class);
                                        intent12.putExtra("voice", true);
                                        startActivity(intent12);

                                    } else {
                                        Intent fintent = new Intent(BaseActivity.this,
                                                CarFriendActivity.class);
                                        startActivity(fintent);
                                        Intent intent12 = new Intent(BaseActivity.this,
                                                LoginActivity.class);
                                        intent12.putExtra("voice", true);
                                        intent12.putExtra("comeflag", "cfmain");
                                        startActivity(intent12);
                                    }

                                    break;
                                case 12:
                                    Intent intent13 = new Intent(BaseActivity.this,
                                            VipActivity.class);
                                    intent13.putExtra("voice", true);
                                    startActivity(intent13);

                                    break;
                                case 13:
                                    Intent intent11 = new Intent(BaseActivity.this,
                                            AboutActivity.class);
                                    intent11.putExtra("voice",
                                            true);
                                    startActivity(intent11);
                                    break;
                                case 14:
                                    Intent intent14 = new Intent(BaseActivity.this,
                                            VocieSMActivity.class);
                                    intent14.putExtra("voice",
                                            true);
                                    startActivity(intent14);
                                    break;
                                case 15:
                                    Intent intent16 = new Intent(BaseActivity.this,
                                            WeiboActivity.class);
                                    intent16.putExtra("voice",
                                            true);
                                    startActivity(intent16);
                                    break;
                                case 16:
                                    if (appContext.isLogin()) {
                                        Intent intent17 = new Intent(BaseActivity.this,
                                                FeedbackActivity.class);
                                        intent17.putExtra("voice",
                                                true);
                                        startActivity(intent17);
                                    } else {
                                        Intent fintent = new Intent(BaseActivity.this,
                                                AboutActivity.class);
                                        startActivity(fintent);
                                        Intent intent17 = new Intent(BaseActivity.this,
                                                LoginActivity.class);
                                        intent17.putExtra("voice", true);
                                        intent17.putExtra("comeflag", "cfmain");
                                        startActivity(intent17);
                                    }
                                    break;
                                case 17:
                                    Intent intent18 = new Intent(BaseActivity.this,
                                            LastestActivity.class);
                                    intent18.putExtra("voice",
                                            true);
                                    startActivity(intent18);
                                    break;
                                case 18:
                                    Intent intent19 = new Intent(BaseActivity.this,
                                            MagazineActivity.class);
                                    intent19.putExtra("voice",
                                            true);
                                    startActivity(intent19);
                                    break;
                                case 19:
                                    Intent intent21 = new Intent(BaseActivity.this,
                                            SkodaSchoolActivity.class);
                                    intent21.putExtra("voice",
                                            true);
                                    startActivity(intent21);
                                    break;
                                case 20:
                                    Intent intent22 = new Intent(BaseActivity.this,
                                            CopyRightActivity.class);
                                    intent22.putExtra("voice", true);
                                    startActivity(intent22);
                                    break;
                            }
                        }
                    });
            // The full list counts as a match the moment it is shown.
            knum++;
            Dialog dialog = builder.create();
            dialog.show();
        } else {
            // Only phrases with no digits and no Latin letters are converted with ToPinyin and
            // compared with the upper-case keys below. Anything with a digit or letter goes to the
            // hotline checks in the else branch.
            if (!keyword.matches(".*[0-9].*")
                    && !keyword.matches(".*[a-zA-Z]+.*")) {
                String kwp = ToPinyin.toPinYin(keyword);
                // Every comparison is an exact whole-string match and the first match wins. So a
                // key and a longer key that contains it, such as HUODONG and ZUIXINHUODONG, need
                // separate branches, and any extra spoken words make no branch match.
                if (kwp.equals("GUANAISUISHEN")) {
                    System.out.println("--++");
                    Intent intent = new Intent(BaseActivity.this, CareActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("YUYIN".equals(kwp)) {
                    Intent intent = new Intent(BaseActivity.this,
                            VocieSMActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("YUYINSHUOMING".equals(kwp)) {
                    Intent intent = new Intent(BaseActivity.this,
                            VocieSMActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("GUANAI".equals(kwp)) {
                    Intent intent = new Intent(BaseActivity.this, CareActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("ZUIXINHUODONG".equals(kwp)) {
                    // The static selector is set before the screen starts here, while the part and
                    // manual branches set theirs after. Either order works because the new screen
                    // is created only after this method returns.
                    LastestActivity.flag = CONST.LASESTNEWS_MAIN;
                    Intent intent = new Intent(BaseActivity.this, LastestActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("HUODONG".equals(kwp)) {
                    LastestActivity.flag = CONST.LASESTNEWS_MAIN;
                    Intent intent = new Intent(BaseActivity.this, LastestActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("WEIBO".equals(kwp)) {
                    Intent intent = new Intent(BaseActivity.this,
                            WeiboActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("CHEYOUHUIWEIBO".equals(kwp)) {
                    Intent intent = new Intent(BaseActivity.this,
                            WeiboActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("WEIBO".equals(kwp)) {
                    Intent intent = new Intent(BaseActivity.this,
                            WeiboActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("RUIKEZAZHI".equals(kwp)) {
                    Intent intent = new Intent(BaseActivity.this,
                            MagazineActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("RUIKE".equals(kwp)) {

                    Intent intent = new Intent(BaseActivity.this,
                            MagazineActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("ZAZHI".equals(kwp)) {

                    Intent intent = new Intent(BaseActivity.this,
                            MagazineActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("SIKEDAXUEYUAN".equals(kwp)) {
                    Intent intent = new Intent(BaseActivity.this,
                            SkodaSchoolActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("SIKEDA".equals(kwp)) {

                    Intent intent = new Intent(BaseActivity.this,
                            SkodaSchoolActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("XUEYUAN".equals(kwp)) {
                    Intent intent = new Intent(BaseActivity.this,
                            SkodaSchoolActivity.class);
                    intent.putExtra("voice", true);
                    startActivity(intent);
                    knum++;
                } else if ("YIJIANFANKUI".equals(kwp)) {
                    // Feedback requires a login. When logged out, the about screen is started and
                    // then the login screen with comeflag "yijian", so the login screen is on top
                    // with the about screen under it.
                    if (appContext.isLogin()) {
                        Intent intent = new Intent(BaseActivity.this,
                                FeedbackActivity.class);
                        intent.putExtra("voice",
                                true);
                        startActivity(intent);
                    } else {
                        Intent fintent = new Intent(BaseActivity.this,
                                AboutActivity.class);
                        startActivity(fintent);
                        Intent intent = new Intent(BaseActivity.this,
                                LoginActivity.class);
                        intent.putExtra("voice", true);
                        intent.putExtra("comeflag", "yijian");
                        startActivity(intent);
                    }
                    knum++;
                } else if ("YIJIAN".equals(kwp)) {
                    if (appContext.isLogin()) {
                        Intent intent = new Intent(BaseActivity.this,
                                FeedbackActivity.class);
                        intent.putExtra("voice",
                                true);
                        startActivity(intent);
                    } else {
                        Intent fintent = new Intent(BaseActivity.this,
                                AboutActivity.class);
                        startActivity(fintent);
                        Intent intent = new Intent(BaseActivity.this,
                                LoginActivity.class);
                        intent.putExtra("voice", true);
                        intent.putExtra("comeflag", "yijian");
                        startActivity(intent);
                    }
                    knum++;
                } else if ("FANKUI".equals(kwp)) {
                    if (appContext.isLogin()) {
                        Intent intent = new Intent(BaseActivity.this,
                                FeedbackActivity.class);
                        intent.putExtra("voice",
                                true);
                        startActivity(intent);
                    } else {
                        Intent fintent = new Intent(BaseActivity.this,
                                AboutActivity.class);
                        startActivity(fintent);
                        Intent intent = new Intent(BaseActivity.this,
                                LoginActivity.class);
                        intent.putExtra("voice", true);
                        intent.putExtra("comeflag", "yijian");
                        startActivity(intent);
                    }
                    knum++;
                } else if ("XITONGPINGFEN".equals(kwp)) {

                    Intent appStartIntent = new Intent(Intent.ACTION_VIEW);
                    // A market: URI asks an installed store app to open the listing for this
                    // package.
                    Uri uriObj = Uri.parse("market://details?id=" + getPackageName());
                    appStartIntent.setData(uriObj);
                    try {
                        startActivity(appStartIntent);
                    } catch (ActivityNotFoundException e) {
                        // No app store on the device: nothing to open.
                    }
                    knum++;
                } else if ("PINGFEN".equals(kwp)) {

                    Intent appStartIntent = new Intent(Intent.ACTION_VIEW);
                    Uri uriObj = Uri.parse("market://details?id=" + getPackageName());
                    appStartIntent.setData(uriObj);
                    try {
                        startActivity(appStartIntent);
                    } catch (ActivityNotFoundException e) {
                        // No app store on the device: nothing to open.
                    }
                    knum++;
                } else if ("BANBEN".equals(kwp)) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            AboutActivity.class);
                    intent1.putExtra("voice", true);
                    // Adds the Vver extra, which the plain about-screen branches such as GUANYU
                    // leave out.
                    intent1.putExtra("Vver", "voice");
                    startActivity(intent1);
                    knum++;

                } else if (kwp.equals("KAIXINLUBIAO")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            HappyGuid.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if ("LUBIAO".equals(kwp)) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            HappyGuid.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if (kwp.equals("SHUOMINGSHU")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            InstructionActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if ("SHUOMING".equals(kwp)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            BaseActivity.this);
                    builder.setTitle("请选择打开");
                    // Ambiguous keys open a short chooser. The index passed to onClick is the
                    // position in this array, so the case numbers follow the array order.
                    String[] item = {"使用说明书", "语音说明"};

                    builder.setItems(item,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    switch (which) {
                                        case 0:
                                            Intent intent = new Intent(
                                                    BaseActivity.this,
                                                    InstructionActivity.class);
                                            intent.putExtra("voice",
                                                    true);
                                            startActivity(intent);

                                            break;
                                        case 1:
                                            Intent intent2 = new Intent(
                                                    BaseActivity.this,
                                                    VocieSMActivity.class);
                                            intent2.putExtra("voice",
                                                    true);
                                            startActivity(intent2);
                                            break;
                                    }
                                }
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                    knum++;
                } else if (kwp.equals("JINGXIAOSHANGDAOHANG")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            SellActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if ("JINGXIAOSHANG".equals(kwp)) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            SellActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if (kwp.equals("WODECHEYOUHUI")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            CarFriendActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if ("CHEYOUHUI".equals(kwp)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            BaseActivity.this);
                    builder.setTitle("请选择打开");
                    String[] item = {"我的车友汇", "车友汇微博"};

                    builder.setItems(item,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    switch (which) {
                                        case 0:
                                            Intent intent = new Intent(
                                                    BaseActivity.this,
                                                    CarFriendActivity.class);
                                            intent.putExtra("voice",
                                                    true);
                                            startActivity(intent);

                                            break;
                                        case 1:
                                            Intent intent2 = new Intent(
                                                    BaseActivity.this,
                                                    WeiboActivity.class);
                                            intent2.putExtra("voice",
                                                    true);
                                            startActivity(intent2);
                                            break;
                                    }
                                }
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                    knum++;
                } else if (kwp.equals("GUANYUWOMEN")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            AboutActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if ("GUANYU".equals(kwp)) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            AboutActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if (kwp.equals("YUANZHUANGFUJIAN")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            OriginalFileActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    // Sets both static selectors of the original-parts screen. The sub-model
                    // branches further down set only flag_orignal.
                    OriginalFileActivity.flag = CONST.ORIGINAL_FILE;
                    OriginalFileActivity.flag_orignal = 18888;
                    knum++;
                } else if ("YUANZHUANG".equals(kwp)) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            OriginalFileActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    OriginalFileActivity.flag = CONST.ORIGINAL_FILE;
                    OriginalFileActivity.flag_orignal = 18888;
                    knum++;
                } else if (kwp.equals("SHOUHOUFUWU")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            AfterServiceActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if ("SHOUHOU".equals(kwp)) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            AfterServiceActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if (kwp.equals("QUANXIFUJIAN")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            OriginalFileActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    OriginalFileActivity.flag_orignal = CONST.ORIGINAL_QUANXI;
                    knum++;
                } else if (kwp.equals("SUPAIFUJIAN")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            OriginalFileActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    OriginalFileActivity.flag_orignal = CONST.ORIGINAL_SUPAI;
                    knum++;
                } else if (kwp.equals("MINGRUIFUJIAN")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            OriginalFileActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    OriginalFileActivity.flag_orignal = CONST.ORIGINAL_MINGRUI;
                    knum++;
                } else if (kwp.equals("XINRUIFUJIAN")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            OriginalFileActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    OriginalFileActivity.flag_orignal = CONST.ORIGINAL_XINRUI;
                    knum++;
                } else if (kwp.equals("JINGRUIFUJIAN")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            OriginalFileActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    OriginalFileActivity.flag_orignal = CONST.ORIGINAL_JINGRUI;
                    knum++;
                } else if (kwp.equals("SUPAICHELIANGSHOUCE")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    // Each model-manual key picks its manual through CarBookActivity.flag, set
                    // after the screen is started.
                    CarBookActivity.flag = CONST.HAORUI_MAIN;
                    knum++;
                } else if (kwp.equals("QUANXINMINGRUICHELIANGSHOUCE")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    CarBookActivity.flag = CONST.MINGRUINEW_MAIN;
                    knum++;
                } else if (kwp.equals("MINGRUICHELIANGSHOUCE")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    CarBookActivity.flag = CONST.MINGRUI_MAIN;
                    knum++;
                } else if (kwp.equals("XINRUICHELIANGSHOUCE")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    CarBookActivity.flag = CONST.XINRUI_MAIN;
                    knum++;
                } else if (kwp.equals("XINDONGCHELIANGSHOUCE")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    CarBookActivity.flag = CONST.XINDONG_MAIN;
                    knum++;
                } else if (kwp.equals("JINGRUICHELIANGSHOUCE")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    CarBookActivity.flag = CONST.JINGRUI_MAIN;
                    knum++;
                } else if (kwp.equals("YEDICHELIANGSHOUCE")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    CarBookActivity.flag = CONST.YEDI_MAIN;
                    knum++;
                } else if (kwp.equals("YEDI")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    CarBookActivity.flag = CONST.YEDI_MAIN;
                    knum++;
                } else if ("FUJIAN".equals(kwp)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            BaseActivity.this);
                    builder.setTitle("请选择打开");
                    // Six entries, matched by cases 0 to 5 in the same order.
                    String[] item = {"原装附件", "全系附件", "速派附件", "明锐附件",
                            "昕锐附件", "晶锐附件"};

                    builder.setItems(item,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    switch (which) {
                                        case 0:
                                            Intent intent6 = new Intent(
                                                    BaseActivity.this,
                                                    OriginalFileActivity.class);
                                            intent6.putExtra("voice",
                                                    true);
                                            startActivity(intent6);
                                            OriginalFileActivity.flag = CONST.ORIGINAL_FILE;
                                            OriginalFileActivity.flag_orignal = 18888;
                                            break;
                                        case 1:
                                            Intent intent = new Intent(
                                                    BaseActivity.this,
                                                    OriginalFileActivity.class);
                                            intent.putExtra("voice",
                                                    true);
                                            startActivity(intent);
                                            OriginalFileActivity.flag_orignal = CONST.ORIGINAL_QUANXI;
                                            break;
                                        case 2:
                                            Intent intent2 = new Intent(
                                                    BaseActivity.this,
                                                    OriginalFileActivity.class);
                                            intent2.putExtra("voice",
                                                    true);
                                            startActivity(intent2);
                                            OriginalFileActivity.flag_orignal = CONST.ORIGINAL_SUPAI;
                                            break;
                                        case 3:
                                            Intent intent3 = new Intent(
                                                    BaseActivity.this,
                                                    OriginalFileActivity.class);
                                            intent3.putExtra("voice",
                                                    true);
                                            startActivity(intent3);
                                            OriginalFileActivity.flag_orignal = CONST.ORIGINAL_MINGRUI;
                                            break;
                                        case 4:
                                            Intent intent4 = new Intent(
                                                    BaseActivity.this,
                                                    OriginalFileActivity.class);
                                            intent4.putExtra("voice",
                                                    true);
                                            startActivity(intent4);
                                            OriginalFileActivity.flag_orignal = CONST.ORIGINAL_XINRUI;
                                            break;
                                        case 5:
                                            Intent intent5 = new Intent(
                                                    BaseActivity.this,
                                                    OriginalFileActivity.class);
                                            intent5.putExtra("voice",
                                                    true);
                                            startActivity(intent5);
                                            OriginalFileActivity.flag_orignal = CONST.ORIGINAL_JINGRUI;
                                            break;
                                    }
                                }
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                    knum++;
                } else if ("SUPAI".equals(kwp)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            BaseActivity.this);
                    builder.setTitle("请选择打开");
                    String[] item = {"速派附件", "速派车辆手册"};

                    builder.setItems(item,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    switch (which) {
                                        case 0:

                                            Intent intent2 = new Intent(
                                                    BaseActivity.this,
                                                    OriginalFileActivity.class);
                                            intent2.putExtra("voice",
                                                    true);
                                            startActivity(intent2);
                                            OriginalFileActivity.flag_orignal = CONST.ORIGINAL_SUPAI;
                                            break;
                                        case 1:
                                            Intent intent = new Intent(
                                                    BaseActivity.this,
                                                    CarBookActivity.class);
                                            intent.putExtra("voice",
                                                    true);
                                            startActivity(intent);
                                            CarBookActivity.flag = CONST.HAORUI_MAIN;

                                            break;
                                    }
                                }
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                    knum++;
                } else if ("QUANXINMINGRUI".equals(kwp)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            BaseActivity.this);
                    builder.setTitle("请选择打开");
                    String[] item = {"全新明锐车辆手册"};

                    builder.setItems(item,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    switch (which) {
                                        case 0:
                                            Intent intent = new Intent(
                                                    BaseActivity.this,
                                                    CarBookActivity.class);
                                            intent.putExtra("voice",
                                                    true);
                                            startActivity(intent);
                                            CarBookActivity.flag = CONST.MINGRUINEW_MAIN;
                                            break;
                                    }
                                }
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                    knum++;
                } else if ("MINGRUI".equals(kwp)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            BaseActivity.this);
                    builder.setTitle("请选择打开");
                    String[] item = {"明锐附件", "明锐车辆手册"};

                    builder.setItems(item,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    switch (which) {
                                        case 0:
                                            Intent intent2 = new Intent(
                                                    BaseActivity.this,
                                                    OriginalFileActivity.class);
                                            intent2.putExtra("voice",
                                                    true);
                                            startActivity(intent2);
                                            OriginalFileActivity.flag_orignal = CONST.ORIGINAL_MINGRUI;
                                            break;
                                        case 1:
                                            Intent intent = new Intent(
                                                    BaseActivity.this,
                                                    CarBookActivity.class);
                                            intent.putExtra("voice",
                                                    true);
                                            startActivity(intent);
                                            CarBookActivity.flag = CONST.MINGRUI_MAIN;

                                            break;
                                    }
                                }
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                    knum++;
                } else if ("XINRUI".equals(kwp)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            BaseActivity.this);
                    builder.setTitle("请选择打开");
                    String[] item = {"昕锐附件", "昕锐车辆手册"};

                    builder.setItems(item,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    switch (which) {
                                        case 0:

                                            Intent intent2 = new Intent(
                                                    BaseActivity.this,
                                                    OriginalFileActivity.class);
                                            intent2.putExtra("voice",
                                                    true);
                                            startActivity(intent2);
                                            OriginalFileActivity.flag_orignal = CONST.ORIGINAL_XINRUI;
                                            break;
                                        case 1:
                                            Intent intent = new Intent(
                                                    BaseActivity.this,
                                                    CarBookActivity.class);
                                            intent.putExtra("voice",
                                                    true);
                                            startActivity(intent);
                                            CarBookActivity.flag = CONST.XINRUI_MAIN;
                                            break;
                                    }
                                }
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                    knum++;
                } else if ("XINDONG".equals(kwp)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            BaseActivity.this);
                    builder.setTitle("请选择打开");
                    String[] item = {"昕动车辆手册"};

                    builder.setItems(item,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    switch (which) {
                                        case 0:
                                            Intent intent = new Intent(
                                                    BaseActivity.this,
                                                    CarBookActivity.class);
                                            intent.putExtra("voice",
                                                    true);
                                            startActivity(intent);
                                            CarBookActivity.flag = CONST.XINDONG_MAIN;
                                            break;
                                    }
                                }
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                    knum++;
                } else if ("JINGRUI".equals(kwp)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            BaseActivity.this);
                    builder.setTitle("请选择打开");
                    String[] item = {"晶锐附件", "晶锐车辆手册"};

                    builder.setItems(item,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    switch (which) {
                                        case 0:

                                            Intent intent2 = new Intent(
                                                    BaseActivity.this,
                                                    OriginalFileActivity.class);
                                            intent2.putExtra("voice",
                                                    true);
                                            startActivity(intent2);
                                            OriginalFileActivity.flag_orignal = CONST.ORIGINAL_JINGRUI;
                                            break;
                                        case 1:
                                            Intent intent = new Intent(
                                                    BaseActivity.this,
                                                    CarBookActivity.class);
                                            intent.putExtra("voice",
                                                    true);
                                            startActivity(intent);
                                            CarBookActivity.flag = CONST.JINGRUI_MAIN;
                                            break;
                                    }
                                }
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                    knum++;
                } else if ("FUWU".equals(kwp)) {
                    Intent intent2 = new Intent(BaseActivity.this,
                            AfterServiceActivity.class);
                    intent2.putExtra("voice", true);
                    startActivity(intent2);
                    knum++;
                } else if (kwp.equals("JIAOTONGBIAOSHI")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            TrafficSignActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if (kwp.equals("BIAOSHI")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            TrafficSignActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if (kwp.equals("JIAOTONG")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            TrafficSignActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if (kwp.equals("YIBIAOPAN")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            AperanceActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if (kwp.equals("CHEXINGBAODIAN")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    CarBookActivity.flag = CONST.CARBOOK;
                    knum++;
                } else if (kwp.equals("CHEXING")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    CarBookActivity.flag = CONST.CARBOOK;
                    knum++;
                } else if (kwp.equals("BAODIAN")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    CarBookActivity.flag = CONST.CARBOOK;
                    knum++;
                } else if (kwp.equals("SHOUCE")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            BaseActivity.this);
                    builder.setTitle("请选择打开");
                    // Seven entries, matched by cases 0 to 6 in the same order.
                    String[] item = {"速派车辆手册", "全新明锐车辆手册", "明锐车辆手册",
                            "昕锐车辆手册", "昕动车辆手册", "晶锐车辆手册", "野帝车辆手册"};

                    builder.setItems(item,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    switch (which) {
                                        case 0:
                                            Intent intent2 = new Intent(
                                                    BaseActivity.this,
                                                    CarBookActivity.class);
                                            intent2.putExtra("voice",
                                                    true);
                                            startActivity(intent2);
                                            CarBookActivity.flag = CONST.HAORUI_MAIN;
                                            break;
                                        case 1:
                                            Intent intent8 = new Intent(
                                                    BaseActivity.this,
                                                    CarBookActivity.class);
                                            intent8.putExtra("voice",
                                                    true);
                                            startActivity(intent8);
                                            CarBookActivity.flag = CONST.MINGRUINEW_MAIN;
                                            break;
                                        case 2:
                                            Intent intent3 = new Intent(
                                                    BaseActivity.this,
                                                    CarBookActivity.class);
                                            intent3.putExtra("voice",
                                                    true);
                                            startActivity(intent3);
                                            CarBookActivity.flag = CONST.MINGRUI_MAIN;
                                            break;
                                        case 3:
                                            Intent intent4 = new Intent(
                                                    BaseActivity.this,
                                                    CarBookActivity.class);
                                            intent4.putExtra("voice",
                                                    true);
                                            startActivity(intent4);
                                            CarBookActivity.flag = CONST.XINRUI_MAIN;
                                            break;
                                        case 4:
                                            Intent intent7 = new Intent(
                                                    BaseActivity.this,
                                                    CarBookActivity.class);
                                            intent7.putExtra("voice",
                                                    true);
                                            startActivity(intent7);
                                            CarBookActivity.flag = CONST.XINDONG_MAIN;
                                            break;
                                        case 5:
                                            Intent intent5 = new Intent(
                                                    BaseActivity.this,
                                                    CarBookActivity.class);
                                            intent5.putExtra("voice",
                                                    true);
                                            startActivity(intent5);
                                            CarBookActivity.flag = CONST.JINGRUI_MAIN;
                                            break;
                                        case 6:
                                            Intent intent6 = new Intent(
                                                    BaseActivity.this,
                                                    CarBookActivity.class);
                                            intent6.putExtra("voice",
                                                    true);
                                            startActivity(intent6);
                                            CarBookActivity.flag = CONST.YEDI_MAIN;
                                            break;

                                    }
                                }
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                    knum++;
                } else if ("SUPAISHOUCE".equals(kwp)) {

                    Intent intent2 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent2.putExtra("voice", true);
                    startActivity(intent2);
                    CarBookActivity.flag = CONST.HAORUI_MAIN;
                    knum++;

                } else if ("QUANXINMINGRUISHOUCE".equals(kwp)) {
                    Intent intent2 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent2.putExtra("voice", true);
                    startActivity(intent2);
                    CarBookActivity.flag = CONST.MINGRUINEW_MAIN;
                    knum++;
                } else if ("MINGRUISHOUCE".equals(kwp)) {
                    Intent intent2 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent2.putExtra("voice", true);
                    startActivity(intent2);
                    CarBookActivity.flag = CONST.MINGRUI_MAIN;
                    knum++;
                } else if ("XINRUISHOUCE".equals(kwp)) {
                    Intent intent2 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent2.putExtra("voice", true);
                    startActivity(intent2);
                    CarBookActivity.flag = CONST.XINRUI_MAIN;
                    knum++;
                } else if ("XINDONGSHOUCE".equals(kwp)) {

                    Intent intent2 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent2.putExtra("voice", true);
                    startActivity(intent2);
                    CarBookActivity.flag = CONST.XINDONG_MAIN;
                    knum++;
                } else if ("JINGRUISHOUCE".equals(kwp)) {

                    Intent intent2 = new Intent(BaseActivity.this,
                            CarBookActivity.class);
                    intent2.putExtra("voice", true);
                    startActivity(intent2);
                    CarBookActivity.flag = CONST.JINGRUI_MAIN;
                    knum++;
                } else if (kwp.equals("BANBEN")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            AboutActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if (kwp.equals("BANBENZHUANGTAI")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            AboutActivity.class);
                    intent1.putExtra("voice", true);
                    intent1.putExtra("Vver", "voice");
                    startActivity(intent1);
                    knum++;
                } else if (kwp.equals("GERENZHONGXIN")) {
                    if (appContext.isLogin()) {
                        Intent intent1 = new Intent(BaseActivity.this,
                                PersonalActivity.class);
                        intent1.putExtra("voice", true);
                        startActivity(intent1);
                    } else {
                        Intent fintent = new Intent(BaseActivity.this,
                                CarFriendActivity.class);
                        startActivity(fintent);
                        Intent intent1 = new Intent(BaseActivity.this,
                                LoginActivity.class);
                        intent1.putExtra("voice", true);
                        intent1.putExtra("comeflag", "cfmain");
                        startActivity(intent1);
                    }
                    knum++;
                } else if (kwp.equals("HUIYUANZUNXIANG")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            VipActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if (kwp.equals("HUIYUAN")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            VipActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if (kwp.equals("FENXIANGRUANJIAN")) {
                    // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the sharing
                    // app. The three share keys build the same intent with the same subject and
                    // text.
                    Intent intent1 = new Intent(Intent.ACTION_SEND);
                    intent1.setType("text/plain");
                    intent1.putExtra(Intent.EXTRA_SUBJECT, "好友推荐");
                    intent1.putExtra(
                            Intent.EXTRA_TEXT,
                            "我正在使用『斯柯达关爱』应用。点击http://www.autocare.example/download/app.apk即刻下载！");
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    knum++;
                    startActivity(Intent.createChooser(intent1, "平台分享"));
                } else if (kwp.equals("FENXIANG")) {
                    Intent intent1 = new Intent(Intent.ACTION_SEND);
                    intent1.setType("text/plain");
                    intent1.putExtra(Intent.EXTRA_SUBJECT, "好友推荐");
                    intent1.putExtra(
                            Intent.EXTRA_TEXT,
                            "我正在使用『斯柯达关爱』应用。点击http://www.autocare.example/download/app.apk即刻下载！");
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent1, "平台分享"));
                    knum++;
                } else if (kwp.equals("RUANJIAN")) {
                    Intent intent1 = new Intent(Intent.ACTION_SEND);
                    intent1.setType("text/plain");
                    intent1.putExtra(Intent.EXTRA_SUBJECT, "好友推荐");
                    intent1.putExtra(
                            Intent.EXTRA_TEXT,
                            "我正在使用『斯柯达关爱』应用。点击http://www.autocare.example/download/app.apk即刻下载！");
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent1, "平台分享"));
                    knum++;
                }

            } else {

                // Phrases with digits or letters match only the hotline screen, and only when they
                // are exactly "400热线" or "400". The whole-phrase check in onActivityResult skips
                // this method for a bare "400", leaving it to choiceuse.
                if (keyword.equals("400热线")) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            HotlineActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                } else if ("400".equals(keyword)) {
                    Intent intent1 = new Intent(BaseActivity.this,
                            HotlineActivity.class);
                    intent1.putExtra("voice", true);
                    startActivity(intent1);
                    knum++;
                }
            }

        }

        // knum is above zero only when a branch above started a screen, a share chooser or a
        // dialog.
        if (knum > 0) {
            return true;
        }
        return false;

    }

    /**
     * Queries the installed speech engines and starts voice input if there is at least one.
     * Otherwise it offers to install the speech service bundled in the app's assets.
     */
    public void checkVoice() {
        if (SpeechUtility.getUtility(BaseActivity.this)
                .queryAvailableEngines() != null
                && SpeechUtility.getUtility(BaseActivity.this)
                .queryAvailableEngines().length > 0) {
            showVoicedialog(REQUEST_CODE_START);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(
                    BaseActivity.this);
            dialog.setMessage(this.getString(R.string.download_confirm_msg));
            dialog.setNegativeButton(R.string.dialog_cancel_button, null);
            dialog.setPositiveButton(
                    this.getString(R.string.dialog_confirm_button),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialoginterface,
                                            int i) {
                            String url = SpeechUtility.getUtility(
                                    BaseActivity.this).getComponentUrl();
                            String assetsApk = "SpeechService.apk";
                            processInstall(BaseActivity.this, url, assetsApk);
                        }
                    });
            dialog.show();
            // No activity result will arrive on this path, so the voice button is re-enabled here
            // rather than in onActivityResult.
            speekbutton.setClickable(true);
        }
    }


    /**
     * 使用电话菜单选项中的函数。
     */

    public void callsaler(String sellstr) {
        // Picks a phone number from spoken text. A dealer whose short name contains digits or
        // Latin letters matches when that name contains the raw text. Any other dealer matches
        // when its converted name contains the ToPinyin form of the text. One match gets a confirm
        // dialog and several get a pick list. The hotline, customer-service and emergency phrases
        // are checked after that, and if nothing fired, the engine asks whom to call.
        List<SellInfo> salers = SellInfo.getSellInfos();
        List<SellInfo> containsaler = new ArrayList<SellInfo>();
        int tnum = 0;
        // A null target does nothing at all, not even the spoken prompt.
        if (sellstr != null) {
            String ssp = "";
            // Text with a digit or letter leaves ssp empty. The dealer search below is then
            // skipped, and only the fixed number checks can match, as with "客服400".
            if (!sellstr.matches(".*[0-9].*")
                    && !sellstr.matches(".*[a-zA-Z]+.*")) {
                ssp = ToPinyin.toPinYin(sellstr);

            }

            if (!TextUtils.isEmpty(ssp)) {
                for (SellInfo saler : salers) {
                    if (saler.getSellShortName().matches(".*[0-9].*")
                            || saler.getSellShortName().matches(".*[a-zA-Z]+.*")) {
                        if (saler.getSellShortName().contains(sellstr)) {
                            containsaler.add(saler);
                        }
                    } else {
                        if ((ToPinyin.toPinYin(saler.getSellShortName())
                                .contains(ssp))) {
                            containsaler.add(saler);
                        }
                    }
                }
            }

            // With exactly one match the loop runs once, and the confirm dialog shows that
            // dealer's name. The dealer's service number is kept in a final local for the button
            // handler.
            if (containsaler.size() == 1) {
                for (final SellInfo s : containsaler) {
                    final String sertel = s.getSellServeTel();
                    Dialog dialog = new AlertDialog.Builder(this)
                            .setTitle("确定打电话？")
                            .setMessage("您确定打电话给" + s.getSellName() + "吗？")
                            .setIcon(R.drawable.phoneok400)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            callTel(sertel);
                                        }
                                    })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                        }
                                    }).create();
                    dialog.show();
                }
                tnum++;
            }
            if (containsaler.size() > 1) {
                // Names and numbers go into parallel arrays in list order, so the index a user
                // taps in the name list picks the number at the same index.
                final String[] sellTitle = new String[containsaler.size()];
                final String[] sellph = new String[containsaler.size()];
                int i = 0;
                for (SellInfo saler : containsaler) {
                    sellTitle[i] = saler.getSellName();
                    sellph[i] = saler.getSellServeTel();
                    i++;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                builder.setTitle("选择联系人");
                builder.setItems(sellTitle,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                final int which) {

                                Dialog alertDialog = new AlertDialog.Builder(
                                        BaseActivity.this)
                                        .setTitle("确定打电话？")
                                        .setMessage(
                                                "您确定打电话给" + sellTitle[which]
                                                        + "吗？")
                                        .setIcon(R.drawable.phoneok400)
                                        .setPositiveButton(
                                                "确定",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int w) {
                                                        callTel(sellph[which]);
                                                    }
                                                })
                                        .setNegativeButton(
                                                "取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {

                                                    }
                                                }).create();
                                alertDialog.show();

                            }
                        });
                builder.create().show();
                tnum++;

            }

            // Only the first matching condition in this chain runs. "400热线" and "400" ask for
            // confirmation. The emergency numbers are matched by containment, so "报警110" also
            // qualifies, and they are dialed through callTel without a confirm dialog.
            if (sellstr.contains("400热线")) {
                tnum++;
                new AlertDialog.Builder(BaseActivity.this).setTitle("确定打电话？")
                        .setMessage("您确定打电话给400客服吗？")
                        .setIcon(R.drawable.phoneok400)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The same hotline number literal appears seven times in this
                                // file, four times here and three times in choiceuse. Changing it
                                // means changing every copy.
                                callTel("4001234567");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
            } else if (sellstr.equals("400")) {
                new AlertDialog.Builder(BaseActivity.this).setTitle("确定打电话？")
                        .setMessage("您确定打电话给客服400吗？")
                        .setIcon(R.drawable.phoneok400)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                callTel("4001234567");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

                tnum++;
            } else if (ssp.equals("KEFU")) {
                new AlertDialog.Builder(BaseActivity.this).setTitle("确定打电话？")
                        .setMessage("您确定打电话给客服400吗？")
                        .setIcon(R.drawable.phoneok400)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                callTel("4001234567");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

                tnum++;

            } else if (sellstr.equals("客服400")) {
                new AlertDialog.Builder(BaseActivity.this).setTitle("确定打电话？")
                        .setMessage("您确定打电话给400客服吗？")
                        .setIcon(R.drawable.phoneok400)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                callTel("4001234567");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
                tnum++;
            } else if (sellstr.contains("110")) {
                callTel("110");
                tnum++;
            } else if (sellstr.contains("120")) {
                tnum++;
                callTel("120");

            } else if (sellstr.contains("119")) {
                tnum++;
                callTel("119");

            }
            // tnum counts every path that showed a dialog or placed a call, so zero means nothing
            // matched.
            if (tnum == 0) {
                mTts.startSpeaking("您要打电话给谁", mTtsListener);
            }
        }
    }

    /**
     * ondestroy removes the screen from the application list and runs super.onDestroy before the
     * popup reference is dropped and the speech engine is released.
     */
    @Override
    protected void onDestroy() {
        ondestroy();
        // The static menu window would otherwise keep this finished screen and its views alive.
        if (PopMenu.popupWindow != null && PopMenu.popupWindow.getContentView().getContext() == this) {
            PopMenu.popupWindow = null;
        }
        // Stops any prompt in progress before the engine is destroyed.
        mTts.stopSpeaking(mTtsListener);
        mTts.destory();

    }

    /**
     * 经销商导航查询的方法。
     */

    public void serchaddress(String destination) {
        // Finds dealers to show on the map screen. A null destination lists every dealer;
        // otherwise dealers are filtered by short name. One match opens the map screen directly,
        // several show a list, and none shows a toast and speaks the retry prompt. Coordinates are
        // passed as integers in millionths of a degree, so 39.5 becomes 39500000.
        List<SellInfo> S_sallers = SellInfo.getSellInfos();
        List<SellInfo> S_containsallers = new ArrayList<SellInfo>();
        final String[] sellMl = new String[S_sallers.size()];
        final String[] sellid = new String[S_sallers.size()];
        final String[] sellCt = new String[S_sallers.size()];
        final int[] sellLat = new int[S_sallers.size()];
        final int[] sellLon = new int[S_sallers.size()];
        final String[] selladr = new String[S_sallers.size()];
        int i = 0;

        if (destination == null) {
            for (SellInfo S_saller : S_sallers) {
                System.out.println(S_saller.getSellShortName() + "--++");
                sellMl[i] = S_saller.getSellName();
                sellid[i] = S_saller.getSellID();
                sellCt[i] = S_saller.getSellCityName();
                // Multiplying by 1E6 and casting truncates toward zero, which keeps six decimal
                // places of the coordinate.
                sellLat[i] = (int) (S_saller.getSellLatitude() * 1E6);
                sellLon[i] = (int) (S_saller.getSellLongitude() * 1E6);
                selladr[i] = S_saller.getSellAddress();

                S_containsallers.add(S_saller);
                i++;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle("您要查找哪？");
            builder.setItems(sellMl, new DialogInterface.OnClickListener() {
                // which is the tapped position, used as an index into the arrays filled above in
                // list order.
                public void onClick(DialogInterface dialog, int which) {

                    Intent serchintent = new Intent(BaseActivity.this,
                            NavigateActivity.class);
                    serchintent.putExtra("type", "VOICE");
                    serchintent.putExtra("sellid", sellid[which]);
                    serchintent.putExtra("sellname", sellMl[which]);
                    serchintent.putExtra("sellcity", sellCt[which]);
                    serchintent.putExtra("selladdress", selladr[which]);
                    serchintent.putExtra("lat", sellLat[which]);
                    serchintent.putExtra("lon", sellLon[which]);
                    serchintent.putExtra("voice", true);
                    startActivity(serchintent);
                }
            });
            builder.create().show();
        } else {
            // Unlike callsaler, the loop runs even when desp is empty. Dealers whose short names
            // contain digits or letters can still match the raw destination, while the converted
            // comparison is guarded by the isEmpty check.
            String desp = "";
            if (!destination.matches(".*[0-9].*")
                    && !destination.matches(".*[a-zA-Z]+.*")) {
                desp = ToPinyin.toPinYin(destination);

            }
            for (SellInfo saller : S_sallers) {
                System.out.println(saller.getSellShortName()
                        + "---------------------------");

                if (saller.getSellShortName().matches(".*[0-9].*")
                        || saller.getSellShortName().matches(".*[a-zA-Z]+.*")) {
                    if (saller.getSellShortName().contains(destination)) {

                        S_containsallers.add(saller);
                    }
                } else {
                    String sallernamep = ToPinyin.toPinYin(saller
                            .getSellShortName());

                    if (!TextUtils.isEmpty(desp) && sallernamep.contains(desp)) {

                        S_containsallers.add(saller);
                    }
                }
            }
            final String[] choseSl = new String[S_containsallers.size()];
            final String[] choseid = new String[S_containsallers.size()];
            final String[] choseslCt = new String[S_containsallers.size()];
            final int[] choseLat = new int[S_sallers.size()];
            final int[] choseLon = new int[S_sallers.size()];
            final String[] choseslAdr = new String[S_containsallers.size()];


            // A single match skips the list and goes straight to the map screen with type VOICE.
            if (S_containsallers.size() == 1) {
                for (SellInfo saller : S_containsallers) {
                    final String chosesid = saller.getSellID();
                    final String chosesname = saller.getSellName();
                    final String choseslcity = saller.getSellCityName();
                    final String chosesladr = saller.getSellAddress();
                    final int chosesLat = (int) (saller.getSellLatitude() * 1E6);
                    final int chosesLon = (int) (saller.getSellLongitude() * 1E6);
                    Intent serchintent = new Intent(this, NavigateActivity.class);
                    serchintent.putExtra("type", "VOICE");
                    serchintent.putExtra("sellid", chosesid);
                    serchintent.putExtra("sellname", chosesname);
                    serchintent.putExtra("sellcity", choseslcity);
                    serchintent.putExtra("selladdress", chosesladr);
                    serchintent.putExtra("lat", chosesLat);
                    serchintent.putExtra("lon", chosesLon);
                    serchintent.putExtra("voice", true);
                    startActivity(serchintent);
                }
            }
            // i is still zero here because the null-destination loop did not run, so the arrays
            // fill from index 0 in list order.
            if (S_containsallers.size() > 1) {
                for (SellInfo saller : S_containsallers) {

                    choseSl[i] = saller.getSellName();
                    choseid[i] = saller.getSellID();
                    choseslCt[i] = saller
                            .getSellCityName();
                    choseLon[i] = (int) (saller.getSellLongitude() * 1E6);
                    choseLat[i] = (int) (saller.getSellLatitude() * 1E6);
                    choseslAdr[i] = saller.getSellAddress();

                    i++;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                builder.setTitle("您要查找哪？");
                builder.setItems(choseSl,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent serchintent = new Intent(BaseActivity.this,
                                        NavigateActivity.class);
                                serchintent.putExtra("type", "VOICE");
                                serchintent.putExtra("sellid", choseid[which]);
                                serchintent.putExtra("sellname", choseSl[which]);
                                serchintent.putExtra("sellcity", choseslCt[which]);
                                serchintent.putExtra("selladdress", choseslAdr[which]);
                                serchintent.putExtra("lat", choseLat[which]);
                                serchintent.putExtra("lon", choseLon[which]);
                                serchintent.putExtra("voice", true);
                                startActivity(serchintent);
                            }
                        });
                builder.create().show();
            }
        }
        // Also fires on the null path when SellInfo returns no dealers.
        if (S_containsallers.size() == 0) {
            Toast.makeText(this, "识别失败，请再说一次", Toast.LENGTH_LONG).show();
            mTts.startSpeaking("识别失败，请再说一次", mTtsListener);

        }

    }


    /**
     * Tries the whole recognized phrase as a direct target. Exact emergency numbers are dialed,
     * the customer-service phrases ask to call the hotline, and "400" asks whether to open the
     * hotline screen or to call. It then searches dealers by the ToPinyin form of their short
     * names: one match offers call, look up or route, and several first show a name list. Returns
     * true when any of these fired.
     */
    public boolean choiceuse(String sellnamestr) {
        System.out.println(sellnamestr + "              sellnamestr");
        List<SellInfo> S_sallers = SellInfo.getSellInfos();
        final String[] choseSl;
        final String[] choseAddr;
        final String[] choseCT;
        final String[] choseSid;
        final int[] choseJindu;
        final int[] choseWeidu;
        final String[] choseselltel;
        List<SellInfo> S_containsallers = new ArrayList<SellInfo>();
        int i = 0;
        int knum = 0;
        String snp = "";
        // snp stays empty for text with digits or letters, which disables both the KEFU check and
        // the dealer search below.
        if (!sellnamestr.matches(".*[0-9].*") && !sellnamestr.matches(".*[a-zA-Z]+.*")) {
            snp = ToPinyin.toPinYin(sellnamestr);
        }
        // Uses equality where callsaler uses containment. So "110" alone dials, while "报警110"
        // falls through: its digits also skip the dealer search, and the method returns false for
        // it.
        if ("110".equals(sellnamestr)) {
            callTel("110");
            knum++;
        } else if ("119".equals(sellnamestr)) {
            callTel("119");
            knum++;
        } else if ("120".equals(sellnamestr)) {
            callTel("120");
            knum++;
        } else if ("客服400".equals(sellnamestr)) {

            new AlertDialog.Builder(this).setTitle("确定打电话？")
                    .setMessage("您确定打电话给客服400吗？")
                    .setIcon(R.drawable.phoneok400)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            callTel("4001234567");
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();
            knum++;
        } else if ("KEFU".equals(snp)) {

            new AlertDialog.Builder(this).setTitle("确定打电话？")
                    .setMessage("您确定打电话给客服400吗？")
                    .setIcon(R.drawable.phoneok400)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            callTel("4001234567");
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();
            knum++;
        } else if ("400".equals(sellnamestr)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle("请选具体操作");
            String[] item = {"板块跳转", "打电话"};
            // Option 0 opens the hotline screen. Option 1 asks for confirmation and then calls the
            // hotline number.
            builder.setItems(item, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    switch (which) {
                        case 0:
                            Intent intent = new Intent(BaseActivity.this,
                                    HotlineActivity.class);
                            intent.putExtra("voice", true);
                            startActivity(intent);
                            break;
                        case 1:
                            Dialog alertDialog = new AlertDialog.Builder(
                                    BaseActivity.this)
                                    .setTitle("确定打电话？")
                                    .setMessage("您确定打电话给客服400吗？")
                                    .setIcon(R.drawable.phoneok400)
                                    .setPositiveButton(
                                            "确定",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    callTel("4001234567");
                                                }
                                            })
                                    .setNegativeButton(
                                            "取消",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {

                                                }
                                            }).create();
                            alertDialog.show();

                            break;
                    }
                }
            });
            builder.create().show();
            knum++;
        }


        // The dealer search runs even when a fixed phrase above already matched, for example KEFU,
        // so one phrase can open both the call dialog and a dealer dialog.
        if (!TextUtils.isEmpty(snp)) {
            for (SellInfo saller : S_sallers) {
                if (saller.getSellShortName().matches(".*[0-9].*")
                        || saller.getSellShortName().matches(".*[a-zA-Z]+.*")) {
                    if (saller.getSellShortName().contains(sellnamestr)) {
                        S_containsallers.add(saller);
                    }
                } else {
                    String sanp = ToPinyin.toPinYin(saller.getSellShortName());
                    if (sanp.contains(snp)) {

                        S_containsallers.add(saller);
                    }
                }
            }
        }


        choseSl = new String[S_containsallers.size()];
        choseAddr = new String[S_containsallers.size()];
        choseCT = new String[S_containsallers.size()];
        choseSid = new String[S_containsallers.size()];
        choseJindu = new int[S_sallers.size()];
        choseWeidu = new int[S_sallers.size()];
        choseselltel = new String[S_sallers.size()];


        if (S_containsallers.size() == 1) {
            String selltel = "";
            String choiceCT = "";
            String choiceSid = "";
            String choicename = "";
            String choiceaddr = "";
            int chosemddJindu = 0;
            int chosemddWeidu = 0;

            // With one match the loop runs once and leaves that dealer's values in the locals,
            // which are then copied into finals for the dialog handlers.
            for (SellInfo saller : S_containsallers) {
                choicename = saller.getSellName();
                choiceCT = saller.getSellCityName();
                choiceSid = saller.getSellID();
                selltel = saller.getSellServeTel();
                choiceaddr = saller.getSellAddress();
                chosemddJindu = (int) (saller.getSellLongitude() * 1E6);
                chosemddWeidu = (int) (saller.getSellLatitude() * 1E6);
            }
            final String sn = choicename;
            final String cctn = choiceCT;
            final String sid = choiceSid;
            final String st = selltel;
            final String addr = choiceaddr;
            // cjd holds the longitude and cwd the latitude, both in millionths of a degree. The
            // look-up intent gets them under lat and lon, and the route intent under sellLatE6 and
            // sellLonE6.
            final int cjd = chosemddJindu;
            final int cwd = chosemddWeidu;
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle("您需要做什么？");
            // The menu order fixes the case numbers below: 0 confirms a call, 1 opens the map
            // screen and 2 opens route planning.
            String[] item = {"打电话", "查询", "线路导航"};
            builder.setItems(item, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            Dialog alertDialog = new AlertDialog.Builder(BaseActivity.this)
                                    .setTitle("确定打电话？")
                                    .setMessage("您确定打电话给" + sn + "吗？")
                                    .setIcon(R.drawable.phoneok400)
                                    .setPositiveButton(
                                            "确定",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    callTel(st);
                                                }
                                            })
                                    .setNegativeButton(
                                            "取消",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {

                                                }
                                            }).create();
                            alertDialog.show();
                            break;
                        case 1:
                            Intent serchintent = new Intent(BaseActivity.this,
                                    NavigateActivity.class);
                            serchintent.putExtra("sellid", sid);
                            serchintent.putExtra("type", "VOICE");
                            serchintent.putExtra("sellname", sn);
                            serchintent.putExtra("sellcity", cctn);
                            serchintent.putExtra("selladdress", addr);
                            serchintent.putExtra("lat", cwd);
                            serchintent.putExtra("lon", cjd);
                            serchintent.putExtra("voice", true);
                            startActivity(serchintent);
                            break;
                        case 2:
                            Intent navigationintent = new Intent(BaseActivity.this,
                                    RoutePlanActivity.class);
                            navigationintent.putExtra("sellLonE6", cjd);
                            navigationintent.putExtra("sellLatE6", cwd);
                            navigationintent.putExtra("sellName", sn);
                            navigationintent.putExtra("sellCityName", cctn);
                            navigationintent.putExtra("voice", true);
                            startActivity(navigationintent);
                            break;
                        default:
                            break;
                    }
                }
            });
            builder.create().show();
        }

        // Several matches first show a name list. Tapping a name opens, for that dealer, the same
        // three-action menu as the single-match case.
        if (S_containsallers.size() > 1) {
            for (SellInfo saller : S_containsallers) {

                choseSl[i] = saller.getSellName();
                choseCT[i] = saller.getSellCityName();
                choseSid[i] = saller.getSellID();
                choseAddr[i] = saller.getSellAddress();
                choseselltel[i] = saller.getSellServeTel();
                choseJindu[i] = (int) (saller.getSellLongitude() * 1E6);
                choseWeidu[i] = (int) (saller.getSellLatitude() * 1E6);
                i++;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle("请选择具体位置");
            builder.setItems(choseSl, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The tapped index selects the same position in every parallel array, all
                    // filled in list order above.
                    final String sn = choseSl[which];
                    final String st = choseselltel[which];
                    final String cctn = choseCT[which];
                    final String sid = choseSid[which];
                    final String addr = choseAddr[which];
                    final int cjd = choseJindu[which];
                    final int cwd = choseWeidu[which];

                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle("您需要做什么？");
                    String[] item = {"打电话", "查询", "线路导航"};
                    builder.setItems(item, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                //打电话
                                case 0:
                                    Dialog alertDialog = new AlertDialog.Builder(
                                            BaseActivity.this)
                                            .setTitle("确定打电话？")
                                            .setMessage("您确定打电话给" + sn + "吗？")
                                            .setIcon(R.drawable.phoneok400)
                                            .setPositiveButton(
                                                    "确定",
                                                    new DialogInterface.OnClickListener() {

                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            callTel(st);
                                                        }
                                                    })
                                            .setNegativeButton(
                                                    "取消",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {

                                                        }
                                                    }).create();
                                    alertDialog.show();

                                    break;
                                //查询到地址
                                case 1:
                                    Intent serchintent = new Intent(BaseActivity.this,
                                            NavigateActivity.class);
                                    serchintent.putExtra("sellid", sid);
                                    serchintent.putExtra("type", "VOICE");
                                    serchintent.putExtra("sellname", sn);
                                    serchintent.putExtra("sellcity", cctn);
                                    serchintent.putExtra("selladdress", addr);
                                    serchintent.putExtra("lat", cwd);
                                    serchintent.putExtra("lon", cjd);
                                    serchintent.putExtra("voice", true);
                                    startActivity(serchintent);
                                    break;
                                //查询到线路
                                case 2:
                                    Intent navigationintent = new Intent(BaseActivity.this,
                                            RoutePlanActivity.class);
                                    navigationintent.putExtra("sellLonE6", cjd);
                                    navigationintent.putExtra("sellLatE6", cwd);
                                    navigationintent.putExtra("sellName", sn);
                                    navigationintent.putExtra("sellCityName", cctn);
                                    navigationintent.putExtra("voice", true);
                                    startActivity(navigationintent);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                    Dialog usedialog = builder.create();
                    usedialog.show();
                }
            });
            builder.create().show();
        }
        // A dealer match or any fixed-phrase action counts as handled, which keeps
        // onActivityResult from prompting a retry.
        if (S_containsallers.size() > 0 || knum != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when an active network exists and reports itself available. With no active
     * network it returns false.
     */
    public Boolean CheckNetworkState() {
        boolean flag = false;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        }
        return flag;
    }

    /**
     * The dialog cannot be dismissed with the back key or an outside tap; only the OK button
     * closes it.
     */
    public void showPromptDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 经销商导航的函数
     */
    public void navigationaddress(String destination) {
        // Finds dealers to route to and opens route planning with their coordinates. A null
        // destination lists every dealer. Otherwise the search needs a non-empty ToPinyin form, so
        // text with digits or letters matches nothing. One match goes straight to route planning,
        // several show a list, and none makes the engine speak the retry prompt.
        List<SellInfo> S_sallers = SellInfo.getSellInfos();
        List<SellInfo> S_containsallers = new ArrayList<SellInfo>();
        final String[] sellMl = new String[S_sallers.size()];
        final String[] sellCT = new String[S_sallers.size()];
        final int[] sellJindu = new int[S_sallers.size()];
        final int[] sellWeidu = new int[S_sallers.size()];
        int i = 0;
        if (destination == null) {
            for (SellInfo S_saller : S_sallers) {
                sellMl[i] = S_saller.getSellName();
                sellCT[i] = S_saller.getSellCityName();
                sellJindu[i] = (int) (S_saller.getSellLongitude() * 1E6);
                sellWeidu[i] = (int) (S_saller.getSellLatitude() * 1E6);
                S_containsallers.add(S_saller);
                i++;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle("您要去哪？");
            builder.setItems(sellMl, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent navigationintent = new Intent(BaseActivity.this,
                            RoutePlanActivity.class);
                    navigationintent.putExtra("sellLonE6", sellJindu[which]);
                    navigationintent.putExtra("sellLatE6", sellWeidu[which]);
                    navigationintent.putExtra("sellName", sellMl[which]);
                    navigationintent.putExtra("sellCityName", sellCT[which]);

                    navigationintent.putExtra("voice", true);
                    startActivity(navigationintent);
                }
            });
            builder.create().show();
        } else {
            String sdes = "";
            if (!destination.matches(".*[0-9].*")
                    && !destination.matches(".*[a-zA-Z]+.*")) {
                sdes = ToPinyin.toPinYin(destination);

            }
            if (!TextUtils.isEmpty(sdes)) {
                for (SellInfo saller : S_sallers) {
                    if (saller.getSellShortName().matches(".*[0-9].*")
                            || saller.getSellShortName().matches(".*[a-zA-Z]+.*")) {
                        if (saller.getSellShortName().contains(destination)) {

                            S_containsallers.add(saller);
                        }
                    } else {
                        if (ToPinyin.toPinYin(saller.getSellShortName())
                                .contains(sdes)) {

                            S_containsallers.add(saller);
                        }
                    }
                }
            }
            final String[] choseCT = new String[S_containsallers.size()];
            final String[] choseSl = new String[S_containsallers.size()];
            final int[] choseJindu = new int[S_sallers.size()];
            final int[] choseWeidu = new int[S_sallers.size()];

            if (S_containsallers.size() == 1) {
                for (SellInfo saller : S_containsallers) {
                    final String chosectn = saller.getSellCityName();
                    final String chosemdd = saller.getSellName();
                    final int chosemddJindu = (int) (saller.getSellLongitude() * 1E6);
                    final int chosemddWeidu = (int) (saller.getSellLatitude() * 1E6);

                    Intent navigationintent = new Intent(this,
                            RoutePlanActivity.class);
                    navigationintent.putExtra("sellLonE6", chosemddJindu);
                    navigationintent.putExtra("sellLatE6", chosemddWeidu);
                    navigationintent.putExtra("sellName", chosemdd);
                    navigationintent.putExtra("sellCityName", chosectn);

                    navigationintent.putExtra("voice", true);
                    startActivity(navigationintent);
                }


            }
            // i is still zero here because the null-destination loop did not run.
            if (S_containsallers.size() > 1) {
                for (SellInfo saller : S_containsallers) {

                    choseCT[i] = saller.getSellCityName();
                    choseSl[i] = saller.getSellName();
                    choseJindu[i] = (int) (saller.getSellLongitude() * 1E6);
                    choseWeidu[i] = (int) (saller.getSellLatitude() * 1E6);
                    i++;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                builder.setTitle("您要去哪？");
                builder.setItems(choseSl,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent navigationintent = new Intent(BaseActivity.this,
                                        RoutePlanActivity.class);
                                navigationintent
                                        .putExtra("sellLonE6", choseJindu[which]);
                                navigationintent
                                        .putExtra("sellLatE6", choseWeidu[which]);
                                navigationintent.putExtra("sellName", choseSl[which]);
                                navigationintent.putExtra("sellCityName", choseCT[which]);

                                navigationintent.putExtra("voice", true);
                                startActivity(navigationintent);
                            }
                        });
                builder.create().show();
            }
        }
        // This path speaks the prompt without the toast that serchaddress also shows.
        if (S_containsallers.size() == 0) {
            mTts.startSpeaking("识别失败，请再说一次", mTtsListener);
        }
    }

    /**
     * Passed to every startSpeaking and stopSpeaking call. All its callbacks are empty, so speech
     * progress and completion are not acted on.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener.Stub() {
        public void onCompleted(int arg0) throws RemoteException {

        }

        @Override
        public void onBufferProgress(int arg0) throws RemoteException {

        }

        @Override
        public void onSpeakBegin() throws RemoteException {

        }

        @Override
        public void onSpeakPaused() throws RemoteException {

        }

        @Override
        public void onSpeakProgress(int arg0) throws RemoteException {

        }

        @Override
        public void onSpeakResumed() throws RemoteException {

        }
    };

    /**
     * 讯飞引擎初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        // The initialisation result is ignored; initBaseView sets the synthesis parameters right
        // after construction without waiting for this callback.
        @Override
        public void onInit(ISpeechModule arg0, int arg1) {

        }
    };

    /**
     * Every key press goes to quitApplication. super.onKeyDown is never called, so the base
     * Activity's own key handling in onKeyDown does not run.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return quitApplication(keyCode);
    }

    /**
     * Back first closes an open menu. Otherwise the first press arms isQuit and shows a toast, and
     * a second press within 2000 ms exits. Pressing at 0 s and again at 1.5 s exits, while
     * pressing at 0 s and at 2.5 s only shows the toast twice. The method always returns false.
     */
    private boolean quitApplication(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSlidingMenu().isMenuShowing()) {
                getSlidingMenu().showContent();
            } else {
                if (!isQuit) {
                    // 如果没有点击过一次返回退出，则在时间内点击一次返回即退出应用程序
                    isQuit = true;
                    Toast.makeText(getBaseContext(), "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
                    TimerTask task = new TimerTask() {
                        // 一定时间后重置标志位
                        @Override
                        public void run() {
                            isQuit = false;
                        }

                    };
                    // The task runs on the timer's background thread and only writes the shared
                    // flag.
                    timer.schedule(task, 2000);
                } else {
                    // Exit order: finish this screen, then start MainActivity with exit set to
                    // true, using CLEAR_TOP to remove the screens above it. After that, log out,
                    // store isLogin as false and call quit on the application.
                    this.finish();
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    intent.putExtra("exit", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(intent);
                    appContext.exitLogin();
                    SpUtil.putPreferences("isLogin", false);
                    softApplication.quit();
                }
            }
        }
        return false;

    }

    /**
     * The application object from getApplicationContext, set in onCreate. It holds the screen list
     * and receives the quit call on exit.
     */
    protected SkodaCareApp softApplication;

    /**
     * Subclass view lookup, run by initview after loadViewLayout and the base views, so the layout
     * is already in place.
     */
    protected abstract void findViewById();

    /**
     * Called in onCreate after the sliding menu is set up and before any base view lookup. The
     * layout it sets must contain layout_left, iv_set and iv_yuyin.
     */
    protected abstract void loadViewLayout();


    /**
     * Empty default, so subclasses that register themselves as click listeners can override it.
     */
    public void onClick(View v) {

    }


    /**
     * Forwards the touch to the activity's onTouchEvent and returns its result.
     */
    public boolean onTouch(View v, MotionEvent event) {

        return super.onTouchEvent(event);

    }


    /**
     * Used by the full command list in checkKeyword, like the care, carfriend and about helpers
     * below. Each helper starts its screen with voice set to true.
     */
    private void startInstructionActivity() {
        Intent intent = new Intent(BaseActivity.this,
                InstructionActivity.class);
        intent.putExtra("voice", true);
        startActivity(intent);
    }


    private void startCarFriendActivity() {
        Intent intent = new Intent(BaseActivity.this,
                CarFriendActivity.class);
        intent.putExtra("voice", true);
        startActivity(intent);
    }


    private void startAboutActivity() {
        Intent intent = new Intent(BaseActivity.this,
                AboutActivity.class);
        intent.putExtra("voice", true);
        startActivity(intent);
    }


    private void startCareActivity() {
        Intent intent = new Intent(BaseActivity.this, CareActivity.class);
        intent.putExtra("voice", true);
        startActivity(intent);
    }


    /**
     * Starts the dealer screen with voice set to true, the same intent that case 2 of the full
     * command list builds inline.
     */
    private void startSellActivity() {
        Intent intent = new Intent(BaseActivity.this,
                SellActivity.class);
        intent.putExtra("voice", true);
        startActivity(intent);
    }

    /**
     * Builds a tel: URI and starts ACTION_CALL, which places the call without showing the dialer
     * first; the platform requires the CALL_PHONE permission for it.
     */
    private void callTel(String telnum) {
        Uri loadUri = Uri.parse("tel:" + telnum);
        Intent numIntent = new Intent(Intent.ACTION_CALL, loadUri);
        numIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        numIntent.putExtra("voice", true);
        startActivity(numIntent);
    }


    private void initview() {
        findViewById();
    }

    /**
     * Toggles the sliding menu, closing it if shown and opening it otherwise. The iv_set button
     * calls it.
     */
    public void sliding() {
        if (getSlidingMenu().isMenuShowing()) {
            getSlidingMenu().showContent();
        } else {
            getSlidingMenu().showMenu();
        }
    }

    /**
     * 将角度转为弧度
     */
    private static double rad(double degree) {
        // Degrees to radians: 180 becomes π and 90 becomes π/2.
        return Math.PI * degree / 180.0;
    }

    /**
     * 根据两个位置的经纬度，来计算两地的实际距离
     */
    public static double DistanceOfTwoPoints(double lat1, double lng1,
                                             double lat2, double lng2) {
        // Great-circle distance by the haversine formula on a sphere of radius EARTH_RADIUS;
        // inputs are in degrees and the output is in metres. Two points one degree of latitude
        // apart on the same meridian give 2·asin(sin(π/360)) = π/180 radians, about 111319.4908 m.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places: 1234.567891 m becomes Math.round(12345678.91) / 10000.0 =
        // 1234.5679.
        s = Math.round(s * 10000) / 10000.0;

        return s;
    }


    /**
     * Shows a long toast with this screen as the context.
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
