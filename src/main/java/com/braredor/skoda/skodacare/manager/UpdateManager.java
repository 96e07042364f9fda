/*
 * Checks a server for a newer build of this app and, if the user agrees, downloads and installs
 * it. The version request runs on a worker thread and posts a result string back to a Handler. On
 * "NEW", the Handler shows a confirm dialog, then a download dialog that starts mdownApkRunnable
 * on another thread. That runnable writes the APK to a fixed path and reports through mHandler and
 * a notification; when it finishes, the installer is launched. The shared state is the version
 * fetched by versionCode, the progress fields and the static flags interceptFlag and
 * notifyprogress. The optional external handler receives 700 when the user postpones and 300 when
 * the download is sent to the background.
 */
package com.braredor.skoda.skodacare.manager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.braredor.skoda.skodacare.BaseActivity;
import com.braredor.skoda.skodacare.MainActivity;
import com.braredor.skoda.skodacare.R;
import com.braredor.skoda.skodacare.define.VersionBean;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateManager {

	/**
	 * Tapping the download notification opens MainActivity through this intent.
	 */
	private PendingIntent updatePendingIntent;
	private Intent updateIntent;
	private Notification updateNotification;
	private ProgressDialog dialog;
	/**
	 * POST parameters for the version request, rebuilt on every check.
	 */
	private Map<String, String> map;
	private NotificationManager updateNotificationManager;
	private Context mContext;
	/**
	 * Optional caller handler that receives 700 and 300; it is null with the first two
	 * constructors.
	 */
	private Handler handler;

	/**
	 * Filled by versionCode when a newer build exists; showDownloadDialog reads its number and
	 * mdownApkRunnable reads its URL.
	 */
	private VersionBean version;

	/**
	 * Percentage last shown in the notification. It is static and never reset in this class, so
	 * its value carries over between downloads.
	 */
	public static int notifyprogress;

	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FAIL = 3;
	private static final String packageName = "com.braredor.skoda.skodacare";

	/**
	 * Fixed external-storage path; each download overwrites the same SkodaCare.apk.
	 */
	@SuppressLint("SdCardPath")
	private static final String savePath = "/sdcard/skodacare/download/apk/";
	// 更新文件的保存路径
	private static final String saveFileName = savePath + "SkodaCare.apk";

	private ProgressBar mProgress;

	private int progress;
	private Dialog noticeDialog;
	private Dialog downloadDialog;

	private Thread downLoadThread;
	/**
	 * Set by the cancel button and read by the download loop once per chunk; it is static, so
	 * every instance shares it.
	 */
	public static boolean interceptFlag = false;

	/**
	 * Uses the system notification manager, no progress dialog and no external handler.
	 */
	public UpdateManager(Context context) {
		this(context, null, (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE), new Notification());
	}

	public UpdateManager(Context context, ProgressDialog dialog,
			NotificationManager updateNotificationManager,
			Notification updateNotification) {
		this.mContext = context;
		this.dialog = dialog;
		this.updateNotificationManager = updateNotificationManager;
		this.updateNotification = updateNotification;
		this.updateIntent = new Intent(this.mContext, MainActivity.class);
		updatePendingIntent = PendingIntent.getActivity(this.mContext, 0,
				updateIntent, 0);
	}

	public UpdateManager(Context context, ProgressDialog dialog,
			NotificationManager updateNotificationManager,
			Notification updateNotification, Handler handler) {
		this.mContext = context;
		this.dialog = dialog;
		this.updateNotificationManager = updateNotificationManager;
		this.updateNotification = updateNotification;
		this.handler = handler;
		this.updateIntent = new Intent(this.mContext, MainActivity.class);
		updatePendingIntent = PendingIntent.getActivity(this.mContext, 0,
				updateIntent, 0);
	}

	/**
	 * 检测软件更新
	 */

	public void checkUpdateInfo() {

		// new Handler() binds to the Looper of the calling thread, so this method must be called
		// on a thread that has one, normally the main thread. Only a "NEW" result produces any UI.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:

					if ("NEW".equals((String) msg.obj)) {
						showNoticeDialog();
					}
					break;

				}
			}
		};

		/*
		 * 开启后台线程，处理判断版本逻辑
		 */
		Thread thread = new Thread() {
			@Override
			public void run() {
				/*
				 * 将数据交给handler
				 */
				Message message = handler.obtainMessage(0, versionCode(mContext));
				handler.sendMessage(message);
			}
		};

		// 启动新开的后台线程
		thread.start();
	}

	/**
	 * 检测软件更新
	 */

	public void checkUpdateInfoProgressBar() {

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// The caller's progress dialog is dismissed before any result is handled, whatever
				// the outcome.
				if (dialog != null) {
					dialog.dismiss();
				}
				switch (msg.what) {
				case 0:
					System.out.println((String) msg.obj
							+ "    (String)msg.obj");
					// Each result string gets its own dialog: update offer, already latest, no new
					// version for now, or network error.
					if ("NEW".equals((String) msg.obj)) {
						showNoticeDialog();
					} else if ("SAME".equals((String) msg.obj)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setMessage("现在是最新版本");
						builder.setCancelable(false);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					} else if ("BAD".equals((String) msg.obj)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setMessage("暂时没有新版本");
						builder.setCancelable(false);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					} else if ("NETBAD".equals((String) msg.obj)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setMessage("网络异常");
						builder.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					}

					break;

				}
			}
		};

		/*
		 * 开启后台线程，处理判断版本逻辑
		 */
		Thread thread = new Thread() {
			@Override
			public void run() {
				/*
				 * 将数据交给handler
				 */
				String verString = versionCode(mContext);

				Message message = handler.obtainMessage(0, verString);
				handler.sendMessage(message);
			}
		};

		// 启动新开的后台线程
		thread.start();

	}

	/**
	 * 向服务器查询最新版本并与本地版本号比较
	 * 
	 * @param ctx
	 * @return "NEW"、"SAME"、"BAD" 或 "NETBAD"
	 */
	private String versionCode(Context ctx) {
		// Result strings are "NEW", "SAME", "BAD" and "NETBAD"; "BAD" stays when the reply cannot
		// be parsed.
		String nametag = "";
		String info;
		String s = "BAD";
		nametag = getversionid();
		System.out.println(nametag+"-------nametag---------");
		String path = UrlpathUtil.updateversionpath;
		map = new HashMap<String, String>();
		// vtype is sent as "1", and appplatcode carries the channel code from getversionid, which
		// may be empty.
		map.put("vtype", "1");
		map.put("appplatcode", nametag);
		info = HttpUtil.submitPostData(map, path);
		System.out.println(info+"--------version--------");

		// A null reply means the request failed, and returns "NETBAD" at once.
		if (info != null) {
			// Any exception here, including a missing brace or a missing JSON key, is swallowed
			// and leaves "BAD".
			try {
				version = new VersionBean();

				// Keeps only the text from the first "{" through the last "}", dropping anything
				// around the JSON. For example, "x{...}y" becomes "{...}".
				info = info.substring(info.indexOf("{"),info.lastIndexOf("}")+1);
				
				JSONObject object = new JSONObject(info);
				int vnnumber = object.getInt("vnnumber");
				String pushtime = object.getString("pushtime");
				String ipaurl = object.getString("ipaurl");

				
				int local_verCode = mContext.getPackageManager()
						.getPackageInfo(packageName, 0).versionCode;
				// The installed versionCode is compared with the server number. For example, local
				// 12 against server 13 gives "NEW" and fills version, while 13 against 13 gives
				// "SAME".
				if (local_verCode < vnnumber) {
					version.setVersionnum(vnnumber);
					version.setNewUrl(ipaurl);
					version.setPushtime(pushtime);
					s = "NEW";
				} else {
					s = "SAME";
				}
			} catch (Exception e) {
			}
		}else {
			return "NETBAD";
		}
		return s;

	}

	/**
	 * Reads the UMENG_CHANNEL meta-data string and maps four known channel labels to the codes
	 * A001 to A004. An unknown label leaves tags unchanged, and so does a NameNotFoundException.
	 */
	public String getversionid() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), PackageManager.GET_META_DATA);

			String mTag = appInfo.metaData.getString("UMENG_CHANNEL");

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
	 * Instance field starting as empty text, so a label that is not recognised returns whatever
	 * tags already held.
	 */
	String tags = "";

	/**
	 * 显示软件更新对话框
	 */
	private void showNoticeDialog() {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder.setCancelable(false);
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 显示下载对话框
				showDownloadDialog();
				
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 取消更新
				if (handler != null) {
					
					// Postponing the update tells the caller's handler with code 700, if one was
					// given.
					handler.sendEmptyMessage(700);
				}
				
			}
		});
		noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("更新中...");
		// Shows the version number that versionCode stored; this dialog opens only after a "NEW"
		// result, so version is filled by then.
		builder.setMessage("SkodaCare " + version.getVersionnum());
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.progress, null);
		// mHandler updates this bar on DOWN_UPDATE messages.
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setCancelable(false);
		// Cancel sets interceptFlag, which stops the download loop after its current chunk.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 设置取消状态
				interceptFlag = true;
			}
		});
		builder.setPositiveButton("后台下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Moving to the background seeds the notification with the current
						// percentage, and the runnable continues updating it.
						notifyprogress = progress;
						updateNotification.icon = R.drawable.appicon;
						updateNotification.tickerText = "app下载中";
						updateNotification.setLatestEventInfo(mContext,
								"斯柯达关爱", notifyprogress + "%",
								updatePendingIntent);
						updateNotificationManager.notify(0,
								updateNotification);
						if (handler != null) {
							handler.sendEmptyMessage(300);
						}
						
					}
				});
		downloadDialog = builder.create();
		// The download starts right after the dialog is shown, without waiting for either button.
		downloadDialog.show();
		// 启动后台线程下载
		downloadApk();
	}

	/**
	 * 下载软件
	 */
	private void downloadApk() {
		// updateingflag stays true until mHandler handles DOWN_OVER or DOWN_FAIL.
		BaseActivity.updateingflag = true;
		// Cleared first, so a cancel from an earlier download does not stop this one at once.
		interceptFlag = false;
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 安装下载完毕的软件
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		if (apkfile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			mContext.startActivity(i);
		}
	}

	/**
	 * Created when this object is built, so its messages run on the constructing thread's Looper,
	 * which lets the worker thread touch dialogs and views through it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:

				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				if (downloadDialog != null && downloadDialog.isShowing()) {
					downloadDialog.dismiss();
				}
				BaseActivity.updateingflag = false;
				// Clears the update flag before the installer is launched.
				installApk();
				break;
			case DOWN_FAIL:
				if (downloadDialog != null && downloadDialog.isShowing()) {
					downloadDialog.dismiss();
				}
				BaseActivity.updateingflag = false;
				// Notification id 0 is the one the download posts, so a failure removes it and
				// shows a short failure toast.
				updateNotificationManager.cancel(0);
				Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(version.getNewUrl());
				URLConnection conn = url.openConnection();
				conn.connect();
				// Declared size in bytes, used as the denominator for progress.
				int length = conn.getContentLength();
				is = conn.getInputStream();

				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				File ApkFile = new File(saveFileName);
				fos = new FileOutputStream(ApkFile);
				int count = 0;
				byte[] buf = new byte[1024];

				// The loop also stops after the chunk in which interceptFlag becomes true. A
				// cancel leaves the partial file in place and sends neither DOWN_OVER nor
				// DOWN_FAIL.
				do {
					// read returns a value of 0 or less once the stream ends, which ends the loop
					// through DOWN_OVER.
					int numread = is.read(buf);
					count += numread;
					// Percentage of bytes received so far. For example, with length 2048, the
					// first 1024-byte chunk gives 50.
					progress = (int)(((float)count / length) * 100.0F);
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// 下载完成
					if (numread <= 0) {
						// 发送通知 ，安装 APK
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);

					// The notification advances by at most one percent per chunk. The first chunk
					// always posts one because notifyprogress starts at 0. For example, with
					// progress 10 and notifyprogress 5, it shows 6.
					if (notifyprogress == 0
							|| progress - 1 >= notifyprogress) {
						notifyprogress += 1;
						updateNotification.setLatestEventInfo(mContext, "正在下载",
								notifyprogress + "%", updatePendingIntent);
						updateNotificationManager.notify(0,
								updateNotification);
					} else {
						// Once the shown percentage reaches 100 and stops advancing, the
						// notification is removed.
						if (notifyprogress == 100) {
							// 关闭通知
							updateNotificationManager.cancel(0);
						}

					}

				} while (!interceptFlag);// 点击取消就停止下载

			} catch (MalformedURLException e) {
				e.printStackTrace();
				// A bad URL or any I/O error ends the download with DOWN_FAIL.
				mHandler.sendEmptyMessage(DOWN_FAIL);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_FAIL);
			} finally {
				try {
					// Both streams are closed whether the loop finished, was cancelled or failed.
					if (fos != null) fos.close();
					if (is != null) is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	};
}
