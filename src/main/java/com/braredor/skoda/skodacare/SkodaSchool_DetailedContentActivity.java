/*
 * Shows one downloaded or bundled school image, scaled to the screen width, under a header whose
 * drop-down menu leads to other sections. loadViewLayout reads the "packagename" and "schversion"
 * extras and picks where images live. findViewById then wires the header and back button and calls
 * init. init uses those fields to open the image named by the "content_image" extra, from the app
 * assets or from a file, and decodes it. getBitmap resizes the decoded image, and the result
 * becomes the ImageView background. onDestroy releases it.
 */
package com.braredor.skoda.skodacare;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.manager.AsyncContentTask;
import com.braredor.skoda.skodacare.utils.ContactService;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkodaSchool_DetailedContentActivity extends BaseActivity {

	protected static final String LOG = "SkodaSchool_DetailedContentActivity";
	/**
	 * 路径 ： "/sdcard/skodacare/download/school/"+"页面目录"+"/detailedImages/"+"图片文件名
	 */
	private static String datasPath ="/sdcard/skodacare/download/school/";
	private ImageView ss_detailedImage;
	private LinearLayout ibBack;
	private Bitmap bit;
	private BitmapDrawable bd;
	private TextView tvMyTitle;
	private TextView tvTitle_second;
	private String version;
	private PopMenu popMenu;
	/**
	 * Read from the "infoID" extra in findViewById; defaults to 0 when the extra is absent.
	 */
	private int gridId = 0;
	String packagename = "";
	private int schversion  =0 ;
	
	@Override
	protected void loadViewLayout() {
		CURRENT_FRAGMENT = "SkodaSchool_DetailedContentActivity";
		this.setContentView(R.layout.skoda_school_detailedcontent);
		MobclickAgent.openActivityDurationTrack(false);	
		// The intent must carry "packagename": the equals calls below and in init run on this
		// value, and a null would throw.
		packagename = getIntent().getStringExtra("packagename");
		schversion = getIntent().getIntExtra("schversion", 0);
		// datasPath is static, so this assignment is shared by every instance of the class. Both
		// branches assign it, so each launch uses the value chosen by its own extras. The asset
		// branch uses a relative path inside the APK assets, and the else branch an absolute file
		// path. cache is only set in the else branch.
		if(packagename.equals("A001")&&schversion==1){  //如果是春季学苑线路，文件存放路径及读取方式将不同于普通版
			datasPath = "image/spring/";
		}else{
			datasPath ="/sdcard/skodacare/download/school/";
			cache = new File(datasPath+""+packagename+"/detailedImages/"); // 页面目录 
		}
	}

	@Override
	protected void findViewById() {	
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		// The long run of spaces is prefixed to the stored "mcontent" preference, which falls back
		// to a default title when unset.
		String mcontent = "                                                          "+SpUtil.getPreferences("mcontent", "斯柯达关爱");
		tvMyTitle.setText(mcontent);
		ibBack = (LinearLayout) findViewById(R.id.ibBack);	
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		version = getIntent().getStringExtra("version");
		tvTitle_second.setText(version);
		ibBack = (LinearLayout) findViewById(R.id.ibBack);	
		ibBack.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// putExtras(getIntent()) copies every extra this screen received, so the list
				// screen gets back the same packagename, schversion and version.
				startActivity(new Intent(SkodaSchool_DetailedContentActivity.this,SkodaSchool_ContentActivity.class).putExtras(getIntent()));
				finish();
			}
		});
		showTextMenu();
		gridId = getIntent().getIntExtra("infoID", 0);
		// init needs packagename and datasPath, which loadViewLayout sets, so it must run after
		// that method.
		init();
	}	
	
	@SuppressLint("NewApi") 
	public void init() {
		ss_detailedImage = (ImageView) findViewById(R.id.ss_detailedImage);//获取ImageView控件
		InputStream in = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4, halving the memory of the decoded bitmap
		// at the cost of alpha.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		try {
			// This must use the same condition as loadViewLayout, otherwise an asset path would be
			// opened as a file or the reverse.
			if(packagename.equals("A001")&&schversion==1){
				 in = getAssets().open(datasPath+packagename+"/detailedImages/"+getIntent().getStringExtra("content_image"));				
			}else{
				 in = new FileInputStream(datasPath+packagename+"/detailedImages/"+getIntent().getStringExtra("content_image"));
			}
			//将输入流转化成Bitmap对象
			bit = BitmapFactory.decodeStream(in,null,opt);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// The stream is closed in finally so it is released whether or not decoding succeeded.
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// With no decoded image the view is left without a background.
		if(bit==null){
			return;
		}
		bd = new BitmapDrawable(getResources(),getBitmap(bit,getWindowManager().getDefaultDisplay().getWidth()));//获取BitmapDrawable对象，用来设置背景
		ss_detailedImage.setBackground(bd);// 设置背景
	}
	/**
	 * Scales both axes by the same factor, bmpWidth / w, so the aspect ratio is kept. For example,
	 * a 720×1600 image on a 1080-wide display gives 1.5 and a 1080×2400 result.
	 */
	Bitmap getBitmap(Bitmap bitmap,int bmpWidth){    		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = ((float)bmpWidth)/w;
		matrix.postScale(scaleWidht, scaleWidht);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);		
		return bitmap;
	}	
	
	File cache;
	/**
	 * Builds a ContactService and an AsyncContentTask bound to the given view and cache directory,
	 * then starts the task with url as its argument.
	 */
	private void asyncloadImage(ImageView iv_header, String url, File cache) {		
		ContactService service = new ContactService();
		AsyncContentTask task = new AsyncContentTask(service, iv_header, cache);
		task.execute(url);
	}
	
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Shows the dialog at once and returns it so the caller can dismiss it later.
	 */
	public ProgressDialog ShowDialog(String msg, Context context) {
		ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage(msg);
		pd.show();
		return pd;
	}
	
	/**
	 * Clicking the second title swaps its right icon to head_img2 and opens the menu below it.
	 * Picking an item starts the matching screen and finishes this one. Dismissal restores the
	 * normal icon.
	 */
	private void showTextMenu() {
		final String[] titles = new String[] {"斯柯达关爱首页","关爱随身","斯柯达学苑"};
		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				 
				Drawable drawable3= getResources().getDrawable(
                        R.drawable.head_img2);
			    drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
			    		drawable3.getMinimumHeight());
			    tvTitle_second.setCompoundDrawables(null, null, drawable3, null);
			    popMenu.showAsDropDown(v);
			}
		});
		// popMenu is created after the click listener is attached, which works because the
		// listener only reads popMenu later, on a click.
		popMenu = new PopMenu(this);
		popMenu.addItems(titles);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the order of titles: 0 home, 1 CareActivity, 2
				// SkodaSchoolActivity.
				switch(position){
				case 0:
					    Intent intent = new Intent(SkodaSchool_DetailedContentActivity.this,MainActivity.class);
					    startActivity(intent);
					    finish();
				   break;
				case 1:
					intent = new Intent(SkodaSchool_DetailedContentActivity.this,CareActivity.class);
					startActivity(intent);
					finish();
					break;
				case 2:
					intent = new Intent(SkodaSchool_DetailedContentActivity.this,SkodaSchoolActivity.class);
					startActivity(intent);
					finish();
					break;
				}
				// Dismissing fires the dismiss listener below, which resets the title icon.
				popMenu.dismiss();				
			}
		});
		popMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				changeTitleimg();
			}
		});
	}	
	/**
	 * 弹出菜单关闭后，恢复标题图标
	 */
	public void changeTitleimg(){
		 // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		 // to its intrinsic size first.
		 Drawable drawable = getResources().getDrawable(
		 R.drawable.head_image);
		 drawable.setBounds(0, 0, drawable.getMinimumWidth(),
		 drawable.getMinimumHeight());
		 tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}	
	
	public void onResume() {	
		super.onResume();
		// The optional version page and the fixed page name are both started here and ended with
		// the same conditions in onPause, keeping the start and end calls paired.
		if(!TextUtils.isEmpty(version)){
			MobclickAgent.onPageStart(version);
		}
		MobclickAgent.onPageStart("斯柯达学苑详情内容");
		MobclickAgent.onResume(this);
	}
	
	protected void onPause(){
		super.onPause();
		if(!TextUtils.isEmpty(version)){
			MobclickAgent.onPageEnd(version);
		}
		MobclickAgent.onPageEnd("斯柯达学苑详情内容");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// 清除缓存
		if(bd!=null){
            // Replacing the background detaches the scaled bitmap drawable from the view before
            // the reference is dropped.
            ss_detailedImage.setBackgroundResource(R.color.alpha_00);
            bd = null;
		}
        System.gc();
		super.onDestroy();
	}
}
