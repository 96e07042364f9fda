/*
 * Shows a car-model manual browser in three levels: a grid of seven model buttons, a list of
 * manual pages for the chosen model, and a detail page with one page's picture and name. The
 * static flag records which model is open, or CARBOOK for the grid. content_flag records whether a
 * detail page is showing. The back button, the title popup menu and the startup code all branch on
 * these two values. Each step that stays on this screen updates them, sets the title text and
 * calls showTextMenu, which rebuilds the popup so its items match the level now shown.
 */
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
import android.widget.ImageView;
import com.braredor.skoda.skodacare.adapter.CarBookAdapter;
import com.braredor.skoda.skodacare.compat.BitmapHelper;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.utils.CarBookCache;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.cache.CacheHelper;
import com.braredor.skoda.skodacare.utils.cache.ImageResizer;
import com.braredor.skoda.skodacare.view.PopMenu;

public class CarBookActivity extends BaseActivity {
    /**
     * CARBOOK means the model grid is showing; a model code means that model's list or detail page
     * is. Being static, it outlives each instance, and findViewById reads it at startup to decide
     * which level to open.
     */
    public static int flag = CONST.CARBOOK;
    private ScrollView content_carbook,carbookdetail;
    private LinearLayout content_carbook_second;
    private ListView lv_carbook;
    private CarBookAdapter carBookAdapter;
    protected ImageResizer mImageFetcher;
    private PopMenu popMenu;
    private TextView tvTitle_second;
    /**
     * 0 while the manual list is showing, 1 while a detail page covers it; only read when flag
     * holds a model code.
     */
    private int content_flag;
    /**
     * Taken from the "voice" extra; when true the back button simply closes the screen instead of
     * stepping back a level.
     */
    private boolean isVoice;
    private ImageView iv_carbookdetail;
    private TextView tv_carbookdetail;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.carbook);
		CURRENT_FRAGMENT = "CarBookActivity";
		isVoice = getIntent().getBooleanExtra("voice", false);
	}

	@Override
	protected void findViewById() {
		// Requests 77dp-square images, converted to pixels for this device, from one fetcher that
		// the list adapters and the detail page share.
		mImageFetcher = CacheHelper.createImageFetcher(this, (int) BitmapHelper.dip2px(this, 77), (int) BitmapHelper.dip2px(this, 77), 0);
		mImageFetcher.setExitTasksEarly(false);
		mImageFetcher.setImageFadeIn(false);
		TextView tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		// Shows the stored "mcontent" preference, or the given fallback text if none is stored,
		// after a fixed run of leading spaces.
		tvMyTitle.setText("                                                          " + SpUtil.getPreferences("mcontent", "示例关爱"));
		findViewById(R.id.tvTitle_first).setVisibility(View.GONE);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		tvTitle_second.setText("车型宝典");
		content_carbook = (ScrollView) findViewById(R.id.content_carbook);
		content_carbook_second = (LinearLayout) findViewById(R.id.content_carbook_second);
		lv_carbook = (ListView) findViewById(R.id.lv_carbook);
		carbookdetail = (ScrollView) findViewById(R.id.carbookdetail);
		iv_carbookdetail = (ImageView) findViewById(R.id.iv_carbookdetail);
		tv_carbookdetail = (TextView) findViewById(R.id.tv_carbookdetail);
		findViewById(R.id.ibBack).setOnClickListener(this);
		// All seven model buttons and the back button route to onClick, which tells them apart by
		// view id.
		int[] ids = {R.id.carbook_supai, R.id.carbook_mingruinew, R.id.carbook_mingrui, R.id.carbook_xinrui,
				R.id.carbook_xindong, R.id.carbook_jingrui, R.id.carbook_yedi};
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		// A manual page opens over the list: its picture large, its name as title and caption.
		lv_carbook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row's own text view supplies the name, so title and caption match
				// what the user saw in the list.
				CharSequence name = ((TextView) view.findViewById(R.id.tv_second_item)).getText();
				// The adapter's item at each position is an Integer, which the fetcher loads into
				// the large detail image.
				mImageFetcher.loadImage((Integer) parent.getItemAtPosition(position), iv_carbookdetail);
				tv_carbookdetail.setText(name);
				// Resets the scroll so a newly opened page starts at its top rather than at the
				// previous page's offset.
				carbookdetail.scrollTo(0, 0);
				showContentView(carbookdetail, lv_carbook);
				content_flag = 1;
				tvTitle_second.setText(name);
				showTextMenu();
			}
		});
		// Voice sets flag to a model code right after starting this screen; open that model's
		// list as a tap on its button would. Any other value leaves the model grid showing.
		int button = 0;
		if (flag == CONST.HAORUI_MAIN) {
			button = R.id.carbook_supai;
		} else if (flag == CONST.MINGRUINEW_MAIN) {
			button = R.id.carbook_mingruinew;
		} else if (flag == CONST.MINGRUI_MAIN) {
			button = R.id.carbook_mingrui;
		} else if (flag == CONST.XINRUI_MAIN) {
			button = R.id.carbook_xinrui;
		} else if (flag == CONST.XINDONG_MAIN) {
			button = R.id.carbook_xindong;
		} else if (flag == CONST.JINGRUI_MAIN) {
			button = R.id.carbook_jingrui;
		} else if (flag == CONST.YEDI_MAIN) {
			button = R.id.carbook_yedi;
		}
		if (button != 0) {
			// Calling onClick directly runs exactly the code a tap on that button runs: adapter,
			// panels, title and menu. For example, flag == CONST.MINGRUI_MAIN opens the Mingrui
			// list.
			onClick(findViewById(button));
		} else {
			// Any unmatched value is forced back to CARBOOK, so the back button and menu treat the
			// screen as the grid.
			flag = CONST.CARBOOK;
			showTextMenu();
		}
	}

	@Override
	public void onClick(View v) {
		int id =v.getId();
		switch(id){
		
		case R.id.ibBack:
			// A voice launch exits straight to the caller; flag is not reset on this path.
			if(isVoice){
				this.finish();
			}else{
				// At the top level, back leaves for the instruction screen and closes this one.
				if(CarBookActivity.flag==CONST.CARBOOK){
					Intent intent=new Intent(CarBookActivity.this,InstructionActivity.class);
					startActivity(intent);
					setContentView(R.layout.ncontent);
					CarBookActivity.this.finish();
				}else{
					// Back from a manual detail page to the manual list
					if(content_flag==1){
						// Plain visibility changes with no animation, then the title returns to
						// the current model's list name.
						carbookdetail.setVisibility(View.INVISIBLE);
						lv_carbook.setVisibility(View.VISIBLE);
						if(CarBookActivity.flag==CONST.HAORUI_MAIN){
							tvTitle_second.setText("速派车辆手册");
						}else if(CarBookActivity.flag==CONST.MINGRUINEW_MAIN){
							tvTitle_second.setText("全新明锐车辆手册");
						}else if(CarBookActivity.flag==CONST.MINGRUI_MAIN){
							tvTitle_second.setText("明锐车辆手册");
						}else if(CarBookActivity.flag==CONST.JINGRUI_MAIN){
							tvTitle_second.setText("晶锐车辆手册");
						}else if(CarBookActivity.flag==CONST.XINRUI_MAIN){
							tvTitle_second.setText("昕锐车辆手册");
						}else if(CarBookActivity.flag==CONST.XINDONG_MAIN){
							tvTitle_second.setText("昕动车辆手册");
						}else if(CarBookActivity.flag==CONST.YEDI_MAIN){
							tvTitle_second.setText("野帝车辆手册");
						}
						content_flag=0;
						showTextMenu();
					}else{
						// From the list back to the grid, with flag and title reset so the next
						// back press leaves the screen.
						showContentView(content_carbook,content_carbook_second);
						CarBookActivity.flag=CONST.CARBOOK;
						tvTitle_second.setText("车型宝典");
						showTextMenu();
					}
				}
			}
			
			break;
			
		case R.id.carbook_supai:
			// Each model case below follows the same steps: hide any detail page, show the list,
			// record the model code in flag, and give the list a fresh adapter. The adapter is
			// built from that model's picture and name arrays in CarBookCache. Then the grid is
			// swapped for the list panel, the title is set and the menu is rebuilt.
			carbookdetail.setVisibility(View.INVISIBLE);
			lv_carbook.setVisibility(View.VISIBLE);
			CarBookActivity.flag=CONST.HAORUI_MAIN;
			carBookAdapter = new CarBookAdapter(this, CarBookCache.SuPaiDrawable, CarBookCache.SuPaiName, mImageFetcher);
			lv_carbook.setAdapter(carBookAdapter);
			lv_carbook.invalidate();
			// This case swaps the panels directly without the slide animation that showContentView
			// gives the other models.
			content_carbook_second.setVisibility(View.VISIBLE);
	        content_carbook.setVisibility(View.GONE);
	        tvTitle_second.setText("速派车辆手册");
	        showTextMenu();
			break;
			
		case R.id.carbook_mingruinew:
			CarBookActivity.flag=CONST.MINGRUINEW_MAIN;
			carbookdetail.setVisibility(View.INVISIBLE);
			lv_carbook.setVisibility(View.VISIBLE);
			carBookAdapter = new CarBookAdapter(this, CarBookCache.MingRuiNewDrawable, CarBookCache.MingRuiNewName, mImageFetcher);
			lv_carbook.setAdapter(carBookAdapter);
			lv_carbook.invalidate();
			showContentView(content_carbook_second,content_carbook);
			tvTitle_second.setText("全新明锐车辆手册");
			showTextMenu();
			break;
			
		case R.id.carbook_mingrui:
			CarBookActivity.flag=CONST.MINGRUI_MAIN;
			carbookdetail.setVisibility(View.INVISIBLE);
			lv_carbook.setVisibility(View.VISIBLE);
			carBookAdapter = new CarBookAdapter(this, CarBookCache.MingRuiDrawable, CarBookCache.MingRuiName, mImageFetcher);
			lv_carbook.setAdapter(carBookAdapter);
			lv_carbook.invalidate();
			showContentView(content_carbook_second,content_carbook);
			tvTitle_second.setText("明锐车辆手册");
			showTextMenu();
			break;
			
		case R.id.carbook_xinrui:
			carbookdetail.setVisibility(View.INVISIBLE);
			lv_carbook.setVisibility(View.VISIBLE);
			CarBookActivity.flag=CONST.XINRUI_MAIN;
			carBookAdapter = new CarBookAdapter(this, CarBookCache.XinRuiDrawable, CarBookCache.XinRuiName, mImageFetcher);
			lv_carbook.setAdapter(carBookAdapter);
			lv_carbook.invalidate();
			showContentView(content_carbook_second,content_carbook);
			tvTitle_second.setText("昕锐车辆手册");
			showTextMenu();
			break;
			
		case R.id.carbook_xindong:
			
			carbookdetail.setVisibility(View.INVISIBLE);
			lv_carbook.setVisibility(View.VISIBLE);
			CarBookActivity.flag=CONST.XINDONG_MAIN;
			carBookAdapter = new CarBookAdapter(this, CarBookCache.XinRuiDrawable, CarBookCache.XinRuiName, mImageFetcher);
			lv_carbook.setAdapter(carBookAdapter);
			lv_carbook.invalidate();
			showContentView(content_carbook_second,content_carbook);
			tvTitle_second.setText("昕动车辆手册");
			showTextMenu();
			break;
			
		case R.id.carbook_jingrui:
			carbookdetail.setVisibility(View.INVISIBLE);
			lv_carbook.setVisibility(View.VISIBLE);
			CarBookActivity.flag=CONST.JINGRUI_MAIN;
			carBookAdapter = new CarBookAdapter(this, CarBookCache.JingRuiDrawable, CarBookCache.JingRuiName, mImageFetcher);
			lv_carbook.setAdapter(carBookAdapter);
			lv_carbook.invalidate();
			
			showContentView(content_carbook_second,content_carbook);
			tvTitle_second.setText("晶锐车辆手册");
			showTextMenu();
			break;
			
		case R.id.carbook_yedi:
			carbookdetail.setVisibility(View.INVISIBLE);
			lv_carbook.setVisibility(View.VISIBLE);
			CarBookActivity.flag=CONST.YEDI_MAIN;
			carBookAdapter = new CarBookAdapter(this, CarBookCache.YeDiDrawable, CarBookCache.YeDiName, mImageFetcher);
			lv_carbook.setAdapter(carBookAdapter);
			lv_carbook.invalidate();
			showContentView(content_carbook_second,content_carbook);
			tvTitle_second.setText("野帝车辆手册");
			showTextMenu();
			break;
		}
		
	}
	
	/**
	 * Forward transition: the outgoing view slides out left and the incoming one slides in from
	 * the right; visibility changes immediately and the animations only decorate it.
	 */
	private void showContentView(View inView,View outView) {
		outView.setVisibility(View.GONE);
		inView.setVisibility(View.VISIBLE);
		outView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_left_out));
		inView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_right_in));
	}
	
	/**
	 * Mirror of showContentView for stepping backwards. It also dismisses popMenu, so it relies on
	 * showTextMenu having already run; findViewById always calls it on both startup branches.
	 */
	private void showBackContentView(View inView,View outView) {
		outView.setVisibility(View.GONE);
		inView.setVisibility(View.VISIBLE);
		outView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_right_out));
		inView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_left_in));
		popMenu.dismiss();
	}
	
	// Rebuilds the title popup menu for the current screen
	private void showTextMenu(){
		// Item order is fixed so menu positions match the cases in the click listener: 0 home, 1
		// instructions, 2 model grid, 3 current model's list. Example: flag == CONST.MINGRUI_MAIN
		// with content_flag == 1 gives four items, the last being the Mingrui list; with
		// content_flag == 0 only the first three appear.
		String[] titles = null;
        if(flag == CONST.CARBOOK){
        	titles = new String[] {
    			"斯柯达关爱首页","使用说明书"
    		};
        }else{
        	if(content_flag==1){
        		
        		if(flag==CONST.HAORUI_MAIN){
            		titles = new String[] {
            			"斯柯达关爱首页","使用说明书","车型宝典","速派车辆手册"
            		};
            	}
        		if(flag==CONST.MINGRUINEW_MAIN){
        			titles = new String[] {
        			"斯柯达关爱首页","使用说明书","车型宝典","全新明锐车辆手册"
        			};
        		}
        		if(flag==CONST.MINGRUI_MAIN){
        			titles = new String[] {
        				"斯柯达关爱首页","使用说明书","车型宝典","明锐车辆手册"
        				};
        		}
        		if(flag==CONST.XINRUI_MAIN){
        			titles = new String[] {
        				"斯柯达关爱首页","使用说明书","车型宝典","昕锐车辆手册"
        				};
        		}
        		if(flag==CONST.XINDONG_MAIN){
        			titles = new String[] {
        				"斯柯达关爱首页","使用说明书","车型宝典","昕动车辆手册"
        				};
        		}
        		if(flag==CONST.JINGRUI_MAIN){
        			titles = new String[] {
        				"斯柯达关爱首页","使用说明书","车型宝典","晶锐车辆手册"
        				};
        		}
        		if(flag==CONST.YEDI_MAIN){
        			titles = new String[] {
        				"斯柯达关爱首页","使用说明书","车型宝典","野帝车辆手册"
        				};
        		}
            	
            }else{
            	titles = new String[] {
        			"斯柯达关爱首页","使用说明书","车型宝典"
            	};
            }
        }
		
		// Replaced on every rebuild. A tap switches the title's right-hand drawable to head_img2
		// and drops the menu below the title.
		this.tvTitle_second.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Drawable draw = CarBookActivity.this.getResources().getDrawable(R.drawable.head_img2);
				// setCompoundDrawables draws with the drawable's own bounds, so they must be set
				// first or the drawable would have zero size.
				draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, draw, null);
				popMenu.showAsDropDown(v);
			}
		});

		// A new menu is built on each call and replaces the previous one in popMenu.
		popMenu = new PopMenu(this);

		popMenu.addItems(titles);

		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				switch (position) {
				case 0:
					//斯柯达关爱首页
					Intent mHomeIntent=new Intent(CarBookActivity.this,MainActivity.class);
    				startActivity(mHomeIntent);
    				// flag is reset before finishing because it is static. Otherwise the next
    				// launch would reopen this model's list instead of the grid.
    				CarBookActivity.flag=CONST.CARBOOK;
    				CarBookActivity.this.finish();
					break;
				case 1:
					//使用说明书
					Intent mInsIntent=new Intent(CarBookActivity.this,InstructionActivity.class);
    				startActivity(mInsIntent);
    				CarBookActivity.flag=CONST.CARBOOK;
    				CarBookActivity.this.finish();
					break;
				case 2:
					//车型宝典
					showBackContentView(content_carbook,content_carbook_second);
					CarBookActivity.flag=CONST.CARBOOK;
					content_flag=0;
					showTextMenu();
					tvTitle_second.setText("车型宝典");
					break;
				case 3:
					// Position 3 exists only on detail pages. flag is not changed inside these
					// blocks, so only the one matching the open model runs: it rebuilds that
					// model's adapter and slides the list back in over the detail page.
					if(CarBookActivity.flag==CONST.HAORUI_MAIN){
						//速派车辆手册
						carBookAdapter = new CarBookAdapter(CarBookActivity.this, CarBookCache.SuPaiDrawable, CarBookCache.SuPaiName, mImageFetcher);
			    		lv_carbook.setAdapter(carBookAdapter);
			    		lv_carbook.invalidate();
			    		carbookdetail.setVisibility(View.INVISIBLE);
						lv_carbook.setVisibility(View.VISIBLE);
			    		showBackContentView(lv_carbook,carbookdetail);
			    		CarBookActivity.this.content_flag=0;
			    		tvTitle_second.setText("速派车辆手册");
			    		showTextMenu();
					}
					if(CarBookActivity.flag==CONST.MINGRUINEW_MAIN){
						lv_carbook.setVisibility(View.VISIBLE);
						carBookAdapter = new CarBookAdapter(CarBookActivity.this, CarBookCache.MingRuiNewDrawable, CarBookCache.MingRuiNewName, mImageFetcher);
			    		lv_carbook.setAdapter(carBookAdapter);
			    		lv_carbook.invalidate();
			    		carbookdetail.setVisibility(View.INVISIBLE);
						lv_carbook.setVisibility(View.VISIBLE);
			    		showBackContentView(lv_carbook,carbookdetail);
			    		CarBookActivity.this.content_flag=0;
			    		tvTitle_second.setText("全新明锐车辆手册");
			    		showTextMenu();
					}
					if(CarBookActivity.flag==CONST.MINGRUI_MAIN){
						lv_carbook.setVisibility(View.VISIBLE);
						carBookAdapter = new CarBookAdapter(CarBookActivity.this, CarBookCache.MingRuiDrawable, CarBookCache.MingRuiName, mImageFetcher);
						lv_carbook.setAdapter(carBookAdapter);
						lv_carbook.invalidate();
						carbookdetail.setVisibility(View.INVISIBLE);
						lv_carbook.setVisibility(View.VISIBLE);
						showBackContentView(lv_carbook,carbookdetail);
						CarBookActivity.this.content_flag=0;
						tvTitle_second.setText("明锐车辆手册");
						showTextMenu();
					}
					if(CarBookActivity.flag==CONST.XINRUI_MAIN){
						//昕锐车辆手册
						carBookAdapter = new CarBookAdapter(CarBookActivity.this, CarBookCache.XinRuiDrawable, CarBookCache.XinRuiName, mImageFetcher);
			    		lv_carbook.setAdapter(carBookAdapter);
			    		lv_carbook.invalidate();
			    		carbookdetail.setVisibility(View.INVISIBLE);
						lv_carbook.setVisibility(View.VISIBLE);
			    		showBackContentView(lv_carbook,carbookdetail);
			    		CarBookActivity.this.content_flag=0;
			    		tvTitle_second.setText("昕锐车辆手册");
			    		showTextMenu();
					}
					if(CarBookActivity.flag==CONST.XINDONG_MAIN){
						//昕动车辆手册
						carBookAdapter = new CarBookAdapter(CarBookActivity.this, CarBookCache.XinRuiDrawable, CarBookCache.XinRuiName, mImageFetcher);
			    		lv_carbook.setAdapter(carBookAdapter);
			    		lv_carbook.invalidate();
			    		carbookdetail.setVisibility(View.INVISIBLE);
						lv_carbook.setVisibility(View.VISIBLE);
			    		showBackContentView(lv_carbook,carbookdetail);
			    		CarBookActivity.this.content_flag=0;
			    		tvTitle_second.setText("昕动车辆手册");
			    		showTextMenu();
					}
					
					if(CarBookActivity.flag==CONST.JINGRUI_MAIN){
						//晶锐车辆手册
						carBookAdapter = new CarBookAdapter(CarBookActivity.this, CarBookCache.JingRuiDrawable, CarBookCache.JingRuiName, mImageFetcher);
			    		lv_carbook.setAdapter(carBookAdapter);
			    		lv_carbook.invalidate();
			    		showBackContentView(lv_carbook,carbookdetail);
			    		CarBookActivity.this.content_flag=0;
			    		tvTitle_second.setText("晶锐车辆手册");
			    		showTextMenu();
					}
					
					if(CarBookActivity.flag==CONST.YEDI_MAIN){
						//野帝车辆手册
						carBookAdapter = new CarBookAdapter(CarBookActivity.this, CarBookCache.YeDiDrawable, CarBookCache.YeDiName, mImageFetcher);
			    		lv_carbook.setAdapter(carBookAdapter);
			    		lv_carbook.invalidate();
			    		showBackContentView(lv_carbook,carbookdetail);
			    		CarBookActivity.this.content_flag=0;
			    		tvTitle_second.setText("野帝车辆手册");
			    		showTextMenu();
					}
					
					break;
				}
				// Every choice closes the menu; finished cases close it just before the screen
				// goes away.
				popMenu.dismiss();
			}
		});

		// The popup window is reached through a static field on PopMenu. The listener is set again
		// on each rebuild and restores the title's head_image drawable when the window closes.
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				changeTitleimg();
			}
		});
	}
	
	/**
	 * Undoes the head_img2 swap made when the menu opened; bounds are set for the same reason as
	 * when opening.
	 */
	public void changeTitleimg(){
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}
	
    @Override
    protected void onDestroy() {
        // Only delegates; the static flag keeps whatever value it had, which the next launch
        // reads.
        super.onDestroy();
    }
}
