/*
 * Shows a web magazine page inside a WebView, under a title bar with a back button and a dropdown
 * navigation menu. Analytics page tracking is started in onResume and ended in onPause. The
 * "voice" intent extra decides whether the back button simply closes the screen or opens
 * AboutActivity first. Opening the menu swaps the title arrow icon, and dismissing the menu
 * restores it through changeTitleimg.
 */
package com.braredor.skoda.skodacare;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

public class MagazineActivity extends BaseActivity {
    protected static final String LOG = "MagazineActivity";
    private TextView tvMyTitle , tvTitle_first, tvTitle_second;
    private LinearLayout ibBack;
    private PopMenu popMenu;
    private WebView score_webview;
    /**
     * Read from the boolean "voice" extra, defaulting to false when the extra is absent.
     */
    private boolean isVoice;


    @Override
    protected void loadViewLayout() {
        this.setContentView(R.layout.activity_score);
        // Automatic activity duration tracking is turned off so this screen is recorded only
        // through the named onPageStart/onPageEnd calls below.
        MobclickAgent.openActivityDurationTrack(false);
        CURRENT_FRAGMENT = LOG;
        Intent intent = getIntent();
        isVoice = intent.getBooleanExtra("voice", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause, or the two calls will
        // not pair up.
        MobclickAgent.onPageStart("锐客杂志");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("锐客杂志");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void findViewById() {
        tvMyTitle = (TextView) this.findViewById(R.id.tvTitle);

        // The stored "mcontent" preference, or the default text when none is stored, is prefixed
        // with a long run of spaces before being shown as the title.
        String mcontent = "                                                          "
                + SpUtil.getPreferences("mcontent", "斯柯达关爱");
        tvMyTitle.setText(mcontent);

        tvTitle_first = (TextView)findViewById(R.id.tvTitle_first);

        tvTitle_second = (TextView)findViewById(R.id.tvTitle_second);
        tvTitle_second.setText("锐客杂志");

        // This must run after tvTitle_second is assigned, because showTextMenu attaches a click
        // listener to it.
        showTextMenu();

        ibBack = (LinearLayout)this.findViewById(R.id.ibBack);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the flag is true the screen just closes; otherwise AboutActivity is started
                // before this one finishes.
                if (isVoice){
                    MagazineActivity.this.finish();
                }else {
                    Intent intent = new Intent(MagazineActivity.this, AboutActivity.class);
                    startActivity(intent);
                    MagazineActivity.this.finish();
                }
            }
        });
        score_webview = (WebView)this.findViewById(R.id.score_webview);
        // JavaScript is enabled before the page loads.
        score_webview.getSettings().setJavaScriptEnabled(true);
        String url = "http://periodical.example/";
        score_webview.loadUrl(url);
        score_webview.setWebViewClient(new WebViewClient(){
            // Each link is loaded in this same view and true is returned, so navigation stays in
            // the app and builds the history that onKeyDown walks back through.
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                view.loadUrl(url);
                return true;
            }
        });
    }
    // Back steps through the web view history; with no earlier page, and for other keys, the
    // superclass handles it.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && score_webview.canGoBack()) {
            score_webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void showTextMenu() {
        // The order of these entries fixes the positions handled in onItemClick: 0 opens
        // MainActivity and 1 opens AboutActivity.
        final String[] titles = new String[] { getString(R.string.mobilecare_firstview),

                getString(R.string.about)

        };


        tvTitle_second.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.drawable.head_img2);
                // setCompoundDrawables draws the drawable at its own bounds, so the bounds are set
                // to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTitle_second.setCompoundDrawables(null, null, drawable, null);
                popMenu.showAsDropDown(v);
            }
        });
        // The popup is built here, after the click listener is attached; that listener only uses
        // popMenu when a click happens.
        popMenu = new PopMenu(MagazineActivity.this);
        popMenu.addItems(titles);

        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(MagazineActivity.this, MainActivity.class);
                        startActivity(intent);
                        MagazineActivity.this.finish();
                        break;
                    case 1:
                        Intent intent2 = new Intent(MagazineActivity.this, AboutActivity.class);
                        startActivity(intent2);
                        MagazineActivity.this.finish();
                        break;
                    default:
                        break;
                }
                // Dismissing after every position also fires the dismiss listener, which restores
                // the title icon.
                popMenu.dismiss();
            }
        });

        // The listener is attached through the static popupWindow field of PopMenu, not through
        // the popMenu instance.
        PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            public void onDismiss(){
                changeTitleimg();
            }
        });
    }
    /**
     * Puts back the head_image icon, undoing the swap to head_img2 made when the menu opened.
     */
    public void changeTitleimg(){
        Drawable drawable = getResources().getDrawable(R.drawable.head_image);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle_second.setCompoundDrawables(null, null, drawable, null);
    }
}
