/*
 * Shows a paged list of latest activities loaded from a server, plus a detail view that opens one
 * item's page in a WebView. A worker thread fetches page 1 through GetNews and posts it to handler
 * as message 0. On the main thread, message 0 binds the list and adds a scroll listener; when the
 * user reaches the bottom, it fetches the next page as message 1 and appends it. The static flag
 * records whether the list or the detail is showing. Item clicks, backClick and the title's popup
 * menu switch flag, and showTextMenu rebuilds the menu to match.
 */
package com.braredor.skoda.skodacare;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.adapter.NewsAdapter;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.define.Newsbean;
import com.braredor.skoda.skodacare.manager.HttpUtil;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最新活动
 *
 */
@SuppressLint("NewApi")
@TargetApi(7)
public class LastestActivity extends BaseActivity {
	/**
	 * Tag that onResume writes into CURRENT_FRAGMENT.
	 */
	public static final String LOG = "LastestActivity";
	private LinearLayout ibBack;// 返回按钮
	private RelativeLayout content_lasestnews, nohavenews;
	private ListView newslistView;
	private Newsbean news;
	/**
	 * Working list for GetNews; each call replaces it with a new list and returns that list.
	 */
	private List<Newsbean> lists;
	private RelativeLayout content_news;
	private WebView newsweb;
	/**
	 * Rows behind the list view: message 0 replaces it, message 1 grows it in place, and the item
	 * click and scroll listeners index into it.
	 */
	private List<Newsbean> newslist;
	private List<Newsbean> newstemp;
	private NewsAdapter adapter;
	private TextView tvMyTitle;
	/**
	 * Read by backClick and showTextMenu to choose between list and detail behaviour. It is
	 * static and shared by every instance of this activity; loadViewLayout resets it, so each
	 * opening starts on the list.
	 */
	public static int flag = CONST.LASESTNEWS_MAIN;// 402代表显示newslist,403代表显示newsweb

	/** 以下为菜单 **/
	private TextView tvTitle_first, tvTitle_second, newsinfotitle;
	private PopMenu popMenu;
	private boolean isVoice = false;// 代表是否有语音指令过来
	private Map<String, String> map;
	private boolean loading;// 正在加载下一页

	@Override
	public void onResume() {
		super.onResume();
		// Page name reported to the analytics SDK; onPause ends the same name.
		MobclickAgent.onPageStart("最新活动"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		// Records this screen's tag in CURRENT_FRAGMENT.
		CURRENT_FRAGMENT = LOG;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("最新活动"); // （仅有Activity的应用中SDK自动调用，不需要单独写）保证 onPageEnd 在 onPause 之前调用，因为 onPause 中会保存信息
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Drops pending page messages; handleMessage ignores those a worker posts later, so it never
		// touches views after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Built as an activity field on the main thread, so handleMessage runs there and may touch
	 * views. Message 0 carries the first page and message 1 a further page, each as a List of
	 * Newsbean.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isDestroyed())
				return;
			switch (msg.what) {
			case 0:
				// The worker's list: findViewById may have reset the field after the worker set it.
				// An empty result means no activities, so a dialog is shown instead of the list.
				newslist = (List<Newsbean>) msg.obj;
				if (newslist.size() != 0) {
					// Built on msg.obj, the same object now held in newslist, which message 1
					// later appends to.
					adapter = new NewsAdapter(LastestActivity.this, (List<Newsbean>) msg.obj);
					newslistView.setAdapter(adapter);

					newslistView.setOnScrollListener(new AbsListView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							// Fires only when scrolling stops with the last row visible;
							// getCount() - 1 is that row, e.g. with 10 rows it checks whether
							// position 9 is shown.
							if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == view.getCount() - 1)) {
								// 已经滚动到最后一行
								// 取列表最后一条数据的当前页和总页数
								String cupage = newslist.get(view.getCount() - 1).getCurrentpage();
								// Both values are strings from the last parsed item; the check
								// below parses them with Integer.valueOf, which throws
								// NumberFormatException for non-numeric text.
								String pagetotal = newslist.get(view.getCount() - 1).getPagecount();
								// Each item carries its page number and the page total as strings.
								// For example, currentpage "2" and pagecount "5" lead to a request
								// for page 3. Equal values mean the last page has been reached and
								// nothing more is requested.
								// One page at a time: loading stays set until message 1 arrives.
								if (!loading && Integer.valueOf(cupage) < Integer.valueOf(pagetotal)) {
									// 相同是已经到了最后一页
									Toast.makeText(LastestActivity.this, "加载更多中", Toast.LENGTH_SHORT).show();
									loading = true;
									// The thread fetches the next page and posts it as message 1.
									Thread thread = new Thread(new Runnable() {
										@Override
										public void run() {
											// For example, cupage "2" requests page "3".
											int curpage = Integer.valueOf(cupage) + 1;// +1代表获取下一页的数据
											// GetNews blocks on the network here, off the main
											// thread; its list, possibly empty, becomes msg.obj.
											Message message = handler.obtainMessage(1, GetNews(curpage + ""));
											handler.sendMessage(message);
										}
									});
									thread.start();
								}
							}
						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						}
					});
				} else {
					/* 当前暂无新的活动 */
					AlertDialog.Builder builder = new AlertDialog.Builder(
							LastestActivity.this);

					// GetNews also returns an empty list when it gets no response or cannot parse
					// the first item, so this dialog appears in those cases as well.
					builder.setMessage("当前暂无最新活动");

					// Not cancelable, so only the button closes it.
					builder.setCancelable(false);

					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

					builder.create().show();
				}
				break;
			case 1:
				// Clears the guard first so the next bottom scroll can request the following page.
				loading = false;
				newstemp = (List<Newsbean>) msg.obj;
				// An empty page adds nothing; the last item keeps its old currentpage, so reaching
				// the bottom again requests the same page again.
				for (Newsbean newsitem : newstemp) {
					newslist.add(newsitem);
				}
				// Refreshes the rows; the scroll listener then reads the new last item's page
				// numbers.
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_news);
		flag = CONST.LASESTNEWS_MAIN;// 打开时先显示列表
		// Without a network nothing is fetched, so the list stays empty and no dialog is shown.
		if (CheckNetworkState())
			inthread();
		// The voice extra makes backClick simply finish instead of opening CarFriendActivity or
		// returning to the list.
		isVoice = getIntent().getBooleanExtra("voice", false);
		// 禁止默认的页面统计方式，这样将不会再自动统计Activity
		MobclickAgent.openActivityDurationTrack(false);
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(7)
	protected void findViewById() {
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		// Title text comes from the mcontent preference, with the default shown, prefixed by a run
		// of spaces.
		String mcontent = "                                                          "
				+ SpUtil.getPreferences("mcontent", "斯柯达关爱");
		tvMyTitle.setText(mcontent);
		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		ibBack = (LinearLayout) findViewById(R.id.ibBack);// 返回
		tvTitle_second.setText(R.string.lasestnews);
		tvTitle_first.setVisibility(View.GONE);

		ibBack.setOnClickListener(this);

		// Fresh empty lists until message 0 replaces newslist.
		newslist = new ArrayList<Newsbean>();
		newstemp = new ArrayList<Newsbean>();
		newsinfotitle = (TextView) findViewById(R.id.newsinfotitle);

		newslistView = (ListView) findViewById(R.id.lv_news);

		content_lasestnews = (RelativeLayout) findViewById(R.id.content_lasestnews);// 最新活动列表
		content_news = (RelativeLayout) findViewById(R.id.content_newsweb);// 活动详情
		newsweb = (WebView) findViewById(R.id.news_webview);

		// 0 is a fully transparent color, so the layout behind the page shows through.
		newsweb.setBackgroundColor(0);

		newsweb.getSettings().setJavaScriptEnabled(true);

		newsweb.setHorizontalScrollBarEnabled(false);
		newsweb.setVerticalScrollBarEnabled(false);

		// SINGLE_COLUMN fits page content to the view width.
		newsweb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		newsweb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads followed links in this same WebView, which then need not load them again.
				view.loadUrl(url);
				return true;
			}

			@Override
			@SuppressLint("NewApi")
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Defers to WebViewClient's default handling, which cancels the load on an SSL
				// error.
				super.onReceivedSslError(view, handler, error);
			};
		});

		newslistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// Slides the detail pane in over the list.
				showContentView(content_news, content_lasestnews);

				// arg2 is the row position and indexes newslist directly, because the adapter was
				// built on that list.
				Newsbean newsbean = newslist.get(arg2);
				newsweb.loadUrl(newsbean.getAddr());
				// Switches to detail mode before showTextMenu, so the menu is rebuilt with the
				// third entry for returning to the list.
				flag = CONST.NEWSCONTENT_MAIN;
				newsinfotitle.setText(newsbean.getTitle());
				tvTitle_second.setText("活动详情");
				showTextMenu();
			}
		});
		// Builds the title's popup menu for the current flag.
		showTextMenu();
	}

	/**
	 * Runs GetNews for page 1 off the main thread and posts the result as message 0. The worker
	 * also assigns newslist, which message 0 reassigns on the main thread.
	 */
	public void inthread() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				newslist = GetNews("1");
				Message message = handler.obtainMessage(0, newslist);
				handler.sendMessage(message);
			}
		});
		thread.start();
	}

	/*
	 * 返回类
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibBack:// 返回
			backClick();
			break;

		default:
			break;
		}
	}

	private void backClick() {
		// A voice-launched screen just closes, returning to whatever started it.
		if (isVoice) {
			finish();
		} else {
			// In list mode back opens CarFriendActivity and closes this screen; in detail mode it
			// returns to the list.
			if (flag == CONST.LASESTNEWS_MAIN) {
				Intent intent = new Intent(this, CarFriendActivity.class);
				startActivity(intent);
				finish();
			} else if (flag == CONST.NEWSCONTENT_MAIN) {
				showContentView(content_lasestnews, content_news);
				flag = CONST.LASESTNEWS_MAIN;
				tvTitle_first.setVisibility(View.GONE);
				tvTitle_second.setVisibility(View.VISIBLE);
				tvTitle_second.setText(R.string.lasestnews);
				showTextMenu();
			}
		}
	}

	/* 通信方式 连接网络,获取最新活动信息 */

	public List<Newsbean> GetNews(String page) {

		// Posts showpage=page to linknewspath and parses the reply as a JSON array of items. A
		// null reply gives an empty list. A missing key or malformed reply throws into the catch,
		// which keeps the items parsed so far; e.g. two good items followed by one without a title
		// yields a list of two.
		String path = UrlpathUtil.linknewspath;
		map=new HashMap<String,String>();
		lists = new ArrayList<Newsbean>();
		map.put("showpage", page);
		String info=HttpUtil.submitPostData(map, path);
		if(info!=null){
			try {
				JSONArray newies = new JSONArray(info);
				JSONObject newsitem;
				for (int i = 0; i < newies.length(); i++) {
					// opt returns the element at i; a non-object element fails the cast and ends
					// parsing in the catch.
					newsitem = (JSONObject) newies.opt(i);
					news = new Newsbean();
					news.setAddr(newsitem.getString("addr"));
					news.setBegindate(newsitem.getString("begindate"));
					news.setCurrentpage(newsitem.getString("currentpage"));
					news.setPagecount(newsitem.getString("pagecount"));
					news.setThumbnail(newsitem.getString("thumbnail"));
					news.setTitle(newsitem.getString("title"));
					news.setType(newsitem.getString("type"));
					lists.add(news);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Never null: empty when the request or the first item failed.
		return lists;

	}

	/** 实现布局切换动画 */
	private void showContentView(View inView, View outView) {
		// Hides outView and shows inView at once, then attaches a slide animation to each view.
		outView.setVisibility(View.GONE);
		inView.setVisibility(View.VISIBLE);
		outView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out));
		inView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in));
	}

	/** 实现菜单栏方法 */
	private void tvSecondTitleVisible(int title) {
		tvTitle_first.setVisibility(View.GONE);
		tvTitle_second.setVisibility(View.VISIBLE);
		tvTitle_second.setText(title);
	}

	private void tvFirstTitleVisible(int title) {
		tvTitle_second.setVisibility(View.GONE);
		tvTitle_first.setVisibility(View.VISIBLE);
		tvTitle_first.setText(title);
	}

	public void changeTitleimg() {
		// Puts head_image back on the title's right in place of head_img2, which is set while the
		// menu is open; called when the popup closes.
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);
		// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示;
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);// 画在右边
	}

	private void showTextMenu() {
		String[] titles = null;
		// List mode offers two entries, opening MainActivity and CarFriendActivity; detail mode
		// adds a third that returns to the list.
		if (flag == CONST.LASESTNEWS_MAIN) {
			tvSecondTitleVisible(R.string.lasestnews);
			titles = new String[] { getString(R.string.mobilecare_firstview),
					getString(R.string.carfriend) };
		} else if (flag == CONST.NEWSCONTENT_MAIN) {
			titles = new String[] { getString(R.string.mobilecare_firstview),
					getString(R.string.carfriend),
					getString(R.string.lasestnews) };
		}
		// Each call replaces this listener; it shows whatever menu the popMenu field holds at
		// click time.
		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable drawable3 = getResources().getDrawable(
						R.drawable.head_img2);
				// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示;
				drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
						drawable3.getMinimumHeight());

				// Swaps to head_img2 while the menu is open; the dismiss listener below swaps it
				// back.
				tvTitle_second.setCompoundDrawables(null, null, drawable3, null);// 画在右边
				popMenu.showAsDropDown(v);
			}
		});

		// A new PopMenu on each call, so its items follow the flag at the time of the call.
		popMenu = new PopMenu(LastestActivity.this);
		popMenu.addItems(titles);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// arg2 is the entry position in titles: 0 opens MainActivity, 1 opens
				// CarFriendActivity, and 2 returns to the list, an entry present only in detail
				// mode.
				switch (arg2) {
				case 0:
					Intent intent = new Intent(LastestActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
					break;
				case 1:
					Intent intent1 = new Intent(LastestActivity.this,
							CarFriendActivity.class);
					startActivity(intent1);
					finish();
					break;
				case 2:
					if (flag == CONST.NEWSCONTENT_MAIN) {
						showContentView(content_lasestnews, content_news);
						flag = CONST.LASESTNEWS_MAIN;
						tvTitle_first.setVisibility(View.GONE);
						tvTitle_second.setVisibility(View.VISIBLE);
						tvTitle_second.setText(R.string.lasestnews);
						// Dismisses this menu before showTextMenu replaces popMenu, because the
						// dismiss at the end then refers to the new menu.
						popMenu.dismiss();
						showTextMenu();
					}
					break;
				}
				popMenu.dismiss();
			}
		});
		// popupWindow is a static field of PopMenu, so this listener is set on whichever window it
		// holds at this point.
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				changeTitleimg();
			}
		});
	}
}
