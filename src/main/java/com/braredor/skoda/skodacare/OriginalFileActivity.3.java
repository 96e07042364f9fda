package com.braredor.skoda.skodacare;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import com.braredor.skoda.skodacare.adapter.OriginalFileAdapter;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.utils.Cache;
import com.braredor.skoda.skodacare.utils.cache.ImageResizer;
import com.braredor.skoda.skodacare.view.PopMenu;

/**
 * Shows the original-accessory screens on three levels: the series tiles, one series' item list,
 * and one item's detail. The static flag and flag_orignal record which level and series are
 * showing.
 */
public class OriginalFileActivity extends BaseActivity {

    protected ImageResizer mImageFetcher;


    private OriginalFileAdapter originalFileAdapter;
    /**
     * Selected series: 5 to 9 for quanxi, supai, jingrui, mingrui and xinrui, and 18888 when none
     * is selected. Titles are chosen only for 5 to 9. It is static, so it outlives this instance
     * and must be reset on every exit path.
     */
    static int flag_orignal = 18888;
    /**
     * Current level: 3 for the series tiles, 4 for a series' list, and CONST.ORIGINAL_FILE_END for
     * the detail view. It is static like flag_orignal.
     */
    static int flag = 3;
    private TextView tvTitle_second;
    private ListView lv_original_second;
    private LinearLayout content_original_file;
    private LinearLayout content_original_file_quanxi;
    private LinearLayout ll_original_quanxi;
    private LinearLayout ll_original_supai;
    private PopMenu popMenu;
    private LinearLayout ll_original_jingrui;
    private LinearLayout ll_original_mingrui;
    private LinearLayout ll_original_xinrui;
    private ScrollView ll_original_detail;
    private boolean isVoice;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.ibBack:
                backClick();
                break;
            case R.id.ll_original_quanxi:
                flag_orignal = 5;
                quanXiAdpter();
                setLinearLayoutBackground();
                ll_original_quanxi.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                tvTitle_second.setText(R.string.quanxi);
                // Picking another series while a detail is open returns to the list, so the new
                // adapter is visible.
                if (flag == CONST.ORIGINAL_FILE_END) {
                    lv_original_second.setVisibility(View.VISIBLE);
                    ll_original_detail.setVisibility(View.GONE);
                    flag = 4;
                }
                break;
            case R.id.ll_original_supai:
                flag_orignal = 6;
                suPaiAdapter();
                setLinearLayoutBackground();
                ll_original_supai.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                tvTitle_second.setText(R.string.supai);
                if (flag == CONST.ORIGINAL_FILE_END) {
                    lv_original_second.setVisibility(View.VISIBLE);
                    ll_original_detail.setVisibility(View.GONE);
                    flag = 4;
                }
                break;
            case R.id.ll_original_jingrui:
                flag_orignal = 7;
                jingRuiAdapter();
                setLinearLayoutBackground();
                ll_original_jingrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                tvTitle_second.setText(R.string.jingrui);
                if (flag == CONST.ORIGINAL_FILE_END) {
                    lv_original_second.setVisibility(View.VISIBLE);
                    ll_original_detail.setVisibility(View.GONE);
                    flag = 4;
                }
                break;
            case R.id.ll_original_mingrui:
                flag_orignal = 8;
                mingRuiAdapter();
                setLinearLayoutBackground();
                ll_original_mingrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                tvTitle_second.setText(R.string.mingrui);
                if (flag == CONST.ORIGINAL_FILE_END) {
                    lv_original_second.setVisibility(View.VISIBLE);
                    ll_original_detail.setVisibility(View.GONE);
                    flag = 4;
                }
                break;
            case R.id.ll_original_xinrui:
                flag_orignal = 9;
                xinRuiAdapter();
                setLinearLayoutBackground();
                ll_original_xinrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                tvTitle_second.setText(R.string.xinrui);
                if (flag == CONST.ORIGINAL_FILE_END) {
                    lv_original_second.setVisibility(View.VISIBLE);
                    ll_original_detail.setVisibility(View.GONE);
                    flag = 4;
                }
                break;
            // Moves from the tiles (level 3) to a series list. flag must be 4 before showTextMenu,
            // or the menu is built with the two level-3 entries.
            case R.id.all_parts:
                quanXiAdpter();
                // All five tiles are reset to the grey background first, so that only the tile set
                // on the next line is highlighted.
                setLinearLayoutBackground();
                ll_original_quanxi.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                flag = 4;
                flag_orignal = 5;
                showTextMenu();
                tvTitle_second.setText(R.string.quanxi);
                showContentView(content_original_file_quanxi, content_original_file);
                break;
            case R.id.supai_parts:
                suPaiAdapter();
                setLinearLayoutBackground();
                ll_original_supai.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                flag = 4;
                flag_orignal = 6;
                showTextMenu();
                tvTitle_second.setText(R.string.supai);
                showContentView(content_original_file_quanxi, content_original_file);
                break;
            case R.id.jingrui_parts:
                jingRuiAdapter();
                setLinearLayoutBackground();
                ll_original_jingrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                flag = 4;
                flag_orignal = 7;
                showTextMenu();
                tvTitle_second.setText(R.string.jingrui);
                showContentView(content_original_file_quanxi, content_original_file);
                break;
            case R.id.mingrui_parts:
                mingRuiAdapter();
                setLinearLayoutBackground();
                ll_original_mingrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                flag = 4;
                flag_orignal = 8;
                showTextMenu();
                tvTitle_second.setText(R.string.mingrui);
                showContentView(content_original_file_quanxi, content_original_file);
                break;
            case R.id.xingrui_parts:
                xinRuiAdapter();
                setLinearLayoutBackground();
                ll_original_xinrui.setBackgroundResource(R.drawable.yuanzhuang_lvdi);
                flag = 4;
                flag_orignal = 9;
                showTextMenu();
                tvTitle_second.setText(R.string.xinrui);
                showContentView(content_original_file_quanxi, content_original_file);
                break;
            default:
                break;

        }
    }

    private void xinRuiAdapter() {
        // The drawable and name lists are passed as a pair for the same series. A new adapter
        // replaces the old one on every series switch.
        originalFileAdapter = new OriginalFileAdapter(this, Cache.XinRuiDrawable,
                Cache.XinRuiName, mImageFetcher);
        lv_original_second.setAdapter(originalFileAdapter);
        lv_original_second.postInvalidate();
    }

    private void mingRuiAdapter() {
        originalFileAdapter = new OriginalFileAdapter(this, Cache.MingRuiDrawable,
                Cache.MingRuiName, mImageFetcher);
        lv_original_second.setAdapter(originalFileAdapter);
        lv_original_second.invalidate();
    }

    private void jingRuiAdapter() {
        originalFileAdapter = new OriginalFileAdapter(this, Cache.JingRuiDrawable,
                Cache.JingRuiName, mImageFetcher);
        lv_original_second.setAdapter(originalFileAdapter);
        lv_original_second.invalidate();
    }

    private void suPaiAdapter() {
        originalFileAdapter = new OriginalFileAdapter(this, Cache.SuPaiDrawable,
                Cache.SuPaiName, mImageFetcher);
        lv_original_second.setAdapter(originalFileAdapter);
        lv_original_second.invalidate();
    }

    private void quanXiAdpter() {
        originalFileAdapter = new OriginalFileAdapter(this, Cache.QuanXiDrawable,
                Cache.QuanXiName, mImageFetcher);
        lv_original_second.setAdapter(originalFileAdapter);
        lv_original_second.invalidate();
    }

    /**
     * Resets all five series tiles to the unselected background.
     */
    public void setLinearLayoutBackground() {
        ll_original_quanxi.setBackgroundResource(R.drawable.yuanzhuan_huidi);
        ll_original_supai.setBackgroundResource(R.drawable.yuanzhuan_huidi);
        ll_original_jingrui.setBackgroundResource(R.drawable.yuanzhuan_huidi);
        ll_original_mingrui.setBackgroundResource(R.drawable.yuanzhuan_huidi);
        ll_original_xinrui.setBackgroundResource(R.drawable.yuanzhuan_huidi);
    }

    /**
     * Forward transition: hides outView and shows inView, then slides outView out to the left and
     * inView in from the right.
     */
    private void showContentView(View inView, View outView) {
        outView.setVisibility(View.GONE);
        inView.setVisibility(View.VISIBLE);
        outView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        inView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
    }

    /**
     * Back transition: slides the other way and also closes the title menu.
     */
    private void showBackContentView(View inView, View outView) {
        outView.setVisibility(View.GONE);
        inView.setVisibility(View.VISIBLE);
        outView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        inView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        popMenu.dismiss();
    }

    private void backClick() {
        // When isVoice is set, back always leaves the activity, whatever the level.
        if (isVoice) {
            finish();
        } else if (flag == 4) {
            showBackContentView(content_original_file, content_original_file_quanxi);
            flag = 3;
            flag_orignal = 18888;
            showTextMenu();
            tvTitle_second.setText("原装附件");
        } else if (flag == 3) {
            Intent intent = new Intent(this, CareActivity.class);
            startActivity(intent);
            setContentView(R.layout.ncontent);
            finish();

        } else if (flag == CONST.ORIGINAL_FILE_END) {
            lv_original_second.setVisibility(View.VISIBLE);
            ll_original_detail.setVisibility(View.GONE);
            flag = 4;
            showTextMenu();
            if (flag_orignal == 5) {
                tvTitle_second.setText("全系附件");
            }
            if (flag_orignal == 6) {
                tvTitle_second.setText("速派附件");
            }
            if (flag_orignal == 7) {
                tvTitle_second.setText("晶锐附件");
            }
            if (flag_orignal == 8) {
                tvTitle_second.setText("明锐附件");
            }
            if (flag_orignal == 9) {
                tvTitle_second.setText("昕锐附件");
            }
        }
    }

    /**
     * 刷新View 标题栏信息
     */
    private void showTextMenu() {
        // The menu entries depend on flag. Level 3 gets two entries, and levels 4 and END get
        // three. The title listener and popMenu are rebuilt on every call, so this must run after
        // each change of flag.
        String[] titles = null;
        if (flag == 3) {
            titles = new String[]{
                    "斯柯达关爱首页", "关爱随身"
            };
        }
        if (flag == 4) {
            titles = new String[]{"移动关爱首页", "关爱随身", "原装附件"};
        }
        if (flag == CONST.ORIGINAL_FILE_END) {
            if (flag_orignal == 5) {
                titles = new String[]{"移动关爱首页", "关爱随身", "原装附件"};
            }
            if (flag_orignal == 6) {
                titles = new String[]{"移动关爱首页", "关爱随身", "原装附件"};
            }
            if (flag_orignal == 7) {
                titles = new String[]{"移动关爱首页", "关爱随身", "原装附件"};
            }
            if (flag_orignal == 8) {
                titles = new String[]{"移动关爱首页", "关爱随身", "原装附件"};
            }
            if (flag_orignal == 9) {
                titles = new String[]{"移动关爱首页", "关爱随身", "原装附件"};
            }
        }
        tvTitle_second.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon switches to head_img2 while the menu is open. setCompoundDrawables uses
                // the bounds the drawable already has, so they are set to its minimum size first.
                Drawable drawable3 = getResources().getDrawable(R.drawable.head_img2);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
                        drawable3.getMinimumHeight());
                tvTitle_second.setCompoundDrawables(null, null, drawable3, null);
                popMenu.showAsDropDown(v);
            }
        });
        popMenu = new PopMenu(this);
        popMenu.addItems(titles);

        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the entries in titles: 0 is the main home, 1 is the care
                // screen, and 2 is the tile level.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(OriginalFileActivity.this, MainActivity.class);
                        startActivity(intent);
                        setContentView(R.layout.ncontent);
                        // The statics are reset here so that a later launch starts at the tiles.
                        flag_orignal = 18888;
                        flag = 3;
                        finish();
                        break;
                    case 1:
                        Intent intent2 = new Intent(OriginalFileActivity.this, CareActivity.class);
                        startActivity(intent2);
                        setContentView(R.layout.ncontent);
                        flag = 3;
                        flag_orignal = 18888;
                        finish();
                        break;
                    case 2:
                        showBackContentView(content_original_file, content_original_file_quanxi);
                        lv_original_second.setVisibility(View.VISIBLE);
                        ll_original_detail.setVisibility(View.GONE);
                        // flag is set to 3 before showTextMenu, so the rebuilt menu holds the two
                        // level-3 entries.
                        flag = 3;
                        showTextMenu();
                        tvTitle_second.setText("原装附件");
                        break;
                    case 3:
                        lv_original_second.scrollTo(0, 0);
                        showBackContentView(lv_original_second, ll_original_detail);
                        flag = 4;
                        showTextMenu();
                        if (flag_orignal == 5) {
                            tvTitle_second.setText("全系附件");
                        }
                        if (flag_orignal == 6) {
                            tvTitle_second.setText("速派附件");
                        }
                        if (flag_orignal == 7) {
                            tvTitle_second.setText("晶锐附件");
                        }
                        if (flag_orignal == 8) {
                            tvTitle_second.setText("明锐附件");
                        }
                        if (flag_orignal == 9) {
                            tvTitle_second.setText("昕瑞附件");
                        }
                        break;
                    default:
                        break;
                }
                popMenu.dismiss();
            }
        });
        // The dismiss listener is set on the static PopMenu.popupWindow, not on popMenu. On
        // dismiss, changeTitleimg puts back the normal title icon.
        PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                OriginalFileActivity.this.changeTitleimg();
            }
        });
    }

    /**
     * 恢复标题图标
     */
    public void changeTitleimg() {
        Drawable drawable1 = getResources().getDrawable(R.drawable.head_image);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tvTitle_second.setCompoundDrawables(null, null, drawable1, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on handler, so none runs after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // The statics are reset so the next instance opens at the series tiles with no series
        // selected.
        flag = 3;
        flag_orignal = 18888;
    }
}
