/*
 * Shows a two-column shelf of downloadable books, keeps a local store of the book list in step
 * with a server, and downloads, unpacks and opens each book's package. getData posts a form on a
 * worker thread, parses the JSON reply into SchoolBean rows, merges them with stored rows through
 * SchoolLogic, rewrites the store and then signals READ_DATA. Dismissing the loading dialog
 * reloads the list from the store on another thread, and WRITE_DATA builds the ShelfAdapter from
 * it. A tap on a book either opens its content or starts a Downloader keyed by package URL, whose
 * progress arrives on mHandler as DOWNLOADER messages that finish by unzipping and marking the
 * row. The downloaders and ProgressBars maps share that URL key, and tempNumber1/tempNumber2 link
 * a finished download back to its column.
 */
package com.braredor.skoda.skodacare;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.SchoolBean;
import com.braredor.skoda.skodacare.download.entity.LoadInfo;
import com.braredor.skoda.skodacare.download.service.Downloader;
import com.braredor.skoda.skodacare.manager.AsyncImageTask1;
import com.braredor.skoda.skodacare.manager.HttpUtil;
import com.braredor.skoda.skodacare.manager.SchoolLogic;
import com.braredor.skoda.skodacare.utils.ContactService;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;
import com.braredor.skoda.skodacare.utils.XZip;
import com.braredor.skoda.skodacare.view.PopMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SkodaSchoolActivity extends BaseActivity {
	protected static final String LOG = "SkodaSchoolActivity";
	private PopMenu popMenu;
	private LinearLayout ibBack;
	private TextView tvMyTitle, tvTitle_first, tvTitle_second;
	private ListView shelf_list;
	private ProgressDialog dialog;
	/**
	 * Folder under datasPath that the adapter hands to each image-loading task.
	 */
	private File cache;
	private SchoolLogic logic;
	/**
	 * Written by the worker thread started from the dialog's dismiss listener, and read on the
	 * main thread only after that thread posts WRITE_DATA.
	 */
	private List<SchoolBean> Schoollist;
	private ShelfAdapter mAdapter;
	/**
	 * Values of Message.what for mHandler; its switch decides the handling from them.
	 */
	private static final int READ_ERR = 0;
	private static final int READ_DATA = 1;
	private static final int WRITE_DATA = 2;
	private static final int DOWNLOADER = 3;
	private static final int ONDWNL = 4;
	private static final int DWNLSUESS = 5;
	/**
	 * Read from the "voice" intent extra; when true, the back button only finishes instead of
	 * opening CareActivity first.
	 */
	private boolean isVoice;
	/**
	 * 用来保存下载器
	 */
	private Map<String, Downloader> downloaders = new HashMap<String, Downloader>();

	/**
	 * Package URL to the bar showing its progress; an entry lives from showProgress until the
	 * download completes, and DOWNLOADER messages for URLs without an entry are ignored.
	 */
	private Map<String, ProgressBar> ProgressBars = new HashMap<String, ProgressBar>();
	// 下载文件地址这个文件夹下
	private static final String datasPath = "/sdcard/skodacare/download/school/";
	/**
	 * Theme number of the download most recently started from the left column; on completion a
	 * matching number hides that book's overlay.
	 */
	private String tempNumber1;

	/**
	 * Same as tempNumber1, for the right column.
	 */
	private String tempNumber2;

	private View views;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.skoda_school);
		MobclickAgent.openActivityDurationTrack(false);
		// mkdirs also creates datasPath itself, so this runs before the storage check below.
		cache = new File(datasPath, "cache");
		if (!cache.exists()) {
			cache.mkdirs();
		}
		logic = new SchoolLogic(SkodaSchoolActivity.this);// 初始化业务类
		// Without mounted storage the screen finishes, but the rest of this method still runs.
		if (!ExistSDCard()) {
			Toast.makeText(this, "SD卡不存在，无法加载数据！", Toast.LENGTH_LONG).show();
			this.finish();
		} else {
			// 创建数据下载默认目录
			File file = new File(datasPath);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		CURRENT_FRAGMENT = "SkodaSchoolActivity";
		isVoice = getIntent().getBooleanExtra("voice", false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("斯柯达学苑");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		// The menu is built once in findViewById and rebuilt here on every start.
		showTextMenu();
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("斯柯达学苑");
		MobclickAgent.onPause(this);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created while the activity is constructed, so messages from worker
			// threads are handled on the main thread.
			switch (msg.what) {
			// Dismissing the dialog fires the listener set in ShowDialog, which reloads the list
			// from the store; this dismissal is what leads to WRITE_DATA.
			case READ_DATA:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			// The error path also dismisses the dialog, so the shelf is still built from stored
			// rows; the toast shows only when the network is up, since the offline case was
			// already reported by NetWorkDialog.
			case READ_ERR:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (CheckNetworkState()) {
					Toast.makeText(SkodaSchoolActivity.this, "网络错误，没有加载到数据。",
							Toast.LENGTH_SHORT).show();
				}
				break;

			// A new adapter is made for each load, and its constructor pads Schoollist in place
			// with filler books.
			case WRITE_DATA:
				System.out.println("Schoollist:" + Schoollist.size());
				// 适配器
				mAdapter = new ShelfAdapter(Schoollist, cache);
				// 设置适配器
				shelf_list.setAdapter(mAdapter);

				break;
			// obj carries the package URL and arg1 the bytes just received. The bar's maximum is
			// the file size set in showProgress, so reaching it means every byte arrived. With a
			// maximum of 1000, chunks of 400 and 600 reach 1000 and trigger the unpack.
			case DOWNLOADER:
				String url = (String) msg.obj;
				int length = msg.arg1;
				ProgressBar bar = ProgressBars.get(url);
				if (bar != null) {
					bar.incrementProgressBy(length);
					if (bar.getProgress() == bar.getMax()) {
						// A book that could not be unpacked is not marked downloaded, so a tap offers the download again.
						boolean unzipped = true;
						try {
							// The archive is at datasPath plus the URL's last segment, slash
							// included; a URL ending in "/B001.zip" gives datasPath + "/B001.zip",
							// unpacked into datasPath.
							XZip.UnZipFolder(datasPath + url.substring(url.lastIndexOf("/")),
									datasPath);
						} catch (Exception e) {
							e.printStackTrace();
							unzipped = false;
						}
						System.out.println("下载完成");
						Toast.makeText(SkodaSchoolActivity.this, unzipped ? "下载完成！" : "解压失败！", Toast.LENGTH_SHORT)
								.show();
						// The theme number comes from the message's bundle, not from the URL.
						Bundle b = msg.getData();
						System.out.println("b.getString(themenumber)："
								+ b.getString("themenumber"));
						if (unzipped)
							logic.updatePackagestate(b.getString("themenumber"), 1);
						// Dropping the bar makes any later message for this URL a no-op, and
						// dropping the downloader makes the next startDownload for it build a
						// fresh one.
						bar.setVisibility(View.GONE);
						ProgressBars.remove(url);
						downloaders.get(url).delete(url);
						downloaders.get(url).reset();
						downloaders.remove(url);
						// Only the latest start per column is matched, so a finished download
						// whose number no longer equals either field keeps its overlay.
						if (b.getString("themenumber").equals(tempNumber1)) {
							mAdapter.setVist(1, tempNumber1);
						}
						if (b.getString("themenumber").equals(tempNumber2)) {
							mAdapter.setVist(2, tempNumber2);
						}
					}
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		// Queued messages are dropped first so no progress or reload work runs against this screen
		// after it is torn down.
		mHandler.removeCallbacksAndMessages(null);
		// Downloads live with this screen: their threads stop at their next write.
		for (Downloader downloader : downloaders.values()) {
			downloader.pause();
		}
		super.onDestroy();
	}

	@Override
	protected void findViewById() {
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		// The stored "mcontent" preference, with a default, is shown after a run of leading
		// spaces.
		String mcontent = "                                                          "
				+ SpUtil.getPreferences("mcontent", "斯柯达关爱");
		tvMyTitle.setText(mcontent);
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		tvTitle_second.setText("斯柯达学苑");
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isVoice) {
					finish();
				} else {
					Intent intent = new Intent(SkodaSchoolActivity.this,
							CareActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		// Attaches the title's menu listener now; onStart calls it again.
		showTextMenu();
		shelf_list = (ListView) findViewById(R.id.shelf_list);
		// 显示无网络常用对话框
		NetWorkDialog();
		getData();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * True only for MEDIA_MOUNTED, so read-only or missing storage counts as absent.
	 */
	private boolean ExistSDCard() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public void NetWork() {
		if (!CheckNetworkState()) {
			Toast.makeText(SkodaSchoolActivity.this, "没有网络，无法下载内容！",
					Toast.LENGTH_LONG).show();
		}
	}

	public void NetWorkDialog() {
		if (!CheckNetworkState()) {
			AlertDialog.Builder build = new AlertDialog.Builder(SkodaSchoolActivity.this);
			build.setMessage("网络不可用！");
			build.setCancelable(false);

			build.setPositiveButton("确定", null);

			build.create().show();
		}
	}

	public void getData() {

		// The dialog is shown on the main thread before the worker starts; its dismissal triggers
		// the reload from the store.
		dialog = ShowDialog("数据加载中", SkodaSchoolActivity.this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String path = UrlpathUtil.schoolhttppath;
				Map<String, String> map = new HashMap<String, String>();
				// Sent as form field themetype=1.
				map.put("themetype", "1");
				String info = HttpUtil.submitPostData(map, path);
				if (info != null && !"".equals(info)) {
					List<SchoolBean> urllist = parse(info);
					// checkSchool1 gets this separate list, so changes it makes there do not reach
					// urllist.
					List<SchoolBean> urllistq = new ArrayList<SchoolBean>();
					urllistq.addAll(urllist);
					List<SchoolBean> sqllist = logic.querySchool();// 查询数据库

					System.out.println("sqllist.size():" + sqllist.size());

					List<SchoolBean> newlist = logic.checkSchool1(sqllist,
							urllistq);
					System.out.println("urllistq.size():" + urllistq.size());
					// The store is cleared and refilled only when urllistq is non-empty after the
					// merge; an empty parse, such as after a JSON error at the first item, keeps
					// the stored rows.
					if (urllistq.size() != 0) {
						logic.deleteSkodaSchool();
						for (SchoolBean sch : newlist) {
							logic.insertSchool(sch);//插入新数据
						}
					}

					// The database is closed before the main thread is told, and the
					// dismiss-listener reload reopens it through getDataSchool.
					logic.closeDb();
					mHandler.sendEmptyMessage(READ_DATA);
				} else {
					mHandler.sendEmptyMessage(READ_ERR);
				}
			}

		}).start();

	}

	/**
	 * Builds one bean per array element; sversion and isactivity arrive as strings and are
	 * converted to integers. On a JSONException the items parsed so far are returned: of three
	 * objects where the second lacks "cdate", only the first comes back. Every parsed bean starts
	 * with package state 2.
	 */
	public List<SchoolBean> parse(String info) {
		List<SchoolBean> list = new ArrayList<SchoolBean>();
		try {
			JSONArray jarray = new JSONArray(info);
			for (int i = 0; i < jarray.length(); i++) {
				SchoolBean sch = new SchoolBean();
				JSONObject jobject = jarray.getJSONObject(i);

				System.out.println("jobject.getString(sversion):"
						+ jobject.getString("sversion"));
				sch.setSversion(Integer.valueOf(jobject.getString("sversion")));
				sch.setThemeimagurl(jobject.getString("themeimgurl"));
				sch.setPackageurl(jobject.getString("packageurl"));
				sch.setThemetype(jobject.getString("themetype"));
				sch.setThemenumber(jobject.getString("themenumber"));
				sch.setTypename(jobject.getString("typename"));
				sch.setPackagesize(jobject.getString("packagesize"));
				sch.setIsactivity(Integer.valueOf(jobject.getString("isactivity")));
				sch.setCdate(jobject.getString("cdate"));
				sch.setPackagestate(2);
				list.add(sch);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Shows the dialog at once; each dismissal reloads the list from the store on a new thread and
	 * posts WRITE_DATA, rebuilding the adapter.
	 */
	public ProgressDialog ShowDialog(String message, Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				new Thread(new Runnable() {
					public void run() {
						Schoollist = logic.getDataSchool();
						mHandler.sendEmptyMessage(WRITE_DATA);
					}
				}).start();

			}
		});
		return dialog;
	}

	/**
	 * Tapping the second title swaps its right-hand image and drops the menu below it; the menu's
	 * dismissal restores the image through changeTitleimg. Item 0 opens MainActivity and item 1
	 * CareActivity, both finishing this screen.
	 */
	private void showTextMenu() {
		String[] titles = new String[] { "斯柯达关爱首页", "关爱随身" };
		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable drawable3 = getResources().getDrawable(
						R.drawable.head_img2);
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					Intent intent = new Intent(SkodaSchoolActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
					break;
				case 1:
					Intent intent1 = new Intent(SkodaSchoolActivity.this,
							CareActivity.class);
					startActivity(intent1);
					finish();
					break;

				default:
					break;
				}
				popMenu.dismiss();
			}
		});
		// Set through PopMenu's static popupWindow field after the menu above is built.
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				changeTitleimg();
			}
		});

	}

	public void changeTitleimg() {
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * Each row holds two books, at list indexes position*2 and position*2+1.
	 */
	public class ShelfAdapter extends BaseAdapter {
		private List<SchoolBean> list;
		private File cache;
		private ImageView iiv1;
		private ImageView iiv2;

		public ShelfAdapter(List<SchoolBean> list, File cache) {
			// meetData pads the given list itself, so Schoollist and this list are the same object
			// and grow together.
			this.list = meetData(list);
			this.cache = cache;
		}

		/**
		 * Rounds half the size up: 0 gives 0, 1 stays at the initial 1, 7 gives 4 and 8 gives 4.
		 */
		@Override
		public int getCount() {
			int i = 1;
			if (list.size() / 2 >= 1) {
				if (list.size() % 2 == 1) {
					i = list.size() / 2 + 1;
				} else {
					i = list.size() / 2;
				}
			} else if (list.size() == 0) {
				i = 0;
			}
			return i;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) (getSystemService(Context.LAYOUT_INFLATER_SERVICE));
				convertView = inflater.inflate(R.layout.shelf_list_item, null);
			}

			LinearLayout linear = (LinearLayout) convertView
					.findViewById(R.id.linearLayout1);
			// Only the first row gets the book1 background; every other row gets book2.
			if (position == 0) {
				linear.setBackgroundResource(R.drawable.book1);
			} else {
				linear.setBackgroundResource(R.drawable.book2);
			}

			final ProgressBar down_pb1 = (ProgressBar) convertView
					.findViewById(R.id.down_pb1);
			final ProgressBar down_pb2 = (ProgressBar) convertView
					.findViewById(R.id.down_pb2);


			final RelativeLayout button_1 = (RelativeLayout) convertView
					.findViewById(R.id.button_1);
			// A reused row drops the overlays of its last binding before this one adds its own.
			button_1.removeAllViews();
			// Books not in package state 1 get a dimmed download overlay; the view is stored on
			// the bean so click handlers and setVist change that exact overlay.
			if (list.get(position * 2).getPackagestate() != 1) {
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				iiv1 = new ImageView(SkodaSchoolActivity.this);
				iiv1.setBackgroundColor(Color.BLACK);
				iiv1.setAlpha(0.5f);
				iiv1.setImageResource(R.drawable.download);
				button_1.addView(iiv1, lp1);
				list.get(position * 2).setIv(iiv1);
			}

			final RelativeLayout button_2 = (RelativeLayout) convertView
					.findViewById(R.id.button_2);
			button_2.removeAllViews();
			// An odd list leaves the last row without a second book.
			if (position * 2 + 1 < list.size() && list.get(position * 2 + 1).getPackagestate() != 1) {
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				iiv2 = new ImageView(SkodaSchoolActivity.this);
				iiv2.setBackgroundColor(Color.BLACK);
				iiv2.setAlpha(0.5f);
				iiv2.setImageResource(R.drawable.download);
				button_2.addView(iiv2, lp1);
				list.get(position * 2 + 1).setIv(iiv2);
			}

			TextView book_text1 = (TextView) convertView
					.findViewById(R.id.book_text1);
			TextView book_text2 = (TextView) convertView
					.findViewById(R.id.book_text2);

			
			// No cover is loaded for the B010 filler or for A001 below sversion 2.
			if(list.get(position * 2).getThemenumber().equals("B010") || (list.get(position * 2).getThemenumber().equals("A001") && list.get(position * 2).getSversion() < 2)){
			
			}else{
				asyncloadImage(button_1, list.get(position * 2).getThemeimagurl(),
						cache);
			}

			book_text1.setText(list.get(position * 2).getTypename());
			button_1.setOnClickListener(new ButtonOnClick(
					list.get(position * 2), down_pb1));

			
			
			//占位书本隐藏底部栏
			if(list.get(position * 2).getThemenumber().equals("B010")){
				convertView.findViewById(R.id.ll_book_bottom).setVisibility(View.INVISIBLE);
			}
			
			
			// With an odd size the last row is size/2: for 7 books rows run 0 to 3, row 3 holds
			// index 6 only, so its second bottom bar is hidden and button_2 gets no listener.
			if (list.size() % 2 == 1 && position == list.size() / 2) {
				convertView.findViewById(R.id.ll_book_bottom1).setVisibility(
						View.INVISIBLE);
			} else {
				//占位书本隐藏底部栏
				if(list.get(position * 2+1).getThemenumber().equals("B010")){
					convertView.findViewById(R.id.ll_book_bottom1).setVisibility(View.INVISIBLE);
				}
				if(list.get(position*2+1).getThemenumber().equals("B010") || (list.get(position*2+1).getThemenumber().equals("A001") && list.get(position*2+1).getSversion() < 2)){
					
				}else{
					asyncloadImage(button_2, list.get(position * 2 + 1)
							.getThemeimagurl(), cache);
				}
				book_text2.setText(list.get(position * 2 + 1).getTypename());
				button_2.setOnClickListener(new ButtonOnClick(list.get(position * 2 + 1), down_pb2));
			}
			return convertView;
		}

		/**
		 * A new task per bind loads the image into the book's layout, using the cache folder.
		 */
		private void asyncloadImage(RelativeLayout iv_header, String path,
				File cache) {
			ContactService service = new ContactService();
			AsyncImageTask1 task = new AsyncImageTask1(service, iv_header,
					cache, SkodaSchoolActivity.this);
			task.execute(path);
		}

		/**
		 * Holds the bean and its row's progress bar; Version holds the bean's typename, shown in
		 * dialogs and passed as the "version" extra.
		 */
		class ButtonOnClick implements View.OnClickListener {
			private SchoolBean sch;
			Intent in = null;
			private String Version;
			private ProgressBar down_pb;

			private String themenumber;

			public ButtonOnClick(SchoolBean sch, ProgressBar down_pb) {
				this.sch = sch;
				this.Version = sch.getTypename();
				this.down_pb = down_pb;
				themenumber = sch.getThemenumber();
			}

			@Override
			public void onClick(View v) {
				views = v;
				// Chosen by the tapped view's id; only the button_1 branch checks that the
				// unpacked folder still exists before opening.
				switch (v.getId()) {
				case R.id.button_1:
					// Package state is read from the store, not the bean, so a download finished
					// after this row was bound is seen as done.
					SchoolBean VSchool = logic.qSchool(themenumber);
					if (VSchool.getPackagestate() == 1) {
						File fpath = null;
						// A001 at sversion 1 is checked against datasPath itself, every other book
						// against datasPath plus its theme number; a missing folder resets the
						// state to 2 so the next tap offers the download.
						if (themenumber.equals("A001") && sch.getSversion() == 1) {
							fpath = new File(datasPath);
						} else {
							fpath = new File(datasPath
									+ sch.getThemenumber());
						}
						if (!fpath.exists()) {
							logic.updatePackagestate(sch.getThemenumber(), 2);
							Toast.makeText(SkodaSchoolActivity.this,
									"内容已删除，请重新点击下载", Toast.LENGTH_LONG).show();
							break;
						}
						in = new Intent(SkodaSchoolActivity.this,
								SkodaSchool_ContentActivity.class);
						in.putExtra("version", Version);
						in.putExtra("packagename", sch.getThemenumber());
						in.putExtra("schversion", sch.getSversion());
						startActivity(in);
					} else {
						if (!CheckNetworkState()) {
							AlertDialog.Builder build = new AlertDialog.Builder(
									SkodaSchoolActivity.this);
							build.setMessage("网络不可用！");
							build.setCancelable(false);
							build.setPositiveButton("确定", null);
							build.create().show();
						} else {
							// type is set to 4 when a download starts, so a second tap offers to
							// pause it instead.
							if (sch.type == 4) {
								AlertDialog.Builder build = new AlertDialog.Builder(
										SkodaSchoolActivity.this);
								build.setMessage(Version + "内容正在下载，是否暂停下载？");
								build.setCancelable(false);
								build.setPositiveButton("暂停",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												sch.getIv().setImageResource(
														R.drawable.pause);
												// Setting type 0 makes the next tap offer the
												// download again, which resumes through the same
												// Downloader.
												sch.type = 0;
												pauseDownload(sch);
											}

										});

								build.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								build.create();
								build.show();
							} else {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										SkodaSchoolActivity.this);
								builder.setMessage(Version + "还未下载，点击下载？");
								builder.setCancelable(false);
								builder.setPositiveButton("下载",
										new DialogInterface.OnClickListener() {
											@SuppressLint("NewApi")
											public void onClick(
													DialogInterface dialog,
													int which) {
										
												// Records this book as the left column's latest
												// download so completion can hide its overlay.
												down_pb.setVisibility(View.VISIBLE);
												tempNumber1 = themenumber;
												sch.type = 4;
												startDownload(sch, down_pb);
												sch.getIv().setImageResource(
														R.drawable.gano);
											}
										});
								builder.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								builder.create();
								builder.show();
							}
						}
					}
					break;
				case R.id.button_2:
					SchoolBean VSchool1 = logic.qSchool(themenumber);
					if (VSchool1.getPackagestate() == 1) {
						in = new Intent(SkodaSchoolActivity.this,
								SkodaSchool_ContentActivity.class);
						in.putExtra("version", Version);
						in.putExtra("packagename", sch.getThemenumber());
						in.putExtra("schversion", sch.getSversion());
						startActivity(in);
					} else {
						if (!CheckNetworkState()) {
							AlertDialog.Builder build = new AlertDialog.Builder(
									SkodaSchoolActivity.this);
							build.setMessage("网络不可用！");
							build.setCancelable(false);

							build.setPositiveButton("确定", null);

							build.create().show();
						} else {
							if (sch.type == 4) {
								AlertDialog.Builder build = new AlertDialog.Builder(
										SkodaSchoolActivity.this);
								build.setMessage(Version + "正在下载，是否暂停下载？");
								build.setCancelable(false);
								build.setPositiveButton("暂停",
										new DialogInterface.OnClickListener() {
											@SuppressLint("NewApi")
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												sch.type = 0;
												pauseDownload(sch);
												sch.getIv().setImageResource(
														R.drawable.pause);
											}

										});

								build.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								build.create();
								build.show();
							} else {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										SkodaSchoolActivity.this);
								builder.setMessage(Version + "还未下载，点击下载？");
								builder.setCancelable(false);
								builder.setPositiveButton("下载",
										new DialogInterface.OnClickListener() {
											@SuppressLint("NewApi")
											public void onClick(
													DialogInterface dialog,
													int which) {
												down_pb.setVisibility(View.VISIBLE);
												// Records this book as the right column's latest
												// download.
												tempNumber2 = themenumber;
												sch.type = 4;
												startDownload(sch, down_pb);
												sch.getIv().setImageResource(
														R.drawable.gano);
											}
										});
								builder.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								builder.create();
								builder.show();
							}
						}
					}
					break;
				default:
					break;
				}

			}

		}

		/**
		 * Appends B010 filler books to the given list: up to six books when it has four or fewer,
		 * otherwise two more. 3 becomes 6, 4 becomes 6 and 5 becomes 7.
		 */
		public List<SchoolBean> meetData(List<SchoolBean> list1) {
			List<SchoolBean> list = list1;

			if (list.size() <= 4) {
				for (int i1 = list.size(); i1 < 6; i1++) {
					list.add(new SchoolBean(0, 1, "", "//113111614484.jpg", "", "B010", "测试版", "", 1, 1, ""));
				}
			} else {

				for (int i = 0; i < 2; i++) {
					list.add(new SchoolBean(0, 1, "", "//113111614484.jpg", "", "B010", "测试版", "", 1, 1, ""));
				}
			}
			return list;
		}

		/**
		 * Hides the overlay of every book with that number and sets type 5, which is not 4, so a
		 * later tap does not offer to pause.
		 */
		public void setVist(int type, String tempNumber) {
			for (SchoolBean sch : list) {
				if (sch.getThemenumber().equals(tempNumber)) {
					sch.getIv().setVisibility(View.GONE);
					sch.type = 5;
				}
			}

		}

		/**
		 * Keyed by package URL; the archive goes to datasPath plus the URL's last segment and uses
		 * 4 threads. An existing downloader is reused, and nothing is started while it is already
		 * downloading.
		 */
		public void startDownload(SchoolBean sch, ProgressBar down_pb) {
			String urlstr = sch.getPackageurl();
			String localfile = datasPath
					+ urlstr.substring(urlstr.lastIndexOf("/"));
			int threadcount = 4;
			Downloader downloader = downloaders.get(urlstr);
			if (downloader == null) {
				downloader = new Downloader(urlstr, localfile, threadcount,
						SkodaSchoolActivity.this, mHandler, sch);// 初始化的下载器
				downloaders.put(urlstr, downloader);
			}
			if (!downloader.isdownloading()) {
				LoadInfo loadInfo = downloader.getDownloaderInfors();
				showProgress(loadInfo, urlstr, down_pb);// 显示自己的进度条
				downloader.download();// 启动下载，如果没有下载完，就接着下载
			}
		}

		/**
		 * 显示自定义的进度条
		 * 
		 * @param loadInfo
		 * @param url
		 * @param down_pb
		 */
		private void showProgress(LoadInfo loadInfo, String url,
				ProgressBar down_pb) {
			ProgressBar bar = down_pb;
			// A maximum of 100 is taken as a bar not yet set up: its maximum becomes the file
			// size, its progress the bytes already done, and it is registered for DOWNLOADER
			// messages.
			if (bar.getMax() == 100) {
				bar.setMax(loadInfo.getFileSize());
				bar.setProgress(loadInfo.getComplete());
				System.out.println(loadInfo.getFileSize() + "--"
						+ loadInfo.getComplete() + "");
				ProgressBars.put(url, bar);
			}
		}

		/**
		 * The downloader exists here because pausing is only offered once startDownload has run
		 * for this URL.
		 */
		public void pauseDownload(SchoolBean sch) {
			String urlstr = sch.getPackageurl();
			downloaders.get(urlstr).pause();// 取得downloaders里面的key
		}
	}
}
