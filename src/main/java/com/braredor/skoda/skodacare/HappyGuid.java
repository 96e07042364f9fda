/*
 * Shows nearby user shares on a Baidu map and in an expandable list grouped by subject, and lets a
 * logged-in user post a new share at the current map position. findViewById builds the six groups,
 * opens a loading dialog and starts location. Each non-null location fix centres the map and sends
 * message 100, which fetches shares on a worker thread and stores them through UserShare; message
 * 200 then dismisses the dialog. The dismiss listener reads the stored list, builds the map
 * overlay (message 300) and fills the list. Posting follows a similar chain: startshare, message
 * 400 on a thread, message 500, then the second dialog's dismiss listener reads "shareState" from
 * preferences.
 */
package com.braredor.skoda.skodacare;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.adapter.MyExpandAdapter;
import com.braredor.skoda.skodacare.define.UserBean;
import com.braredor.skoda.skodacare.domain.UserShare;
import com.braredor.skoda.skodacare.inter.IntShowHappyPopByList;
import com.braredor.skoda.skodacare.manager.HttpUtil;
import com.braredor.skoda.skodacare.map.HappyGuidOverlayItem;
import com.braredor.skoda.skodacare.map.HappyItemizedOverlay;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HappyGuid extends BaseActivity implements IntShowHappyPopByList {

	public static String LOG = "HappyGuid";

	SkodaCareApp app;

	/**
	 * One entry per list group, with the keys "img" and "name" holding drawable and string
	 * resource ids; group index i stands for subject code i+1.
	 */
	public List<Map<String, Integer>> parentData = null;
	/**
	 * Six buckets of share rows, in the same order as parentData; each row is a map with subject,
	 * name, content, lat and lon strings. It is cleared and refilled by getChildData(List).
	 */
	private List<List<Map<String, String>>> childData = new ArrayList<List<Map<String,String>>>();

	private ExpandableListView expandableListView;
	private MyExpandAdapter adapter;
	private LayoutInflater mInflater;
	/**
	 * Subject code per share, keyed by the share's position in the list last grouped; passed to
	 * the map overlay in message 300.
	 */
	public Map<Integer, String> imageData = new HashMap<Integer, String>();

	// 定位相关变量
	LocationClient mLocClient;
	private MapController mMapController;
	private Drawable marker;
	

	// 覆盖物相关
	private HappyItemizedOverlay happyGuidOverlay;
	private HappyGuidOverlayItem guidOverlayItem;

	private MapView mMapView;
	private MyLocationOverlay myLocationOverlay;
	private View popView;
	private EditText etContent;
	private Spinner etSubject;
	private TextView tvContent, tvName,tvMyTitle;

	private LinearLayout ibBack;

	// 定位相关
	LocationData locData = null;
	/**
	 * Registered with mLocClient in initMap, so it exists before any fix arrives.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private MKSearch mkSearch = null;
	private TextView tvTitle_first, tvTitle_second, tvStartShare;
	private PopMenu popMenu;
	private ProgressDialog progressDialog,progressDialog2;
	private LinearLayout llHappyGuid, llShare;
	/**
	 * "-1" when the activity was started without a "shareid" extra; handed to the overlay in
	 * message 300.
	 */
	private String radii, shareID;
	private List<HappyGuidOverlayItem> overlayItems = new ArrayList<HappyGuidOverlayItem>();
	/**
	 * Shares read back from UserShare when the loading dialog closes; these are the shares drawn
	 * on the map.
	 */
	private List<UserShare> mUserShares = new ArrayList<UserShare>();
	private Boolean isMapComplete = false, isShowMap = true;
	/**
	 * isMapShow is true while the map, not the list, is visible; the mode button and list clicks
	 * flip it. isVoice makes the back button simply finish.
	 */
	private boolean isCompelte = false, isMapShow = true,isVoice;
	private ExpandableListView elvHappy;// HappyGuid Show List
	private TextView tvHappyMode, tvHappyShare;// HappyGuid Mode.
	private boolean isLogin = false;
	private UserBean loginInfo;
	/**
	 * Spinner labels; message 400 turns the chosen label into the numeric subject code sent to the
	 * server.
	 */
	private String[] shareContent = { "停车场", "天下美食", "休闲娱乐", "运动健身",
			"生活服务" };
	private ArrayAdapter<String> sadapter;
	/**
	 * True while the share-entry panel replaces the map and list panel.
	 */
	private boolean isShowShareContent = false;
	/**
	 * Filled by positionInfoParse2List on the fetch thread; getDistance and the map-mode switch
	 * read it.
	 */
	private List<UserShare> userShareList;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.happyguid);
		app = ((SkodaCareApp) this.getApplication());
		loginInfo = app.getLoginInfo();

		// Turns off automatic activity timing, so page statistics come only from the onPageStart
		// and onPageEnd calls in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);

		CURRENT_FRAGMENT = "HappyGuid";

		userShareList = new ArrayList<UserShare>();
		
		// Read in backClick: when true, back just finishes instead of opening SellActivity.
		isVoice = getIntent().getBooleanExtra("voice", false);
	}

	@Override
	protected void findViewById() {

		SlidingMenu sm = getSlidingMenu();
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		
		tvMyTitle=(TextView)this.findViewById(R.id.tvTitle);
		// The stored "mcontent" preference, or the default text, is shown after a run of leading
		// spaces.
		String mcontent="                                                          "+SpUtil.getPreferences("mcontent", "斯柯达关爱");
		tvMyTitle.setText(mcontent);
		// sharecontent
		tvStartShare = (TextView) findViewById(R.id.tv_startshare);
		etContent = (EditText) findViewById(R.id.et_share_content);
		etSubject = (Spinner) findViewById(R.id.et_share_type);

		sadapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item_layout, shareContent);
		expandableListView = (ExpandableListView) this
				.findViewById(R.id.elv_happyguid);
		sadapter.setDropDownViewResource(R.layout.simple_spinner_item);
		etSubject.setAdapter(sadapter);
		// Index 0 is preselected, so a subject label is always selected when message 400 reads it.
		etSubject.setSelection(0, true);

		tvStartShare.setOnClickListener(this);

		// 覆盖物相关
		mInflater = LayoutInflater.from(this);
		// One pop view is reused for every marker and list click; it is added to and removed from
		// mMapView as needed.
		popView = mInflater.inflate(R.layout.happyguid_mappop, null);
		marker = this.getResources().getDrawable(R.drawable.lvbiao);

		tvTitle_first = (TextView) this.findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) this.findViewById(R.id.tvTitle_second);
		ibBack = (LinearLayout) this.findViewById(R.id.ibBack);
		ibBack.setOnClickListener(this);

		tvTitle_second.setText("开心路标");
		tvTitle_first.setVisibility(View.GONE);
		this.showTextMenu();

		llShare = (LinearLayout) findViewById(R.id.ll_content_share);
		llHappyGuid = (LinearLayout) findViewById(R.id.ll_content_happyguid);
		mMapView = (MapView) findViewById(R.id.map_happyguid);
		elvHappy = (ExpandableListView) findViewById(R.id.elv_happyguid);
		tvHappyMode = (TextView) findViewById(R.id.tv_happyshare_mode);
		tvHappyShare = (TextView) findViewById(R.id.tv_happyshare);

		tvHappyMode.setText("分享列表");
		tvHappyShare.setText("分享");

		tvHappyMode.setOnClickListener(this);
		tvHappyShare.setOnClickListener(this);
		
		// Without a "shareid" extra the overlay gets "-1". With one, the map is shown first and
		// isMapShow records that it is.
		this.shareID = this.getIntent().getStringExtra("shareid");
		if(this.shareID==null){
			this.shareID="-1";
		}else{
			elvHappy.setVisibility(View.GONE);
			mMapView.setVisibility(View.VISIBLE);
			tvHappyMode.setText("分享列表");
			isMapShow = true;
		}
		

		// getChildData() must run before initMap: message 200, which a null location fix sends,
		// dismisses progressDialog, and that dialog is only created here.
		getParentData();
		getChildData();
		initMap();
	}

	/**
	 * Rebuilds the adapter from the current parentData and childData, so each call shows whatever
	 * the last getChildData(List) grouped.
	 */
	private void initExpandList() {
		this.adapter = new MyExpandAdapter(this, parentData, childData);
		expandableListView.setAdapter(adapter);

		expandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition, long id) {
						// Takes the shared pop view off the map before adding it again at the new
						// position.
						if (mMapView.getChildCount() > 0) {
							mMapView.removeView(popView);
						}
						tvName = (TextView) popView
								.findViewById(R.id.happy_mappop_username);
						tvContent = (TextView) popView
								.findViewById(R.id.happy_mappop_content);
						ImageView ivImage = (ImageView) popView
								.findViewById(R.id.happy_mappop_image);
						// The icon follows the row's subject code, "1" to "6", in the same order
						// as the list groups. Any other code leaves the previous icon in place.
						if (mUserShares != null) {
							String name = childData.get(groupPosition)
									.get(childPosition).get("name");
							String content = childData.get(
									groupPosition).get(childPosition)
									.get("content").trim();
							tvName.setText(name);
							tvContent.setText(content);
							if (childData.get(groupPosition).get(
									childPosition).get("subject")
									.equals("1")) {
								ivImage.setBackgroundResource(R.drawable.jiayouzhan);
							} else if (childData.get(groupPosition)
									.get(childPosition).get("subject")
									.equals("2")) {
								ivImage.setBackgroundResource(R.drawable.tingchechang);
							} else if (childData.get(groupPosition)
									.get(childPosition).get("subject")
									.equals("3")) {
								ivImage.setBackgroundResource(R.drawable.tianxiameishi);
							} else if (childData.get(groupPosition)
									.get(childPosition).get("subject")
									.equals("4")) {
								ivImage.setBackgroundResource(R.drawable.xiuxianyule);
							} else if (childData.get(groupPosition)
									.get(childPosition).get("subject")
									.equals("5")) {
								ivImage.setBackgroundResource(R.drawable.yundongjianshen);
							} else if (childData.get(groupPosition)
									.get(childPosition).get("subject")
									.equals("6")) {
								ivImage.setBackgroundResource(R.drawable.shenghuofuwu);
							}
							String strLat = childData.get(groupPosition)
									.get(childPosition).get("lat");
							String strLon = childData.get(groupPosition)
									.get(childPosition).get("lon");
							// An empty or non-numeric lat or lon string throws
							// NumberFormatException here.
							double shareLat = Double.valueOf(strLat);
							double shareLon = Double.valueOf(strLon);
							// GeoPoint takes microdegrees, so for example latitude 39.915 becomes
							// 39915000.
							GeoPoint shareGeo = new GeoPoint(
									(int) (shareLat * 1E6),
									(int) (shareLon * 1E6));
							// Anchors the pop's bottom centre 75 pixels above the share's point.
							MapView.LayoutParams layoutParam = new MapView.LayoutParams(
									MapView.LayoutParams.WRAP_CONTENT,
									MapView.LayoutParams.WRAP_CONTENT, shareGeo, 0,
									-75, MapView.LayoutParams.BOTTOM_CENTER);
							mMapView.addView(popView, layoutParam);
							popView.setVisibility(View.VISIBLE);
							mMapController.animateTo(shareGeo);
							elvHappy.setVisibility(View.GONE);
							mMapView.setVisibility(View.VISIBLE);
							tvHappyMode.setText("分享列表");
							// The list is on screen when a child is clicked, so this flip sets the
							// flag back to map mode.
							isMapShow = !isMapShow;
						}
						return false;
					}
				});

	}

	/**
	 * Shows a loading dialog that the user can't cancel; the rest of the loading happens in its
	 * dismiss listener, which runs when message 200 closes the dialog. That listener reads the
	 * list stored by positionInfoParse2List, sends message 300 to draw markers, regroups the rows
	 * and builds the list adapter.
	 */
	private void getChildData() {
		// 显示数据的过程
		progressDialog = new ProgressDialog(HappyGuid.this);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("           正在加载");
		progressDialog.show();
		progressDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {

						mUserShares = UserShare.getUserShareList();
						handler.sendEmptyMessage(300);
						getChildData(mUserShares);
						initExpandList();
					}
				});
	}

	/**
	 * Sorts the given shares into six buckets by subject code "1" to "6". A share with any other
	 * code is left out of the list but still uses an index i. An empty input gives six empty
	 * groups. A null subject throws NullPointerException at equals.
	 */
	private void getChildData(List<UserShare> mUserShares) {
		this.childData.clear();
		List<Map<String, String>> maps1 = new ArrayList<Map<String, String>>(), maps2 = new ArrayList<Map<String, String>>(), maps3 = new ArrayList<Map<String, String>>(), maps4 = new ArrayList<Map<String, String>>(), maps5 = new ArrayList<Map<String, String>>(), maps6 = new ArrayList<Map<String, String>>();
		int i = 0;
		Map<String, String> map = null;
		// For example, shares with subjects "3", "1", "3" give imageData {0:"3", 1:"1", 2:"3"},
		// one row in group 0 and two rows in group 2.
		for (UserShare userShare : mUserShares) {
			map = new HashMap<String, String>();
			String subject = userShare.getSubject();
			map.put("subject", subject);
			map.put("name", userShare.getUserName());
			map.put("content", userShare.getContent());
			map.put("lat", userShare.getLat());
			map.put("lon", userShare.getLon());
			if (subject.equals("1")) {
				this.imageData.put(i, "1");
				maps1.add(map);
			} else if (subject.equals("2")) {
				this.imageData.put(i, "2");
				maps2.add(map);
			} else if (subject.equals("3")) {
				this.imageData.put(i, "3");
				maps3.add(map);
			} else if (subject.equals("4")) {
				this.imageData.put(i, "4");
				maps4.add(map);
			} else if (subject.equals("5")) {
				this.imageData.put(i, "5");
				maps5.add(map);
			} else if (subject.equals("6")) {
				this.imageData.put(i, "6");
				maps6.add(map);
			}
			i++;
		}
		this.childData.add(maps1);
		this.childData.add(maps2);
		this.childData.add(maps3);
		this.childData.add(maps4);
		this.childData.add(maps5);
		this.childData.add(maps6);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ibBack:
			backClick();
			break;
		case R.id.tv_startshare:
			String content = etContent.getEditableText().toString();
			// An empty entry brings up a prompt, and nothing is sent.
			if (content == null || "".equals(content)) {
				showPromptDialog(this, "分享内容不能为空。");
			} else {
				startshare();
			}
			break;
		case R.id.tv_happyshare_mode:
			// Going from map to list, only shares near the visible map area are grouped (see
			// getDistance). Going back to the map regroups the full fetched list.
			if (isMapShow) {
				elvHappy.setVisibility(View.VISIBLE);
				mMapView.setVisibility(View.GONE);
				tvHappyMode.setText("分享地图");
				isMapShow = !isMapShow;
				tvTitle_second.setText("开心路标");
				getChildData(getDistance());
			} else {
				this.getChildData(userShareList);
				elvHappy.setVisibility(View.GONE);
				mMapView.setVisibility(View.VISIBLE);
				tvHappyMode.setText("分享列表");
				isMapShow = !isMapShow;
				tvTitle_second.setText("开心路标");
			}
			// The adapter is rebuilt through the handler, after the regrouping above has finished.
			handler.sendEmptyMessage(1001);
			break;
		case R.id.tv_happyshare:
			tvTitle_second.setText("开心路标");
			isLogin = SpUtil.getPreferences("isLogin", false);
			// The panel switch uses appContext.isLogin(), not the isLogin value read from
			// preferences on the line above.
			if (appContext.isLogin()) {
				if (!isShowShareContent) {
					llHappyGuid.setVisibility(View.GONE);
					llShare.setVisibility(View.VISIBLE);
					isShowShareContent = true;
				}
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Turns two screen pixels into map points: a fixed start at (20, 200) and an end at
	 * ((width-20)/2, (height-200)/2). For a 1080x1920 screen the end is (530, 860). The distance
	 * between the two points, in whole metres, is the radius. A share is kept when its distance
	 * from the end point is within that radius. The end point is also written into locData, so a
	 * later share post uses it as its position.
	 */
	public List<UserShare> getDistance() {
		Projection projection = mMapView.getProjection();
		GeoPoint startGeo = projection.fromPixels(20, 200);
		GeoPoint endGeo = projection.fromPixels(
				(this.getScreenWidth() - 20) / 2,
				(this.getScreenHeight() - 200) / 2);
		this.locData.latitude = endGeo.getLatitudeE6() / 1E6;
		this.locData.longitude = endGeo.getLongitudeE6() / 1E6;
		int dis_distance = (int) DistanceUtil.getDistance(startGeo, endGeo);
		int ne_distance;
		List<UserShare> mUserlists = new ArrayList<UserShare>();
		for (UserShare userShare : userShareList) {
			ne_distance = (int) DistanceUtil.getDistance(endGeo, new GeoPoint(
					(int) (userShare.getDoubleLat() * 1E6), (int) (userShare
							.getDoubleLon() * 1E6)));
			if (dis_distance >= ne_distance) {
				mUserlists.add(userShare);
			}
		}
		return mUserlists;
	}

	/**
	 * The POST runs on a thread started by message 400; message 500 closes this dialog, and then
	 * the dismiss listener reports the result saved under "shareState".
	 */
	private void startshare() {
		progressDialog2 = new ProgressDialog(HappyGuid.this);
		progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog2.setMessage("正在加载");
		progressDialog2.show();
		handler.sendEmptyMessage(400);
		progressDialog2
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						String state = SpUtil.getPreferences("shareState", "");
						// Only the state "1" counts as success; an empty or any other state shows
						// the failure prompt.
						if (state.equals("1")) {
							showPromptDialog(HappyGuid.this, "分享成功");
							if (isShowShareContent) {
								llShare.setVisibility(View.GONE);
								llHappyGuid.setVisibility(View.VISIBLE);
								isShowShareContent = false;
								etContent.setText("");
							}
						} else {
							showPromptDialog(HappyGuid.this, "分享失败");
						}
					}
				});
	}

	/**
	 * Back first closes the share panel if it is open; only then does it leave for SellActivity.
	 * Coming from voice skips both and just finishes.
	 */
	private void backClick() {
		if(isVoice){
			finish();
		}else{
			if (isShowShareContent) {
				llShare.setVisibility(View.GONE);
				llHappyGuid.setVisibility(View.VISIBLE);
				isShowShareContent = false;
			} else {
				Intent intent = new Intent(HappyGuid.this, SellActivity.class);
				startActivity(intent);
				HappyGuid.this.setContentView(R.layout.ncontent);
				finish();
			}
		}
	}

	/**
	 * Builds the six fixed groups. Their order must match the subject codes "1" to "6" used in
	 * getChildData(List) and in the list-click icon choice.
	 */
	private void getParentData() {

		parentData = new ArrayList<Map<String, Integer>>();

		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("img", R.drawable.jiayouzhan);
		map.put("name", R.string.jiayouzhan);
		parentData.add(map);
		Map<String, Integer> map1 = new HashMap<String, Integer>();
		map1.put("img", R.drawable.tingchechang);
		map1.put("name", R.string.tingchechang);
		parentData.add(map1);
		Map<String, Integer> map2 = new HashMap<String, Integer>();
		map2.put("img", R.drawable.tianxiameishi);
		map2.put("name", R.string.tianxiameishi);
		parentData.add(map2);
		Map<String, Integer> map3 = new HashMap<String, Integer>();
		map3.put("img", R.drawable.xiuxianyule);
		map3.put("name", R.string.xiuxianyule);
		parentData.add(map3);
		Map<String, Integer> map4 = new HashMap<String, Integer>();
		map4.put("img", R.drawable.yundongjianshen);
		map4.put("name", R.string.yundongjianshen);
		parentData.add(map4);
		Map<String, Integer> map5 = new HashMap<String, Integer>();
		map5.put("img", R.drawable.shenghuofuwu);
		map5.put("name", R.string.sehnhuofuwu);
		parentData.add(map5);
	}

	public void changeTitleimg() {
		Drawable nav_up = getResources().getDrawable(R.drawable.head_image);
		// setCompoundDrawables uses the drawable's bounds, so they are set first to its minimum
		// size.
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, nav_up, null);
	}

	/**
	 * The title opens a two-entry drop-down: entry 0 goes to MainActivity, entry 1 goes to
	 * SellActivity, and both finish this activity. popMenu is built after the click listener is
	 * set, but the listener only reads it on a click, so it exists by then.
	 */
	private void showTextMenu() {
		String[] titles = { "斯柯达关爱首页", "经销商导航" };

		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Drawable nav_up = getResources().getDrawable(
						R.drawable.head_img2);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, nav_up, null);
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
					Intent intent = new Intent(HappyGuid.this, MainActivity.class);
					startActivity(intent);
					HappyGuid.this.setContentView(R.layout.ncontent);
					finish();
					break;
				case 1:
					Intent intent_1 = new Intent(HappyGuid.this, SellActivity.class);
					startActivity(intent_1);
					HappyGuid.this.setContentView(R.layout.ncontent);
					finish();
					break;

				default:
					break;
				}
				popMenu.dismiss();

			}

		});
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * Creates the app-wide BMapManager only once and reuses it afterwards. It then sets zoom 14,
	 * registers myListener and adds the location overlay before starting the client, so the first
	 * fix can already use them.
	 */
	private void initMap() {
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
					new SkodaCareApp.MyGeneralListener());
		}
		mMapController = mMapView.getController(); // 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		mMapView.setLongClickable(true);
		locData = new LocationData();
		mLocClient = new LocationClient(this);

		mMapView.setBuiltInZoomControls(false);
		
		mMapController.setZoom(14);
		mMapController.enableClick(true);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// The interval is in milliseconds: 6000000 ms is 6000 seconds between updates.
		option.setScanSpan(6000000);// 设置定位为6000秒跟新一次数据
		mLocClient.setLocOption(option);

		myLocationOverlay = new MyLocationOverlay(mMapView);
		myLocationOverlay.setData(locData);
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		mLocClient.start();

	}

	/**
	 * 定位监听，收到新位置时更新定位数据并把地图中心移到该位置
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Without a fix, message 200 ends the loading with no fetch, and the list is filled
			// from whatever UserShare already holds.
			if (location == null)
				handler.sendEmptyMessage(200);
			else {
				System.out.println("latitude:  " + location.getLatitude());
				System.out.println("longitude:  " + location.getLongitude());
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();
				locData.accuracy = location.getRadius();
				locData.direction = location.getDerect();

				myLocationOverlay.setData(locData);
				// Double.MIN_VALUE prints as "4.9E-324"; a coordinate equal to it is set to 0.0
				// before the map is centred.
				if ("4.9E-324".equals(String.valueOf(locData.latitude)))
					locData.latitude = 0.0;
				if ("4.9E-324".equals(String.valueOf(locData.longitude)))
					locData.longitude = 0.0;
				try {
					mMapView.refresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMapController.setCenter(new GeoPoint(
						(int) (locData.latitude * 1E6),
						(int) (locData.longitude * 1E6)));
				// Each non-null fix starts a fresh network check and fetch.
				handler.sendEmptyMessage(100);
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

	/**
	 * Parses a JSON array of shares into a new userShareList, then stores that list in UserShare.
	 * Runs on the fetch thread. On a JSONException both lists stay as they were.
	 */
	public void positionInfoParse2List(String json) {

		List<UserShare> shares = new ArrayList<UserShare>();
		try {
			JSONArray jsonarray = new JSONArray(json);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonObj = (JSONObject) jsonarray.opt(i);
				// Missing keys come back from optString as empty strings, not null.
				String userID = jsonObj.optString("vid");
				String userName = jsonObj.optString("username");
				String lat = jsonObj.optString("lat");
				String lon = jsonObj.optString("lon");
				String subject = jsonObj.optString("subject");
				String content = jsonObj.optString("content");
				String strShareID = jsonObj.optString("shareid");
				UserShare userShare = new UserShare(userID, userName, lat, lon,
						subject, content, strShareID);
				shares.add(userShare);
			}
			// The list is assigned only after every element has been parsed.
			userShareList = shares;
			UserShare.setUserShareList(userShareList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called back by the overlay, which gets this activity through setOnRemoveView in message 300;
	 * it takes the shared pop view off the map and hides it.
	 */
	@Override
	public void removeView(MapView mapView) {
		if (popView != null) {
			mMapView.removeView(popView);
			popView.setVisibility(View.GONE);
		}
	}

	/* 地图 */

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// The location client is stopped before the map is destroyed, so no later fix reaches the
		// destroyed map.
		if (mLocClient != null)
			mLocClient.stop();
		mMapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		// The shared map manager is stopped while this screen is paused and started again in
		// onResume.
		if (app.mBMapManager != null) {
			app.mBMapManager.stop();
		}
		super.onPause();
		
		MobclickAgent.onPageEnd("开心路标");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		if (app.mBMapManager != null) {
			app.mBMapManager.start();
		}
		super.onResume();
		
		MobclickAgent.onPageStart("开心路标");
		MobclickAgent.onResume(this);

	}

	public int sid = 1;
	private String content, subject;

	/**
	 * Runs on the main thread and links the loading and sharing steps by message code: 100 checks
	 * the network and fetches, 200 ends loading, 300 draws markers, 400 posts a share, 500 ends
	 * posting and 1001 rebuilds the list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {

			switch (msg.what) {
			case 100:
				// With no network, the only button leaves for SellActivity and finishes this
				// activity.
				if (!CheckNetworkState()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(HappyGuid.this);
					builder.setMessage("网络不可用！");
					builder.setCancelable(false);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(HappyGuid.this,
											SellActivity.class);
									startActivity(intent);
									HappyGuid.this
											.setContentView(R.layout.ncontent);
									finish();
								}
							});
					builder.create();
					builder.show();
				} else {

					new Thread(new Runnable() {
						@Override
						public void run() {
							String urlpath = UrlpathUtil.linksharelistpath;
							Map<String, String> params = new HashMap<String, String>();
							params.put("lat",
									String.valueOf(HappyGuid.this.locData.latitude));
							params.put("lon",
									String.valueOf(HappyGuid.this.locData.longitude));
							// The fetch asks for shares within a fixed radius of "30000000" around
							// the current locData position.
							params.put("radii", "30000000");
							String response = HttpUtil.submitPostData(params,
									urlpath);
							if (response != null) {
								Log.i(LOG, response);
							}
							if (response != null) {
								positionInfoParse2List(response);
							}
							// The 2000 ms delay gives the stored list time to be set before
							// message 200 dismisses the dialog and the dismiss listener reads
							// it. A failed request ends the loading as well.
							HappyGuid.this.handler.sendEmptyMessageDelayed(200, 2000);
						}
					}).start();
				}
				break;
			case 200:
				isCompelte = true;
				// Dismissing the dialog fires its listener in getChildData(), which draws the
				// markers and fills the list.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Log.i(LOG, "" + UserShare.getUserShareList().size());
				break;
			case 300:
				// A new overlay is built and added every time this message runs, from the shares
				// in mUserShares.
				happyGuidOverlay = new HappyItemizedOverlay(marker, mMapView,
						HappyGuid.this, popView, shareID, imageData);
				overlayItems = new ArrayList<HappyGuidOverlayItem>();
				for (final UserShare info : mUserShares) {
					overlayItems.add(new HappyGuidOverlayItem(info));
				}
				happyGuidOverlay.addItems(overlayItems);
				happyGuidOverlay.setOnRemoveView(HappyGuid.this);
				mMapView.getOverlays().add(happyGuidOverlay);
				mMapView.refresh();
				break;
			case 400:
				new Thread() {
					@Override
					public void run() {
						String urlpath = UrlpathUtil.loadsallerpath;
						Map<String, String> params = new HashMap<String, String>();
						// The EditText and Spinner are read from this worker thread, after the
						// click that sent message 400.
						content = etContent.getEditableText()
								.toString();
						subject = etSubject.getSelectedItem()
								.toString();

						System.out.println("content:" + content);
						// Turns the spinner label into the subject code that matches the list
						// groups; the labels in shareContent map to "2" through "6".
						if (subject.equals("加油站")) {
							subject = "1";
						} else if (subject.equals("停车场")) {
							subject = "2";
						} else if (subject.equals("天下美食")) {
							subject = "3";
						} else if (subject.equals("休闲娱乐")) {
							subject = "4";
						} else if (subject.equals("运动健身")) {
							subject = "5";
						} else if (subject.equals("生活服务")) {
							subject = "6";
						}
						params.put("content", content);
						params.put("subject", subject);
						params.put("lon",
								String.valueOf(HappyGuid.this.locData.longitude));
						params.put("lat",
								String.valueOf(HappyGuid.this.locData.latitude));
						params.put("vid", UserBean.getVuserid());
						params.put("username", UserBean.getVusername());
						System.out.println("content:" + params.get("content"));
						String shareMessage = HttpUtil.submitPostData(params,
								urlpath);
						// An earlier share's state must not answer for this one.
						SpUtil.putPreferences("shareState", "");
						try {
							if (shareMessage != null) {
								JSONArray jsonarray = new JSONArray(
										shareMessage);
								// Only the first element's "state" is kept. A null or malformed
								// response still sends message 500, with "shareState" left empty.
								JSONObject obj = (JSONObject) jsonarray.opt(0);
								String state = obj.optString("state");
								SpUtil.putPreferences("shareState", state);
								handler.sendEmptyMessageDelayed(500, 500);
							} else {
								handler.sendEmptyMessageDelayed(500, 500);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessageDelayed(500, 500);
						}
					}
				}.start();
				break;

			case 500:
				// Dismissing fires the listener in startshare, which reads "shareState" and shows
				// the result.
				if (null != progressDialog2) {
					if (progressDialog2.isShowing()) {
						progressDialog2.dismiss();
					}
				}
				break;
			case 1001:
				initExpandList();
				break;
			default:
				break;
			}
		}
	};

}
