/*
 * Shows a grid of lessons for one content package, reading a JSON index and its images either from
 * the app's assets (package "A001" with schversion 1) or from a directory on external storage.
 * loadViewLayout picks the base path from the intent extras, and findViewById later needs that
 * path. findViewById sets up the title bar, back button and drop-down menu, then calls initData.
 * initData reads the JSON with readData and turns it into GridInfo items with parse, which also
 * loads the header image into text_service through setImage. It then fills the grid, where tapping
 * a tile starts the detail activity with that tile's data.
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
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.GridInfo;
import com.braredor.skoda.skodacare.manager.AsyncContentTask;
import com.braredor.skoda.skodacare.utils.ContactService;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkodaSchool_ContentActivity extends BaseActivity {

	protected static final String LOG = "SkodaSchool_ContentActivity";
	private File cache;
	private PopMenu popMenu;
	private String version;
	private TextView tvMyTitle;
	private LinearLayout ibBack;
	private TextView tvTitle_second;
	private ImageView text_service;
	/**
	 * Base directory for every path, built as datasPath + packagename + "/..."; for example, a
	 * package "B002" reads "/sdcard/skodacare/download/school/B002/schoolfile.json". For the
	 * built-in package it becomes the assets-relative "image/spring/".
	 */
	private String datasPath = "/sdcard/skodacare/download/school/";
	private String packagename = "";
	private GridView skoda_school_gv;
	private ArrayList<GridInfo> info;
	/**
	 * Defaults to 0 when the extra is absent; only the value 1 together with package "A001"
	 * selects assets.
	 */
	private int schversion;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.skoda_school_content);
		MobclickAgent.openActivityDurationTrack(false);

		if (!ExistSDCard()) {
			Toast.makeText(SkodaSchool_ContentActivity.this, "SD卡不存在，无法加载数据！", Toast.LENGTH_LONG).show();
			this.finish();
		}

		packagename = getIntent().getStringExtra("packagename");
		schversion = getIntent().getIntExtra("schversion", 0);
		// The same built-in test recurs in readData, setImage and getView, and the four must agree
		// or paths will point at the wrong source.
		if (packagename != null && packagename.equals("A001") && schversion == 1) {
			datasPath = "image/spring/";
		} else {
			// cache is only assigned on the external-storage branch and stays null for the
			// built-in package.
			cache = new File(datasPath + packagename + "/themeImages/");
		}
		CURRENT_FRAGMENT = "SkodaSchool_ContentActivity";
	}

	@Override
	public void onResume() {
		super.onResume();
		// version is read from the intent in findViewById; isEmpty covers both null and "".
		if (!TextUtils.isEmpty(version)) {
			MobclickAgent.onPageStart(version);
		}
		MobclickAgent.onPageStart("斯柯达学苑内容");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!TextUtils.isEmpty(version)) {
			MobclickAgent.onPageEnd(version);
		}
		MobclickAgent.onPageEnd("斯柯达学苑内容");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {

		tvMyTitle = (TextView) findViewById(R.id.tvTitle);

		// The leading spaces pad the title text ahead of the stored preference value, with a
		// default when none is saved.
		String mcontent = "                                                          "
				+ SpUtil.getPreferences("mcontent", "斯柯达关爱");
		tvMyTitle.setText(mcontent);

		ibBack = (LinearLayout) findViewById(R.id.ibBack);

		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);

		version = getIntent().getStringExtra("version");
		tvTitle_second.setText(version);

		ibBack = (LinearLayout) findViewById(R.id.ibBack);

		// Back opens the list activity and finishes this one, so it does not stay on the stack.
		ibBack.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						SkodaSchool_ContentActivity.this,SkodaSchoolActivity.class));
				finish();
			}
		});

		showTextMenu();

		text_service = (ImageView) findViewById(R.id.text_service);

		// Must run after text_service is assigned, because parse() calls setImage() on it while
		// parsing.
		initData();
	}

	public void initGridView() {
		skoda_school_gv = (GridView) findViewById(R.id.skoda_school_gv);
		// info is non-null and non-empty here, because initData only calls this after that check.
		skoda_school_gv.setAdapter(new GridAdapter(info));
		skoda_school_gv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent in = new Intent(
								SkodaSchool_ContentActivity.this,
								SkodaSchool_DetailedContentActivity.class);
						// 传回一个分类标号
						in.putExtra("infoID", info.get(position).getGridId());
						in.putExtra("version", version);
						in.putExtra("content_image", info.get(position)
								.getContent_image());
						in.putExtra("packagename", packagename);
						in.putExtra("schversion", schversion);
						startActivity(in);
					}
				});

	}

	/** 方法说明： 读取本地json数据并初始化列表 */
	private void initData() {
		String json = readData();
		// readData gives null when the external file is missing, and an empty string when nothing
		// was read.
		if (json != null && !json.equals("")) {
			info = parse(json);
		} else {
			Toast.makeText(this, "内容格式不对", Toast.LENGTH_LONG).show();
			this.finish();
		}
		// parse returns null on any JSON error and an empty list for an empty array; both cases
		// close the activity.
		if (info != null && info.size() != 0) {
			// 初始化数据及ui
			initGridView();
		} else {
			this.finish();
		}

	}

	/**
	 * Adapts the list passed in; item ids are simply positions.
	 */
	public class GridAdapter extends BaseAdapter {

		private ArrayList<GridInfo> info;

		public GridAdapter(ArrayList<GridInfo> info) {
			this.info = info;
		}

		public int getCount() {
			return info.size();
		}

		public Object getItem(int position) {
			return info.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused as is; inflation happens only when none is offered.
			if (convertView == null)
				convertView = ((LayoutInflater) SkodaSchool_ContentActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.school_grid_item, null);
			ImageView appImage = (ImageView) convertView
					.findViewById(R.id.itemImage);
			TextView appName = (TextView) convertView
					.findViewById(R.id.itemText);

			// 内置版本从assets读取，其余从SD卡读取
			InputStream in = null;
			Bitmap bit = null;
			// The file name comes from the item's title_image, for example
			// "image/spring/A001/themeImages/" plus that name in assets.
			try {
				if (packagename != null && packagename.equals("A001")
						&& schversion == 1) {
					in = getAssets().open(
							datasPath + packagename + "/themeImages/"
									+ info.get(position).getTitle_image());
					bit = BitmapFactory.decodeStream(in);
				} else {
					in = new FileInputStream(datasPath + packagename
							+ "/themeImages/"
							+ info.get(position).getTitle_image());
					bit = BitmapFactory.decodeStream(in);
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			BitmapDrawable bd = new BitmapDrawable(getResources(), bit);
			// View.setBackground exists only from API level 16, hence the NewApi suppression.
			appImage.setBackground(bd);
			
			appName.setText(info.get(position).getGridTitle());
            // Only the last two positions hide the divider; INVISIBLE keeps its space, so the row
            // heights stay equal. Other positions show it again, as
            // their view may be recycled from one of the last two.
            if(position>=info.size()-2){
            	convertView.findViewById(R.id.school_divider).setVisibility(View.INVISIBLE);
            }else{
            	convertView.findViewById(R.id.school_divider).setVisibility(View.VISIBLE);
            }
			return convertView;
		}

		/**
		 * Starts an AsyncContentTask on path, handing it the target view and the cache directory;
		 * what gets loaded depends on that task.
		 */
		private void asyncloadImage(ImageView iv_header, String path, File cache) {
			ContactService service = new ContactService();
			AsyncContentTask task = new AsyncContentTask(service, iv_header,
					cache);
			task.execute(path);

		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Returns the shown dialog so the caller can dismiss it later.
	 */
	public ProgressDialog ShowDialog(String message, Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.show();
		return dialog;
	}

	/**
	 * Tapping the second title swaps its right-hand icon to head_img2 and drops the menu down;
	 * dismissing the menu restores head_image through changeTitleimg. Each of the three items
	 * opens a different activity and finishes this one.
	 */
	private void showTextMenu() {
		String[] titles = new String[] { "斯柯达关爱首页", "关爱随身", "斯柯达学苑" };

		tvTitle_second.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Drawable drawable3 = getResources().getDrawable(
						R.drawable.head_img2);
				drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
						drawable3.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, drawable3, null);
				// popMenu is assigned further down in this method, but this listener runs only on
				// a click, after the method has returned.
				popMenu.showAsDropDown(view);

			}
		});

		popMenu = new PopMenu(this);
		popMenu.addItems(titles);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent;
				switch (position) {
				case 0:
					intent = new Intent(SkodaSchool_ContentActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
					break;
				case 1:
					intent = new Intent(SkodaSchool_ContentActivity.this,
							CareActivity.class);
					startActivity(intent);
					finish();
					break;

				case 2:
					intent = new Intent(SkodaSchool_ContentActivity.this,
							SkodaSchoolActivity.class);
					startActivity(intent);
					finish();
					break;
				}

				// Dismissing fires the OnDismissListener below, which resets the title icon.
				popMenu.dismiss();
			}
		});

		popMenu.popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						changeTitleimg();
					}
				});

	}

	public void changeTitleimg() {
		// setCompoundDrawables uses the drawable's bounds as given, so they must be set to its
		// size first.
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}

	private boolean ExistSDCard() {
		// Only the fully mounted state counts; read-only media is treated as absent.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * Reads the whole JSON file line by line and appends "\n" after each line, so non-empty text
	 * ends with a newline. After an IOException it returns whatever was read up to that point.
	 */
	public String readData() {
		String s = null;
		if (packagename != null && packagename.equals("A001") && schversion == 1) {
			System.out.println("===========");
			String cfile = datasPath + packagename + File.separator
					+ "schoolfile.json";
			InputStream in  = null;
			StringBuffer sb = new StringBuffer();
			try {
				try {
					in = getAssets().open(cfile);
					BufferedReader buff = new BufferedReader(new InputStreamReader(
							in));
					String line = null;
					sb = new StringBuffer();
					while ((line = buff.readLine()) != null) {
						sb.append(line + "\n");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			s = sb.toString();
		} else {
			/**
			 * 此段代码用于读取本地Sdcard中的json文件
			 */
			String cfile = datasPath + packagename + File.separator
					+ "schoolfile.json";
			File file = new File(cfile);
			// isFile is false both for a missing path and for a directory; either case shows a
			// toast and returns null.
			if (file.isFile()) {
				InputStream in = null;
				StringBuffer sb = new StringBuffer();
				try {
					in = new FileInputStream(datasPath + packagename
							+ File.separator + "schoolfile.json");
					BufferedReader buff = new BufferedReader(
							new InputStreamReader(in));
					String line = null;
					sb = new StringBuffer();
					while ((line = buff.readLine()) != null) {
						sb.append(line + "\n");
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				s = sb.toString();
			} else {
				Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
				s = null;
			}
		}
		return s;
	}

	/**
	 * Expects an object with a string "service_consept" and an array "version_content" of objects
	 * holding name, title_image and content_image. Any missing key throws JSONException, which
	 * discards the whole list.
	 */
	public ArrayList<GridInfo> parse(String json) {
		ArrayList<GridInfo> list = new ArrayList<GridInfo>();
		try {
			// 创建一个解析Json字符串的对象
			JSONObject jObjcet = new JSONObject(json);
			// The header image path is the package folder plus the file named in
			// "service_consept".
			setImage(
					text_service,
					datasPath + packagename + "/"
							+ jObjcet.getString("service_consept"));
			// 从这个JSON对象解析出版本内容这个数组
			JSONArray jArray = jObjcet.getJSONArray("version_content");
			GridInfo info;
			// Items keep the order of the JSON array.
			for (int i = 0; i < jArray.length(); i++) {
				// 创建一个对象保存数据
				info = new GridInfo();
				// 从数组中解析单个Json对象
				JSONObject jo = jArray.getJSONObject(i);
				// 放入集合
				info.setGridId(i);
				info.setGridTitle(jo.getString("name"));
				info.setTitle_image(jo.getString("title_image"));
				info.setContent_image(jo.getString("content_image"));
				list.add(info);
			}
		} catch (JSONException e) {
			list = null;
			Toast.makeText(this, "数据格式错误", Toast.LENGTH_SHORT).show();
		}
		return list;
	}

	@SuppressLint("NewApi")
	public void setImage(ImageView iv, String path) {
		InputStream in = null;
		Bitmap bit = null;
		try {
			if (packagename != null && packagename.equals("A001")
					&& schversion == 1) {
				in = getAssets().open(path);
			} else {
				in = new FileInputStream(path);
			}
			bit = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The image is scaled to four fifths of the display width; for example, a 1080-pixel-wide
		// display gives 864. A missing or undecodable image leaves a drawable without a bitmap, as
		// a tile does.
		BitmapDrawable bd = new BitmapDrawable(getResources(), bit == null ? null : getBitmap(bit,
				getWindowManager().getDefaultDisplay().getWidth() * 4 / 5));
		iv.setBackground(bd);

	}

	/**
	 * 等比缩放
	 * 
	 * @param bitmap
	 * @param width
	 * @return
	 */
	Bitmap getBitmap(Bitmap bitmap, int width) {
		// 获得图片的宽高
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		// 设置想要的大小
		int newWidth = width;

		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / w;

		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleWidth);

		// 得到新的图片
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

	}

}
