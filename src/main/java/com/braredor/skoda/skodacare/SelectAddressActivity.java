/*
 * Lets the user pick a route start or end point by dragging a marker on a Baidu map, then hands
 * the chosen name and coordinates back to RoutePlanActivity. loadViewLayout reads the route fields
 * from the incoming extras, sets up the map search, the location client and two touch paths. The
 * overlay listener spots a press on the placed mark and forwards the down and up events to
 * onTouch. onTouch moves the floating mark image, turns the drop point into a GeoPoint, starts a
 * reverse geocode and redraws the map mark. The first location fix centres the map while no
 * address is known, onGetAddrResult fills address and enables the select button, and onClick
 * writes the pick into the start or end fields before relaunching RoutePlanActivity and finishing.
 */
package com.braredor.skoda.skodacare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseActivity implements
		View.OnTouchListener, View.OnClickListener {
	protected static final String LOG = "SelectAddressActivity";
	public static final String SELECT_TYPE_KEY = "selectType";
	public static final int TYPE_FROM_ADDRESS = 0;
	public static final int TYPE_TO_ADDRESS = 1;
	SkodaCareApp app;
	/**
	 * Route start coordinates in microdegrees (degrees times 1e6, the GeoPoint E6 form), read from
	 * the extras and sent back unchanged unless this screen picks the start.
	 */
	private int startLatE6;
	private int startLonE6;

	private int endLatE6;
	private int endLonE6;

	private String startName;
	private String endName;

	/**
	 * Read from the "type" extra, default 0; equal to CONST.SELECT_START means the pick fills the
	 * start, any other value fills the end.
	 */
	private int type;

	private boolean startLocation;

	private LinearLayout ibBack;

	private String sellCityName;

	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	LocationData locData;
	MyLocationOverlay myLocationOverlay;
	MKSearch mSearch = new MKSearch();

	/**
	 * Address from the last successful reverse geocode; it stays null until then, and while it is
	 * null each location fix recentres the map and moves the mark.
	 */
	protected String address;

	private MapController mMapController;
	private View llMapView;
	private View overlayView;
	private TextView tipTextView;
	private MapView mMapView;
	private ItemizedOverlay<OverlayItem> selectItemizedOverlay;
	public GeoPoint locationPoint;
	private Button selectMapButton;
	private ImageView markImageView;

	protected Bundle myBundle;
	/**
	 * Coordinates of the last drop, stored in ACTION_UP before its address arrives.
	 */
	private int mapSelectResLatE6;

	private int mapSelectResLonE6;

	/**
	 * Set from the display metrics in loadViewLayout and used as the right and bottom limits when
	 * dragging the mark.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Raw screen coordinates of the previous touch event, so each move can be applied as a delta.
	 */
	int lastY;
	int lastX;
	/**
	 * Integer.MIN_VALUE marks "not measured yet" for the cached value in getTitleHeight.
	 */
	private int titleHeight = Integer.MIN_VALUE;
	private TextView tvTitle_second;
	private TextView tvMyTitle;
	private PopMenu popMenu;

	/**
	 * Views are looked up in initView instead, which loadViewLayout calls after setContentView.
	 */
	@Override
	protected void findViewById() {
	}

	/**
	 * Must run after setContentView(R.layout.select_address), since every lookup here depends on
	 * that layout; it also builds the title drop-down menu.
	 */
	private void initView() {
		CURRENT_FRAGMENT = "SelectAddressActivity";
		llMapView = findViewById(R.id.ll_map);
		overlayView = findViewById(R.id.v_overlay);
		tipTextView = (TextView) findViewById(R.id.tv_tip);
		mMapView = (MapView) findViewById(R.id.bmapView);
		markImageView = (ImageView) findViewById(R.id.iv_mark);
		selectMapButton = (Button) findViewById(R.id.btn_select);
		tipTextView.setText("拖动标记可选择地点");
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		tvTitle_second.setText("路线查询");
		showTextMenu();
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(this);
	}

	/**
	 * Creates the shared BMapManager on the application only if none exists, so later screens
	 * reuse it, then binds mSearch to it; loadViewLayout calls this before inflating the map
	 * layout.
	 */
	public void initEngineManager(Context context) {
		SkodaCareApp app = (SkodaCareApp) getApplication();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY", new SkodaCareApp.MyGeneralListener());
		}

		// Only the reverse-geocode callback does anything; every other search callback is empty.
		mSearch.init(app.mBMapManager, new MKSearchListener() {

			@Override
			public void onGetShareUrlResult(MKShareUrlResult shareUrlResult,
					int type, int error) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				// On a nonzero error only the number is shown; address stays as it was and the
				// button stays off until a drop is named.
				if (error != 0) {
					String str = String.format("错误号：%d", error);
					showPromptDialog(SelectAddressActivity.this, str);
				} else {
					selectMapButton.setEnabled(true);
					markImageView.setVisibility(View.INVISIBLE);
					address = res.strAddr;
					updateTipText(res.strAddr);
				}
			}
		});

	}

	/**
	 * Each touch first sets the sliding menu to margin mode, so dragging the mark or map away from
	 * the edge does not pull the menu open.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Any type other than SELECT_START gets the end-point label.
	 */
	private void updateTipText(String searchResultAddr) {
		if (type == CONST.SELECT_START) {
			tipTextView.setText("起点: " + searchResultAddr);
		} else {
			tipTextView.setText("终点: " + searchResultAddr);
		}
	}

	/**
	 * The back button returns the route fields unchanged with the received type; the select button
	 * first copies address and the last drop coordinates into the start or end fields, then sends
	 * type 501 instead.
	 */
	@Override
	public void onClick(View v) {
		if (v.equals(ibBack)) {
			Intent intent = new Intent(SelectAddressActivity.this,
					RoutePlanActivity.class);
			Bundle b = new Bundle();
			b.putInt("type", type);
			b.putString("startName", startName);
			b.putInt("startLatE6", startLatE6);
			b.putInt("startLonE6", startLonE6);
			b.putString("endName", endName);
			b.putInt("endLatE6", endLatE6);
			b.putInt("endLonE6", endLonE6);
			b.putString("sellCityName", sellCityName);
			intent.putExtras(b);
			startActivity(intent);
			this.setContentView(R.layout.ncontent);
			SelectAddressActivity.this.finish();
		}
		if (v.equals(selectMapButton)) {
			if (type == CONST.SELECT_START) {
				startName = address;
				startLatE6 = mapSelectResLatE6;
				startLonE6 = mapSelectResLonE6;
			} else {
				endName = address;
				endLatE6 = mapSelectResLatE6;
				endLonE6 = mapSelectResLonE6;
			}
			Intent intent = new Intent(SelectAddressActivity.this,
					RoutePlanActivity.class);
			Bundle b = new Bundle();
			b.putInt("type", 501);
			b.putString("startName", startName);
			b.putInt("startLatE6", startLatE6);
			b.putInt("startLonE6", startLonE6);
			b.putString("endName", endName);
			b.putInt("endLatE6", endLatE6);
			b.putInt("endLonE6", endLonE6);
			b.putString("sellCityName", sellCityName);
			intent.putExtras(b);
			startActivity(intent);
			this.setContentView(R.layout.ncontent);
			SelectAddressActivity.this.finish();
		}
	}

	/**
	 * set mark
	 */
	private void resetSelectMark(GeoPoint gp) {
		// Removes the first item of the old overlay and then the overlay itself, so the map never
		// shows more than one picked mark.
		if (selectItemizedOverlay != null) {
			ArrayList<OverlayItem> allItem = selectItemizedOverlay.getAllItem();
			if (allItem != null && !allItem.isEmpty()) {
				OverlayItem overlayItem = allItem.get(0);
				selectItemizedOverlay.removeItem(overlayItem);
			}
			mMapView.getOverlays().remove(selectItemizedOverlay);
		}
		// A fresh overlay is built each time; with a null point it stays empty but is still added.
		Drawable marker = getResources().getDrawable(R.drawable.select_icon);
		selectItemizedOverlay = new ItemizedOverlay<OverlayItem>(marker,
				mMapView);
		if (gp != null) {
			OverlayItem overlayItem = new OverlayItem(gp, "", "");
			selectItemizedOverlay.addItem(overlayItem);
		}
		mMapView.getOverlays().add(selectItemizedOverlay);
		mMapView.refresh();
		// The floating image is hidden so only the mark drawn by the map shows the spot.
		markImageView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns the centre of the bounding box of all item points, or null for an empty list; e.g.
	 * latitudes 30000000 and 32000000 give 31000000. Sums of two valid E6 values stay well inside
	 * int range.
	 */
	protected GeoPoint getCenter(List<? extends OverlayItem> geoList) {
		GeoPoint center = null;
		if (geoList.size() != 0) {
			int maxLat = geoList.get(0).getPoint().getLatitudeE6();
			int minLat = maxLat;
			int maxLon = geoList.get(0).getPoint().getLongitudeE6();
			int minLon = maxLon;
			for (OverlayItem capitalItem : geoList) {
				if (maxLat < capitalItem.getPoint().getLatitudeE6()) {
					maxLat = capitalItem.getPoint().getLatitudeE6();
				}

				if (minLat > capitalItem.getPoint().getLatitudeE6()) {
					minLat = capitalItem.getPoint().getLatitudeE6();
				}
				if (maxLon < capitalItem.getPoint().getLongitudeE6()) {
					maxLon = capitalItem.getPoint().getLongitudeE6();
				}
				if (minLon > capitalItem.getPoint().getLongitudeE6()) {
					minLon = capitalItem.getPoint().getLongitudeE6();
				}
			}
			center = new GeoPoint((maxLat + minLat) / 2, (minLon + maxLon) / 2);
		}
		return center;
	}

	/**
	 * Handles touches on the floating mark image itself as well as down and up events forwarded
	 * from the overlay listener; it always consumes the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int eventaction = event.getAction();
		switch (eventaction) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			// Centres the image on the raw touch X and puts its top at the raw Y minus the height
			// above the map, turning screen coordinates into the image's layout coordinates.
			markImageView.layout(lastX - markImageView.getWidth() / 2, lastY
					- getTitleHeight(), lastX + markImageView.getWidth() / 2, lastY
					- getTitleHeight() + markImageView.getHeight());
			updateTipText("位置获取中...");
			break;
		// The drop position is turned into a map point.
		case MotionEvent.ACTION_UP:
			// the mark's tip is at its bottom centre
			int[] location = new int[2];
			location[0] = markImageView.getLeft();
			location[1] = markImageView.getTop();

			// E.g. left 100, width 40, top 200, height 60 gives the tip pixel (120, 260).
			location[0] = location[0] + markImageView.getWidth() / 2;
			location[1] = location[1] + markImageView.getHeight();

			Projection projection = mMapView.getProjection();
			GeoPoint gpxy = projection.fromPixels(location[0], location[1]);
			// The reverse geocode runs asynchronously; onGetAddrResult later fills address and
			// enables the button, while the coordinates below are stored right away. Until then the
			// button is off, so an earlier address is never sent with these coordinates.
			selectMapButton.setEnabled(false);
			mSearch.reverseGeocode(gpxy);
			resetSelectMark(gpxy);
			mapSelectResLatE6 = gpxy.getLatitudeE6();
			mapSelectResLonE6 = gpxy.getLongitudeE6();
			break;
		// lastX and lastY are updated after each move, so every shift is the delta since the
		// previous event.
		case MotionEvent.ACTION_MOVE:
			// Moves always act on the mark image, whichever view delivered the event.
			if (v != markImageView) {
				v = markImageView;
			}
			int dx = (int) event.getRawX() - lastX;
			int dy = (int) event.getRawY() - lastY;

			int l = v.getLeft() + dx;
			int t = v.getTop() + dy;
			int r = v.getRight() + dx;
			int b = v.getBottom() + dy;
			// keep the mark inside the screen
			if (l < 0) {
				l = 0;
				r = l + v.getWidth();
			}
			if (r > screenWidth) {
				r = screenWidth;
				l = r - v.getWidth();
			}
			if (t < -100) {
				t = -100;
				b = t + v.getHeight();
			}
			if (b > screenHeight) {
				b = screenHeight;
				t = b - v.getHeight();
			}
			v.layout(l, t, r, b);
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Height of the window area above the map view.
	 */
	public int getTitleHeight() {
		// Measured lazily on the first call, which comes from a touch after layout, when the map's
		// height is known; e.g. a visible frame of 1800 and a map of 1600 give 200.
		if (titleHeight == Integer.MIN_VALUE) {
			Rect frame = new Rect();
			mMapView.getWindowVisibleDisplayFrame(frame);
			titleHeight = frame.height() - mMapView.getHeight();
		}
		return titleHeight;
	}

	@Override
	protected void loadViewLayout() {
		app = (SkodaCareApp) getApplication();
		// The engine and the search listener are set up before the map layout is inflated.
		initEngineManager(this);
		this.setContentView(R.layout.select_address);
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		// The title is padded with leading spaces; the default text is used if the preference is
		// not set.
		String mcontent = "                                                          "
				+ SpUtil.getPreferences("mcontent", "斯柯达关爱");
		tvMyTitle.setText(mcontent);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			type = b.getInt("type", 0);
			startName = b.getString("startName");
			startLatE6 = b.getInt("startLatE6");
			startLonE6 = b.getInt("startLonE6");
			endName = b.getString("endName");
			endLatE6 = b.getInt("endLatE6");
			endLonE6 = b.getInt("endLonE6");
			sellCityName = b.getString("sellCityName");
		}
		// Set to false just before the check below, so that block always runs here.
		startLocation = false;
		Display sDisplay = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();

		sDisplay.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		initView();
		selectMapButton.setOnClickListener(this);
		if (type == CONST.SELECT_START) {
			selectMapButton.setText("设为起点");
		} else {
			selectMapButton.setText("设为终点");
		}
		llMapView.setVisibility(View.VISIBLE);

		if (!startLocation) {
			mMapController = mMapView.getController();
			mMapView.setLongClickable(true);
			mLocClient = new LocationClient(this);
			mMapView.setBuiltInZoomControls(false);
			mMapController.setZoom(14);
			mMapController.enableClick(true);
			markImageView.setOnTouchListener(this);

			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			// The fix comes as bd09ll latitude and longitude in degrees, which the listener scales
			// by 1e6 into GeoPoints.
			option.setCoorType("bd09ll");
			// Asks for a fix every 5000 ms, but the listener stops the client after its first fix,
			// so each start yields one update.
			option.setScanSpan(5000);
			mLocClient.setLocOption(option);
			startLocation = true;
		}

		// Drops an earlier location overlay, if one was added, so overlays do not stack.
		mMapView.getOverlays().remove(myLocationOverlay);
		myLocationOverlay = new MyLocationOverlay(mMapView);
		locData = new LocationData();

		myLocationOverlay.setData(locData);

		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		mMapView.refresh();
		mLocClient.start();

		// lets the user grab the placed mark on the map and drag it
		overlayView.setOnTouchListener(new View.OnTouchListener() {
			// Gap between the finger and the image bottom, scaled by 0.8, kept during the drag so
			// the image stays at the same spot relative to the finger.
			int offsetHeight;
			// True only while the current gesture began on the placed mark; move and up are
			// handled only then.
			boolean clickMark = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final List<OverlayItem> allItem;
				// With no overlay yet an empty list is used, so a press is never treated as
				// hitting the mark.
				if (selectItemizedOverlay == null) {
					allItem = new ArrayList<OverlayItem>(0);
				} else {
					allItem = selectItemizedOverlay.getAllItem();
				}
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (allItem == null || allItem.isEmpty()) {
						clickMark = false;
						return false;
					}
					OverlayItem centOverlayItem = allItem.get(0);
					GeoPoint centPoint = centOverlayItem.getPoint();
					Point centscreenPos = new Point();
					Projection projection = mMapView.getProjection();
					projection.toPixels(centPoint, centscreenPos);

					// The hit box is an image-sized rectangle whose bottom centre is the mark's
					// pixel; e.g. a mark at (300, 500) with a 40x60 image covers x 280 to 320 and
					// y 440 to 500.
					int left = centscreenPos.x - markImageView.getWidth() / 2;
					int top = centscreenPos.y - markImageView.getHeight();
					int right = centscreenPos.x + markImageView.getWidth() / 2;
					int bottom = centscreenPos.y;
					if (event.getX() >= left && event.getX() <= right) {
						if (event.getY() >= top && event.getY() <= bottom) {
							markImageView.setVisibility(View.VISIBLE);
							clickMark = true;
							// Forwarded so onTouch positions the visible image at the press and
							// records lastX and lastY.
							SelectAddressActivity.this.onTouch(v, event);
							// E.g. a touch at y 480 with the image bottom at 500 gives (480 - 500)
							// * 0.8 = -16.
							offsetHeight = (int) (((int) event.getY() - markImageView
									.getBottom()) * 0.8);
							return true;
						}
					}
					clickMark = false;
					break;
				case MotionEvent.ACTION_UP:
					if (clickMark) {
						// Forwarding the release lets onTouch convert the drop point and start the
						// reverse geocode.
						SelectAddressActivity.this.onTouch(v, event);
						return true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (clickMark) {
						int x = (int) event.getX();
						int y = (int) event.getY();
						// Centres the image on the finger with its bottom at y - offsetHeight;
						// unlike onTouch, these moves are not clamped to the screen.
						markImageView.layout(x - markImageView.getWidth() / 2, y
								- offsetHeight - markImageView.getHeight(), x
								+ markImageView.getWidth() / 2, y
								- offsetHeight);
						return true;
					}
					break;
				default:
					break;
				}
				// Touches that do not start on the mark are left unconsumed, so normal handling
				// continues.
				return false;
			}
		});

		// Turns off Umeng's automatic activity tracking; the page start and end calls in onResume
		// and onPause record this screen instead.
		MobclickAgent.openActivityDurationTrack(false);

	}

	/**
	 * Restores the head_image icon; it runs when the drop-down closes, undoing the head_img2 icon
	 * set when it opened.
	 */
	public void changeTitleimg() {
		Drawable head_img = getResources().getDrawable(R.drawable.head_image);
		head_img.setBounds(0, 0, head_img.getMinimumWidth(),
				head_img.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, head_img, null);
	}

	private void showTextMenu() {
		// Position 0 opens MainActivity and position 1 opens SellActivity; both finish this
		// screen.
		final String[] titles = { "斯柯达关爱首页", "经销商导航" };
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

		popMenu.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					Intent intent = new Intent(SelectAddressActivity.this,
							MainActivity.class);
					startActivity(intent);
					SelectAddressActivity.this.setContentView(R.layout.ncontent);
					SelectAddressActivity.this.finish();

					break;
				case 1:
					Intent intent_1 = new Intent(SelectAddressActivity.this,
							SellActivity.class);
					startActivity(intent_1);
					SelectAddressActivity.this.setContentView(R.layout.ncontent);
					SelectAddressActivity.this.finish();
					break;
				}

				popMenu.dismiss();
			}
		});

		// The dismiss listener is set on PopMenu's static popupWindow, after popMenu has been
		// built above.
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				changeTitleimg();
			}

		});
	}

	@Override
	protected void onDestroy() {
		// Location updates are unregistered and stopped before the map is destroyed, because the
		// listener refreshes mMapView.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		mMapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pauses the map and stops the shared engine; onResume restarts both in the reverse order.
		// app is set in loadViewLayout.
		mMapView.onPause();
		if (app.mBMapManager != null) {
			app.mBMapManager.stop();
		}
		super.onPause();
		MobclickAgent.onPageEnd("路线查询-选择地址");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		if (app.mBMapManager != null) {
			app.mBMapManager.start();
		}
		super.onResume();
		MobclickAgent.onPageStart("路线查询-选择地址");
		MobclickAgent.onResume(SelectAddressActivity.this);
	}

	/**
	 * Feeds each fix into the location overlay, moves the map there while no address is known,
	 * then stops the client.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
			myLocationOverlay.setData(locData);
			try {
				mMapView.refresh();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Degrees become microdegrees by multiplying by 1e6 and truncating: 39.915 becomes
			// 39915000.
			locationPoint = new GeoPoint((int) (locData.latitude * 1e6),
					(int) (locData.longitude * 1e6));
			// Once a reverse geocode has succeeded, fixes no longer move the map or the mark, so
			// they cannot overwrite the user's pick.
			if (address == null) {
				mMapController.animateTo(locationPoint);
				resetSelectMark(locationPoint);
			}
			mLocClient.stop();
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
