/*
 * Shows the dealers either as a list ordered by distance or as markers on a Baidu map, and one
 * toggle switches between the two. findViewById builds both views, starts a location client and
 * picks the first mode from the intent. The first location fix fills in each dealer's distance,
 * re-sorts sellInfos, refreshes the adapter and then stops the client. List rows, markers and
 * pop-ups all refer back to sellInfos, by position or by dealer id. sellID records which dealer's
 * pop-up is open, so that a fix does not pull the map away from it. The app-wide BMapManager is
 * created on demand and is started and stopped with this screen.
 */
package com.braredor.skoda.skodacare;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.adapter.SellEntryAdapter;
import com.braredor.skoda.skodacare.domain.SellInfo;
import com.braredor.skoda.skodacare.inter.IntAdp;
import com.braredor.skoda.skodacare.inter.IntPopViewClicked;
import com.braredor.skoda.skodacare.map.MyItemizedOverlay;
import com.braredor.skoda.skodacare.map.SellOverlayItem;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 经销商查询：经销商列表（由近到远）和经销商地图。Started from SellActivity without extras, or by
 * voice with type "VOICE", sellid and lat/lon (E6), which opens the map on that dealer's pop-up.
 * A tap on a pop-up plans the route to that dealer in RoutePlanActivity.
 */
public class NavigateActivity extends BaseActivity implements IntAdp,
		IntPopViewClicked {
	public static final String LOG = "NavigateActivity";
	SkodaCareApp app;
	private TextView tvMyTitle;
	private TextView tvTitle_first;
	private TextView tvTitle_second;
	private TextView tvMode;
	private LinearLayout ibBack;
	private PopMenu popMenu;
	private boolean isVoice;
	/**
	 * Records which view is showing. It is read by the mode toggle and by dispatchTouchEvent, and
	 * it changes only through showMap.
	 */
	private boolean isShowMap = false;

	private ListView lvSell;
	private SellEntryAdapter adapter;
	/** A copy of SellInfo.getSellInfos(), sorted by distance once a fix arrives. */
	private List<SellInfo> sellInfos;

	private MapView mMapView;
	private MapController mMapController;
	private Drawable marker;
	private View popView;
	private MyItemizedOverlay sellOverlay;
	/** "-1", or the dealer whose pop-up the overlay opened. */
	private String sellID = "-1";

	LocationClient mLocClient;
	LocationData locData;
	MyLocationOverlay myLocationOverlay;
	public MyLocationListenner myListener = new MyLocationListenner();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.navigate);
		app = (SkodaCareApp) getApplication();
		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = LOG;
		isVoice = getIntent().getBooleanExtra("voice", false);
	}

	@Override
	protected void findViewById() {
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		String mcontent = "                                                          "
				+ SpUtil.getPreferences("mcontent", "示例关爱");
		tvMyTitle.setText(mcontent);
		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_first.setVisibility(View.GONE);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		tvTitle_second.setText("经销商查询");
		showTextMenu();
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(this);
		tvMode = (TextView) findViewById(R.id.tv_navigate_mode);
		tvMode.setOnClickListener(this);

		lvSell = (ListView) findViewById(R.id.lv_sellentry);
		// Sorting the copy leaves the list that getSellInfos returned in its own order. The
		// SellInfo objects are shared, though, so distances set by the location listener are
		// visible through both lists.
		sellInfos = new ArrayList<SellInfo>(SellInfo.getSellInfos());
		adapter = new SellEntryAdapter(this, sellInfos);
		adapter.setDelegate(this);
		lvSell.setAdapter(adapter);

		mMapView = (MapView) findViewById(R.id.map_sell);
		// One pop-up view is inflated here and reused by every overlay that showSellOverlay
		// builds.
		popView = LayoutInflater.from(this).inflate(R.layout.sell_mappop, null);
		marker = getResources().getDrawable(R.drawable.lvbiao);
		initMap();

		// A voice search opens the map centred on the dealer it named, with its pop-up shown.
		if ("VOICE".equals(getIntent().getStringExtra("type"))) {
			// The lat and lon extras are already E6 integers, so they go straight into GeoPoint. A
			// missing extra reads as 0, which centres the map on 0,0.
			mMapController.setCenter(new GeoPoint(getIntent().getIntExtra("lat",
					0), getIntent().getIntExtra("lon", 0)));
			showMap(true);
			// A missing sellid extra passes null here, and that null then becomes both sellID and
			// the pop-up's tag.
			showSellOverlay(getIntent().getStringExtra("sellid"));
		} else {
			showMap(false);
			showSellOverlay("-1");
		}
	}

	/**
	 * Creates the app-wide BMapManager if no earlier screen did. It then sets zoom 12, adds the
	 * my-location overlay fed by locData and starts the location client. The client requests a fix
	 * every 5000 ms until the listener stops it after its first fix.
	 */
	private void initMap() {
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			app.mBMapManager.init(SkodaCareApp.strKey,
					new SkodaCareApp.MyGeneralListener());
		}
		mMapController = mMapView.getController();
		mMapView.setLongClickable(true);
		mMapView.setBuiltInZoomControls(false);
		mMapController.setZoom(12);
		mMapController.enableClick(true);
		locData = new LocationData();
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		myLocationOverlay = new MyLocationOverlay(mMapView);
		myLocationOverlay.setData(locData);
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		mLocClient.start();
	}

	/**
	 * Puts one marker per dealer on the map. A sellid other than "-1" opens that dealer's pop-up.
	 * The previous overlay and its pop-up are removed first.
	 */
	private void showSellOverlay(String sellid) {
		if (sellOverlay != null) {
			mMapView.getOverlays().remove(sellOverlay);
			mMapView.removeView(popView);
		}
		sellID = sellid;
		// A pop-up tap reports the tag, the dealer's id.
		popView.setTag(sellid);
		sellOverlay = new MyItemizedOverlay(marker, mMapView, this, popView,
				sellid);
		sellOverlay.setOnRemoveView(this);
		List<SellOverlayItem> items = new ArrayList<SellOverlayItem>();
		for (SellInfo info : sellInfos) {
			items.add(new SellOverlayItem(info));
		}
		sellOverlay.addItems(items);
		mMapView.getOverlays().add(sellOverlay);
		mMapView.refresh();
	}

	/**
	 * The mode button always names the other mode: 列表模式 while the map is showing, 地图模式 while the
	 * list is showing.
	 */
	private void showMap(boolean show) {
		isShowMap = show;
		if (show) {
			tvMode.setText("列表模式");
			lvSell.setVisibility(View.GONE);
			mMapView.setVisibility(View.VISIBLE);
		} else {
			tvMode.setText("地图模式");
			mMapView.setVisibility(View.GONE);
			lvSell.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The map icon of a list row shows that dealer on the map.
	 */
	@Override
	public void onItemRespClicked(int position) {
		// position is taken as an index into sellInfos in its current order, which after the first
		// fix is nearest first.
		SellInfo info = sellInfos.get(position);
		// The map is moved before it is made visible, so it opens already centred on the dealer.
		mMapController.animateTo(info.getGeoPoint());
		showMap(true);
		showSellOverlay(info.getSellID());
	}

	@Override
	public void onItemRespClicked(int position, int item) {
	}

	/**
	 * A tap on a dealer's pop-up plans the route to that dealer.
	 */
	@Override
	public void popViewClicked(String sellid) {
		// A linear search by id, in which the first match in the current order wins. An unknown id
		// does nothing and leaves this screen open.
		for (SellInfo info : sellInfos) {
			if (info.getSellID().equals(sellid)) {
				Intent intent = new Intent(this, RoutePlanActivity.class);
				// Coordinates go to RoutePlanActivity as E6 integers, truncated toward zero: a
				// longitude of 116.5 becomes 116500000 and a latitude of 39.25 becomes 39250000.
				intent.putExtra("sellLonE6", (int) (info.getSellLongitude() * 1E6));
				intent.putExtra("sellLatE6", (int) (info.getSellLatitude() * 1E6));
				intent.putExtra("sellName", info.getSellName());
				intent.putExtra("sellCityName", info.getSellCityName());
				// Forwarded so that RoutePlanActivity's back control also only finishes on a voice
				// path.
				intent.putExtra("voice", isVoice);
				startActivity(intent);
				// finish follows startActivity, so back from RoutePlanActivity does not land here.
				// Its back control starts a new NavigateActivity instead.
				finish();
				return;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ibBack:
			if (isVoice) {
				finish();
			} else {
				Intent intent = new Intent(this, SellActivity.class);
				startActivity(intent);
				setContentView(R.layout.ncontent);
				finish();
			}
			break;
		case R.id.tv_navigate_mode:
			// Only the visible view changes; the dealer overlay and sellID stay as they are.
			showMap(!isShowMap);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On the map the sliding menu opens only from the edge, so drags move the map.
		if (isShowMap) {
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		} else {
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Restores the closed-menu icon on the title's second label; the menu's dismiss listener calls
	 * it.
	 */
	public void changeTitleimg() {
		Drawable head_img = getResources().getDrawable(R.drawable.head_image);
		head_img.setBounds(0, 0, head_img.getMinimumWidth(),
				head_img.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, head_img, null);
	}

	private void showTextMenu() {
		final String[] titles = { getString(R.string.mobilecare_firstview), "经销商导航" };
		tvTitle_second.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Drawable head_img = getResources().getDrawable(
						R.drawable.head_img2);
				head_img.setBounds(0, 0, head_img.getMinimumWidth(),
						head_img.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, head_img, null);
				popMenu.showAsDropDown(v);
			}
		});

		popMenu = new PopMenu(this);
		popMenu.addItems(titles);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only positions 0 and 1 lead anywhere; any other position only dismisses the
				// menu.
				switch (position) {
				case 0:
					Intent intent = new Intent(NavigateActivity.this,
							MainActivity.class);
					startActivity(intent);
					NavigateActivity.this.setContentView(R.layout.ncontent);
					NavigateActivity.this.finish();
					break;
				case 1:
					Intent intent_1 = new Intent(NavigateActivity.this,
							SellActivity.class);
					startActivity(intent_1);
					NavigateActivity.this.setContentView(R.layout.ncontent);
					NavigateActivity.this.finish();
					break;
				}
				popMenu.dismiss();
			}
		});

		// popupWindow is static and shared with the other screens' PopMenus, so this listener
		// stays in effect until another screen sets its own.
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				changeTitleimg();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view keeps its own state in the same bundle and reads it back in
		// onRestoreInstanceState.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Stops a client that is still waiting, for example when the screen closes before any fix
		// arrives. After a fix, the listener has already stopped it.
		if (mLocClient != null)
			mLocClient.stop();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The map is paused first and the app-wide manager is stopped. onResume reverses both, in
		// the same order, before calling super.
		mMapView.onPause();
		if (app.mBMapManager != null) {
			app.mBMapManager.stop();
		}
		super.onPause();
		MobclickAgent.onPageEnd("经销商导航-经销商查询");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		if (app.mBMapManager != null) {
			app.mBMapManager.start();
		}
		super.onResume();
		MobclickAgent.onPageStart("经销商导航-经销商查询");
		MobclickAgent.onResume(this);
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null callback is ignored without stopping the client, so a later fix can still
			// arrive.
			if (location == null)
				return;
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
			myLocationOverlay.setData(locData);
			mMapView.refresh();
			// DistanceOfTwoPoints gives metres; the list shows km with two decimals.
			for (SellInfo info : sellInfos) {
				// For example, 12345.6 m: dividing by 10 gives 1234.56, Math.round gives 1235, and
				// dividing by 100.0 gives 12.35 km.
				info.setDistance(Math.round(DistanceOfTwoPoints(locData.latitude,
						locData.longitude, info.getSellLatitude(),
						info.getSellLongitude()) / 10) / 100.0);
			}
			// Sorts nearest first. Collections.sort is stable, so dealers at equal distances keep
			// their previous relative order.
			Collections.sort(sellInfos, new Comparator<SellInfo>() {
				@Override
				public int compare(SellInfo lhs, SellInfo rhs) {
					return Double.compare(lhs.getDistance(), rhs.getDistance());
				}
			});
			adapter.notifyDataSetChanged();
			// The map moves to the user only while no dealer is being shown.
			if ("-1".equals(sellID)) {
				// Degrees are turned into E6 integers by truncation, the same way as in
				// popViewClicked.
				mMapController.animateTo(new GeoPoint(
						(int) (locData.latitude * 1E6),
						(int) (locData.longitude * 1E6)));
			}
			// One fix is enough for the distances.
			mLocClient.stop();
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
