/*
 * Shows a driving, bus or walking route between two points on a Baidu map, with a switchable text
 * list of the route's steps. findViewById reads the endpoints, dealer city and mode from the
 * intent extras, builds the views, then initMap sets up location, the popup bubble and an MKSearch
 * whose listener refills routeInfos and the map overlays. The search starts when the loading
 * dialog created in initNavigate is dismissed. Tapping a list row or the previous/next buttons
 * moves the bubble along the route, tracked by nodeIndex and searchType. The location listener
 * swaps an endpoint labelled 当前位置 for the device's fix and address.
 */
package com.braredor.skoda.skodacare;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKStep;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.domain.SellInfo;
import com.braredor.skoda.skodacare.inter.IntShowHappyPopByList;
import com.braredor.skoda.skodacare.map.SellItemizedOverlay;
import com.braredor.skoda.skodacare.map.SellOverlayItem;
import com.braredor.skoda.skodacare.utils.BMapUtil;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.MyRouteMapView;
import com.braredor.skoda.skodacare.view.PopMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 经销商路线导航：驾车、公交、步行方案
 */
public class SellNavigateActivity extends BaseActivity implements View.OnClickListener,
		IntShowHappyPopByList {

	/**
	 * Values of searchType, recording which kind of result the search listener last produced; they
	 * are separate from the CONST.SELECT_* values in selectTag, which choose the search to run.
	 */
	private static final int WALKING = 2;
	private static final int PUBLIC_BUS = 1;
	private static final int DRIVE_CAR = 0;
	protected static final String LOG = "SellNavigateActivity";
	private Bundle bundle;
	private String startName;
	/**
	 * Coordinates are kept in microdegrees, the unit GeoPoint takes: 39.915 degrees is stored as
	 * 39915000.
	 */
	private int startLatE6;
	private int startLonE6;
	private String endName;
	private int endLatE6;
	private int endLonE6;
	private String sellCityName;
	private int drivingNotFound = 0;
	/**
	 * Overwritten from the "selectTag" extra; a value outside the three known modes shows the
	 * driving title but sends no search.
	 */
	private int selectTag = CONST.SELECT_CAR;
	private LinearLayout llRouteList;
	private PopMenu popMenu;
	private TextView tvTitle_second;
	private LinearLayout ibBack;
	private TextView tvMyTitle;

	private MapView mMapView;

	private static final int MAP_COMPLETE = 100;
	private ListView lv_routeinfo;
	private TextView tvRouteInfo;
	private RelativeLayout mapContainer;
	/**
	 * Set only by the location listener after it fills in an endpoint; initNavigate checks it to
	 * decide between searching at once and waiting on the loading dialog.
	 */
	private Boolean isMapComplete = false;
	/**
	 * True while the map container is shown and the list hidden; flipped by the mode button and by
	 * tapping a list row, and read by dispatchTouchEvent.
	 */
	private Boolean isShowMap = false;
	private TextView tvStartName;
	private TextView tvEndName;

	SkodaCareApp app;
	/**
	 * MapController完成地图控制
	 */
	private MapController mMapController;
	LocationClient mLocClient;
	LocationData locData = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	private MKSearch mkSearch = null;
	private ArrayAdapter<String> madapter;
	Drawable marker;
	private PopupOverlay pop=null;//弹出泡泡
	/**
	 * viewCache holds popupText, the text drawn into every route bubble; viewCache1 is handed to
	 * SellItemizedOverlay and hidden again by removeView.
	 */
	private View viewCache=null;
	private View viewCache1=null;
	
	
	private MyLocationOverlay myLocationOverlay;
	private SellItemizedOverlay sellItemizedOverlay;
	/**
	 * -1 until a search succeeds; in that state a list tap only switches to the map and the node
	 * buttons do nothing.
	 */
	int searchType=-1;//标记那种搜索
	
	/**
	 * First route of the first driving or walking plan, read by list taps and the node buttons;
	 * bus results use transit instead.
	 */
	MKRoute route=null;
	TransitOverlay transit = null;
	/**
	 * Backing list of madapter; each search result clears and refills it, then calls
	 * notifyDataSetChanged.
	 */
	private List<String> routeInfos = new ArrayList<String>();


	private TextView popupText;

	private

	MKPlanNode start;

	private MKPlanNode end;

	/**
	 * Bus-route points kept index for index with routeInfos: the start, each boarding and
	 * alighting stop, then the end.
	 */
	List<GeoPoint> gpList = new ArrayList<GeoPoint>();

	/**
	 * Receives fixes from mLocClient, started in initMap with a one-minute interval. Only an
	 * endpoint whose name is the literal label 当前位置 is updated, and that name is then replaced by
	 * the fix's address, so later fixes no longer match it. The start is checked first, so the end
	 * is taken from a fix only when the start does not carry that label.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location != null) {
				if ("当前位置".equals(startName)) {
					locData.latitude = location.getLatitude();
					locData.longitude = location.getLongitude();
					// 如果不显示定位精度圈，将accuracy赋值为0即可
					locData.accuracy = location.getRadius();
					// 此处可以设置 locData的方向信息, 如果定位 SDK 未返回方向信息，用户可以自己实现罗盘功能添加方向信息。
					locData.direction = location.getDerect();
					// 更新定位数据
					startName = location.getAddrStr();
					isMapComplete = true;
					// Degrees to microdegrees; a latitude of 39.9 becomes about 39900000 and the
					// cast drops any fraction.
					startLatE6 = (int) (location.getLatitude() * 1E6);
					startLonE6 = (int) (location.getLongitude() * 1E6);

					// Lets mHandler close the loading dialog if it is still open.
					mHandler.sendEmptyMessage(MAP_COMPLETE);
				} else if ("当前位置".equals(endName)) {
					// 当前位置
			
					locData.latitude = location.getLatitude();
					locData.longitude = location.getLongitude();
					// 如果不显示定位精度圈，将accuracy赋值为0即可
					locData.accuracy = location.getRadius();
					// 此处可以设置 locData的方向信息, 如果定位 SDK 未返回方向信息，用户可以自己实现罗盘功能添加方向信息。
					locData.direction = location.getDerect();
					// 更新定位数据
					endName = location.getAddrStr();
					isMapComplete = true;
				
					endLatE6 = (int) (location.getLatitude() * 1E6);
					endLonE6 = (int) (location.getLongitude() * 1E6);
							mHandler.sendEmptyMessage(MAP_COMPLETE);
				}
				
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	
	/**
	 * Base-activity hook with no arguments, distinct from the Activity.findViewById(int) used
	 * inside it.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void findViewById() {
		tvMyTitle = (TextView) findViewById(R.id.tvTitle);
		
		
		String mcontent = "                                                          "+SpUtil.getPreferences("mcontent", "斯柯达关爱");
		
		
		tvMyTitle.setText(mcontent);
		viewCache = getLayoutInflater().inflate(R.layout.routeplan_pop, null);
		viewCache1 = getLayoutInflater().inflate(R.layout.routeplan_pop1, null);
		popupText = (TextView) viewCache.findViewById(R.id.tv_routeplan);
		// The activity needs an extras bundle: a null one fails at the first getString, and
		// backClicked later reuses this same bundle.
		bundle = getIntent().getExtras();
		startName = bundle.getString("startName");
		startLatE6 = bundle.getInt("startLatE6");
		startLonE6 = bundle.getInt("startLonE6");
		endName = bundle.getString("endName");
		endLatE6 = bundle.getInt("endLatE6");
		endLonE6 = bundle.getInt("endLonE6");
		sellCityName = bundle.getString("sellCityName");
		selectTag = bundle.getInt("selectTag");
	System.out.println(startName+"--地图名字--"+endName);
		System.out.println(startLatE6+"-----地图开始----"+startLonE6);
		System.out.println(endLatE6+"--------地图结束------"+endLonE6);

		// initView must come first: initMap binds madapter to lv_routeinfo and hides mapContainer,
		// both looked up in initView.
		initView();
		initMap();
		// initNavigate, called from initView, created and showed this dialog because isMapComplete
		// was still false. Dismissing it fires that dialog's listener, which calls startNavigate
		// and uses mkSearch and pop, so this call has to follow initMap.
		progressDialog.dismiss();
	}

	@Override
	protected void loadViewLayout() {
		// The layout has to be set before findViewById looks up its views.
		setContentView(R.layout.sellnavigate);
		app = (SkodaCareApp) this.getApplication();
		// Turns off Umeng's automatic activity timing so the onPageStart and onPageEnd calls in
		// onResume and onPause do the tracking.
		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = "SellNavigateActivity";
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Re-evaluated on every touch: in map mode only a drag from the screen edge opens the
		// sliding menu, leaving other drags to the map; in list mode a drag anywhere can.
		SlidingMenu sm = getSlidingMenu();
		if (isShowMap) {

			sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		} else {
			sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
		return super.dispatchTouchEvent(ev);

	}

	private void initView() {

		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		if (selectTag == CONST.SELECT_CAR) {
			tvTitle_second.setText("驾车方案");

		} else if (selectTag == CONST.SELECT_BUS) {
			tvTitle_second.setText("公交方案");
			
		} else if (selectTag == CONST.SELECT_WALKING) {
			tvTitle_second.setText("步行方案");

		} else {
			tvTitle_second.setText("驾车方案");
		}
		// showTextMenu attaches its click listener to tvTitle_second, so it must run after the
		// lookup above.
		showTextMenu();

		// 返回点击事件
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(this);


		llRouteList = (LinearLayout) findViewById(R.id.ll_routelist);
		// 地图
		mMapView = (MapView) findViewById(R.id.mapView);
		mapContainer = (RelativeLayout) findViewById(R.id.mapContainer);
 
		lv_routeinfo = (ListView) findViewById(R.id.lv_routeinfo);
		// Switches to map mode and moves the bubble to the tapped row's point; the row-to-point
		// mapping differs by result type because each search fills routeInfos differently.
		lv_routeinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			tvRouteInfo.setText("列表模式");
			mapContainer.setVisibility(View.VISIBLE);
			llRouteList.setVisibility(View.GONE);
			// Always lands on true, since rows are only visible in list mode.
			isShowMap = !isShowMap;
			popupText.setBackgroundResource(R.drawable.popup);
			// Bus rows and gpList line up one to one: with one bus line, rows 0 to 3 read walk to
			// A, board at A, get off at B, walk to the end, and gpList holds start, A, B, end.
			if(					searchType==PUBLIC_BUS){
				mMapView.getController().animateTo(
						gpList.get(position));
				popupText.setText(routeInfos.get(position));
				pop.showPopup(BMapUtil.getBitmapFromView(
						popupText),
						gpList.get(position), 80);
				nodeIndex = position;

													
						}else if(searchType == DRIVE_CAR){
					
							if (route == null){
								return;
							}
							// Driving rows are 起点, one row per step, then 终点, so row 0 is the
							// route start, row n+1 the end and row p step p-1; with 3 steps, row 4
							// is the end and row 2 is step 1.
							if(position ==0){									
								popupText.setText("起点");
										mMapView.getController().animateTo(
												route.getStart());
										pop.showPopup(BMapUtil.getBitmapFromView(popupText),
												route.getStart(), 80);
										// -1 marks the start, so the next button then goes to step
										// 0.
										nodeIndex = -1;
								
									}else if(position == route.getNumSteps()+1){
							
										mMapView.getController().animateTo(route.getEnd());
										popupText.setText("终点");
										// The end bubble sits on the last step's point while the
										// map centres on route.getEnd().
										pop.showPopup(BMapUtil.getBitmapFromView(popupText),
												route.getStep(route.getNumSteps() -1).getPoint(), 80);
										// Set to the step count, one past the last step index, so
										// next stays put and previous goes to the last step.
										nodeIndex = route.getNumSteps();
								
									}else{								
											mMapView
													.getController()
													.animateTo(route.getStep(position-1).getPoint());
											popupText.setText(route.getStep(position-1).getContent());
											pop.showPopup(BMapUtil.getBitmapFromView(popupText), route.getStep(position-1)
													.getPoint(), 80);
											nodeIndex = position-1;
									
										
									}
							
						}else{
							// Walking rows hold only the steps, so the row index is the step
							// index; a tap before any result also lands here and stops at the null
							// route.
							if (route == null){
								return;
							}			
											mMapView
													.getController()
													.animateTo(route.getStep(position).getPoint());
											popupText.setText(route.getStep(position).getContent());
											pop.showPopup(BMapUtil.getBitmapFromView(popupText), route.getStep(position)
													.getPoint(), 80);
											nodeIndex = position;
							
					
				}
			
			mMapView.refresh();

			}
		});

		tvRouteInfo = (TextView) findViewById(R.id.tv_routeinfomode);
		tvStartName = (TextView) findViewById(R.id.tv_startname);
		// The start label always reads 当前位置 here, whatever startName holds.
		tvStartName.setText("当前位置");
		tvEndName = (TextView) findViewById(R.id.tv_endname);
		tvEndName.setText(endName);

		tvRouteInfo.setText("地图模式");
		tvRouteInfo.setOnClickListener(this);
		btnNext= (ImageView) findViewById(R.id.next);
		btnPre =(ImageView) findViewById(R.id.pre);
		btnNext.setOnClickListener(this);
		btnPre.setOnClickListener(this);
		
		marker = getResources().getDrawable(R.drawable.lvbiao);
		 // Created once; each driving result adds one marker per list row to it and puts it back
		 // on the map after clearing the overlay list.
		 itemizedOverlay =
		 new ItemizedOverlay<OverlayItem>(marker,mMapView);
		// Runs before initMap, so isMapComplete is still false and the loading-dialog path is
		// taken.
		initNavigate();

	}

    /**
     * Moves the bubble back or forward along the current result. For driving and walking,
     * nodeIndex is a step index: previous stops at 0 and then shows the start bubble without
     * moving the index, and next stops at the last step. For bus results it indexes transit's
     * items instead.
     */
    public void nodeClick(View v){
		if(searchType == DRIVE_CAR||searchType ==WALKING){
			if (route ==null){
				return ;
			}
				if (btnPre.equals(v)){
					if (nodeIndex > 0){
						nodeIndex --;
						mMapView.getController().animateTo(route.getStep(nodeIndex).getPoint());
						popupText.setBackgroundResource(R.drawable.popup);								
						popupText.setText(route.getStep(nodeIndex).getContent());
						pop.showPopup(BMapUtil.getBitmapFromView(popupText), route.getStep(nodeIndex).getPoint(), 80);
					}else{
						popupText.setBackgroundResource(R.drawable.popup);								
						popupText.setText("起点");
						pop.showPopup(BMapUtil.getBitmapFromView(popupText), route.getStart(), 80);
					}	
				}
				if(btnNext.equals(v)){
					// With 5 steps, next advances up to index 4 and then does nothing.
					if (nodeIndex < route.getNumSteps() -1){				
						nodeIndex ++;
						mMapView.getController().animateTo(route.getStep(nodeIndex).getPoint());
						popupText.setBackgroundResource(R.drawable.popup);								
						popupText.setText(route.getStep(nodeIndex).getContent());
						pop.showPopup(BMapUtil.getBitmapFromView(popupText), route.getStep(nodeIndex).getPoint(), 80);						
					}
				}
			}
	
			// 当为公交模式时
		if (searchType == PUBLIC_BUS) {
			if (gpList.size() == 0||transit ==null) {
				return;
			}
			if (btnPre.equals(v)) {
				// At item 1 or below, previous shows the bubble on gpList's first point, the route
				// start, without moving the index.
				if (nodeIndex > 1) {
					nodeIndex--;
					mMapView.getController().animateTo(
							transit.getItem(nodeIndex).getPoint());
					popupText.setBackgroundResource(R.drawable.popup);
					popupText.setText(transit.getItem(nodeIndex).getTitle());
					pop.showPopup(
							BMapUtil.getBitmapFromView(popupText),
							transit.getItem(nodeIndex)
									.getPoint(), 5);
				} else {
					popupText.setBackgroundResource(R.drawable.popup);
					popupText.setText("起点");
					pop.showPopup(BMapUtil.getBitmapFromView(popupText),
							gpList.get(0), 5);
				}
			}
			if (btnNext.equals(v)) {
				// Stops two short of the item count; past that the bubble is labelled 终点 but stays
				// on the current item's point.
				if (nodeIndex < transit.getAllItem().size() - 2) {
					nodeIndex++;
					mMapView.getController().animateTo(
							transit.getItem(nodeIndex).getPoint());
					popupText.setBackgroundResource(R.drawable.popup);
					popupText.setText(transit.getItem(nodeIndex).getTitle());
					pop.showPopup(
							BMapUtil.getBitmapFromView(popupText),
							transit.getItem(nodeIndex)
									.getPoint(), 5);
				} else {
					popupText.setBackgroundResource(R.drawable.popup);
					popupText.setText("终点");
					pop.showPopup(
							BMapUtil.getBitmapFromView(popupText),
							transit.getItem(nodeIndex)
									.getPoint(), 5);
				}
			}
		}
}
	
private ImageView btnNext;
private ImageView btnPre;
/**
 * -2 before any search; each result sets its own starting value, -1 for driving and walking and 0
 * for bus.
 */
int nodeIndex = -2;//节点索引，供浏览节点时使用
	
	/**
	 * Creates the one bubble overlay used by all route popups and publishes it in MyRouteMapView's
	 * static field; onDestroy clears that field only if it still points at this instance.
	 */
	public void createPaopao()
	{
		PopupClickListener popListener = new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				Log.v("click", "clickapoapo");

			}
		};
		pop = new PopupOverlay(mMapView, popListener);
		MyRouteMapView.pop=pop;
		
	}

	/**
	 * 在地图上显示路线两端（起点、终点），起点先加入
	 */
	private void showRouteEnds(GeoPoint startPt, GeoPoint endPt) {
		// A new SellItemizedOverlay is built on each call, and overlayItems is cleared first so it
		// receives exactly these two items. The fourth and fifth SellInfo arguments get longitude
		// then latitude, converted back from microdegrees: 39915000 becomes 39.915.
		sellItemizedOverlay = new SellItemizedOverlay(marker, mMapView, viewCache1, startPt, endPt);
		overlayItems.clear();
		overlayItems.add(new SellOverlayItem(new SellInfo("起点", null, null, startPt.getLongitudeE6() / 1E6, startPt.getLatitudeE6() / 1E6, null, 0)));
		overlayItems.add(new SellOverlayItem(new SellInfo("终点", null, null, endPt.getLongitudeE6() / 1E6, endPt.getLatitudeE6() / 1E6, null, 0)));
		// Makes this activity's removeView the overlay's callback for hiding viewCache1.
		sellItemizedOverlay.setOnRemoveView(this);
		sellItemizedOverlay.addItems(overlayItems);
		mMapView.getOverlays().add(sellItemizedOverlay);
	}
	ItemizedOverlay<OverlayItem> itemizedOverlay;
	private List<SellOverlayItem> overlayItems = new ArrayList<SellOverlayItem>();


	private ProgressDialog progressDialog;

	
	/**
	 * 初始化地图
	 */
	private void initMap() {
		// The adapter wraps routeInfos itself, so search callbacks refill that list and notify
		// instead of setting a new adapter.
		madapter = new ArrayAdapter<String>(this, R.layout.string_list_item, routeInfos);
		lv_routeinfo.setAdapter(madapter);
		// The manager lives on the application object, is created only once and reused by later
		// instances; onPause and onResume stop and start it.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			/**
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
					new SkodaCareApp.MyGeneralListener());
		}
		mMapController = mMapView.getController();
		mMapView.setLongClickable(true);
		locData = new LocationData();
		mLocClient = new LocationClient(this);
		mMapView.setBuiltInZoomControls(false);// 关闭内置的缩放控件
		mMapController.setZoom(12);// 设置地图zoom级别
		mMapController.enableClick(true);// 开启地图点击
		// 注册定位事件
		mLocClient.registerLocationListener(myListener);
		// 设置定位信息
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// 60000 ms, so a fix arrives about once a minute while the client runs.
		option.setScanSpan(60000 * 1);// 设置定位间隔时间
		mLocClient.setLocOption(option);
		myLocationOverlay = new MyLocationOverlay(mMapView);
		myLocationOverlay.setData(locData);
		/* 添加定位图层 */
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		/* 启动定位SDK */
		mLocClient.start();
		createPaopao();
		mkSearch = new MKSearch();
		 // startNavigate rebuilds these nodes from the coordinate fields, so positions set by the
		 // location listener in between are what the search uses.
		 start = new MKPlanNode();
		start.pt = new GeoPoint(startLatE6, startLonE6);

		 end = new MKPlanNode();
		end.pt = new GeoPoint(endLatE6, endLonE6);
		// Every route callback returns silently on error 4, shows a prompt for any other error or
		// a null result, and otherwise uses only the first plan.
		mkSearch.init(app.mBMapManager, new MKSearchListener() {			
			// 搜索出公车和其他路线后被调用
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
				// 错误号可参考MKEvent中的定义
				
				if (error == 4) {
					return;
				} else if (error != 0 || res == null) {
					showPromptDialog(SellNavigateActivity.this,
							"抱歉，未找到结果");
				
					return;
				}
				if (error == 0 && res != null) {
					// Rows and points are built together: the loop runs twice per bus line, even
					// passes for boarding and odd passes for alighting, and index moves to the
					// next line after each alighting.
					routeInfos.clear();
					MKTransitRoutePlan plan = res.getPlan(0);
					int lenth = plan.getNumLines();
					int index = 0;
					int k =1;
					gpList.clear();
					gpList.add(plan.getStart());
					for (int i = 0; i < lenth * 2; i++) {
						if (i % 2 == 0) {
							// The first boarding also gets a walk-to-stop row, paired with the
							// start point already in gpList, which keeps both lists the same
							// length.
							if (i==0){
								routeInfos.add(k++ + ": 步行至"
										+ plan.getLine(index).getGetOnStop().name);
							}
							
							routeInfos.add(k++ + ": 在"
									+ plan.getLine(index).getGetOnStop().name + "上"
									+ plan.getLine(index).getTitle());
							
							gpList.add(plan.getLine(index).getGetOnStop().pt);
						} else {
							routeInfos.add(k++ + ": 到"
									+ plan.getLine(index).getGetOffStop().name + "下");
							gpList.add(plan.getLine(index).getGetOffStop().pt);
							index++;
						}
					}
					routeInfos.add(k++ +": 步行到终点");
					gpList.add(plan.getEnd());
					TransitOverlay routeOverlay = new TransitOverlay(SellNavigateActivity.this, mMapView);
					routeOverlay.setData(plan);
					// Clearing removes the previous route, the location layer and earlier end
					// markers before the new layers are added.
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(routeOverlay);
					showRouteEnds(start.pt, end.pt);
					
					mMapView.getController().zoomToSpan(
							routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
					mMapView.getController().animateTo(res.getStart().pt);
					mMapView.refresh();
					searchType=PUBLIC_BUS;
					// Bus browsing starts at item 0; transit keeps the overlay for nodeClick.
					nodeIndex =0;
					transit = routeOverlay;
				
					madapter.notifyDataSetChanged();
				}
			}

			// 出现详细信息后被调用
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				System.out.println("onGetPoiResult");
			}

			// 出现公交线路详情后被调用
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				System.out.println("onGetBusDetailResult");
			}

			// 搜索出驾车方案后被调用
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
				tvTitle_second.setText("驾车方案");
				// 错误号可参考MKEvent中的定义
				if (error == 4) {
					return;
				} else if (error != 0 || res == null) {
					drivingNotFound = 1;				
					showPromptDialog(SellNavigateActivity.this,
							"抱歉，未找到结果");
					
					return;
				}
				if (error == 0 && res != null) {
					RouteOverlay routeOverlay = new RouteOverlay(
							SellNavigateActivity.this, mMapView);
					// 此处仅展示一个方案作为示例
					route = res.getPlan(0).getRoute(0);
					searchType=DRIVE_CAR;
					nodeIndex = -1;
					routeInfos.clear();

					routeInfos.add("起点");
					// Markers go on the first step for 起点, on every step, and on the last step for
					// 终点, one per list row.
					itemizedOverlay.addItem(new OverlayItem(route.getStep(0).getPoint(),"",""));
					for (int j = 0; j < route.getNumSteps(); j++) {
						MKStep step = route.getStep(j);
					
						routeInfos.add((j + 1) + ": "
								+ step.getContent());
						itemizedOverlay.addItem(new OverlayItem(step.getPoint(),"",""));
					}
					routeInfos.add("终点");
					itemizedOverlay.addItem(new OverlayItem(route.getStep(route.getNumSteps()-1).getPoint(),"",""));
						routeOverlay.setData(route);
						// 去掉路线的起点图标
						routeOverlay.removeItem(routeOverlay.getItem(0));
						mMapView.getOverlays().clear();
						mMapView.getOverlays().add(routeOverlay);
						mMapView.getOverlays().add(itemizedOverlay);
						showRouteEnds(start.pt, end.pt);
						mMapView.getController().zoomToSpan(
								routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
						mMapView.getController().animateTo(res.getStart().pt);
						mMapView.refresh();
						
						madapter.notifyDataSetChanged();

				}		
		
			}

			// Saves the geocoded city under myCityName, which startNavigate reads as the city for
			// bus searches; on error the code is shown and nothing is stored.
			public void onGetAddrResult(MKAddrInfo res, int error) {

				if (error != 0) {
					String str = String.format("错误号：%d", error);
		
				
					showPromptDialog(SellNavigateActivity.this,str);
					return;
				}
				MKGeocoderAddressComponent mkac = res.addressComponents;
				myCityName = mkac.city;
				
				SpUtil.putPreferences("myCityName", myCityName);
			
			}

			private String myCityName;

			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
				// 错误号可参考MKEvent中的定义
				if (error == 4) {
					return;
				} else if (error != 0 || res == null) {
					showPromptDialog(SellNavigateActivity.this,
							"抱歉，未找到结果");
					
					return;
				}
				if (error == 0 && res != null) {

					// Rows here hold only numbered steps, with no start or end rows, which matches
					// the direct row-to-step mapping in the list tap handler; existing overlays
					// are not cleared before the new route is added.
					searchType=WALKING;
					nodeIndex = -1;
					route = res.getPlan(0).getRoute(0);
					routeInfos.clear();
					// 遍历步骤，获取规划路线结点串信息
					for (int j = 0; j < route.getNumSteps(); j++) {
						MKStep step = route.getStep(j);
						
						routeInfos.add((j + 1) + ": "
								+ step.getContent());
					}

					RouteOverlay routeOverlay = new RouteOverlay(
							SellNavigateActivity.this, mMapView);
					// 此处仅展示一个方案作为示例
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					mMapView.getOverlays().add(routeOverlay);
					showRouteEnds(start.pt, end.pt);
					
					mMapView.getController().zoomToSpan(
							routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
					mMapView.getController().animateTo(res.getStart().pt);
					mMapView.refresh();
					
					madapter.notifyDataSetChanged();
					}
				
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
				System.out.println("onGetSuggestionResult");
				
			}

			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
				System.out.println("onGetPoiDetailSearchResult");
				
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
					int arg2) {
				
			}

		});
		// The screen opens in list mode, matching isShowMap's initial false.
		mapContainer.setVisibility(View.GONE);
		llRouteList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.ibBack:

			backClicked();
			break;
		case R.id.tv_routeinfomode:

			// Going back to list mode also resets the start label to 当前位置 and the end label to
			// endName.
			if (isShowMap) {
				madapter.notifyDataSetChanged();

				tvRouteInfo.setText("地图模式");
				tvStartName.setText("当前位置");
				tvEndName.setText(endName);
				mapContainer.setVisibility(View.GONE);
				llRouteList.setVisibility(View.VISIBLE);
				isShowMap = !isShowMap;
				
			} else {
				tvRouteInfo.setText("列表模式");
				mapContainer.setVisibility(View.VISIBLE);
				llRouteList.setVisibility(View.GONE);
				isShowMap = !isShowMap;
			}
			break;
		case R.id.pre:
		case R.id.next:
			nodeClick(v);
			break;

		}

	}

	private void backClicked() {
		// Reopens the route planning screen with the same extras plus isBack set to true, then
		// finishes this one.
		Intent intent = new Intent(this, RoutePlanActivity.class);
		bundle.putBoolean("isBack", true);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();

	}

	// 开始路线搜索，未定位完成时先显示加载框，关闭后再搜索
	private void initNavigate() {
		if (isMapComplete) {

			startNavigate();
		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("         努力加载中");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			progressDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// 搜索路线
							startNavigate();
							// The search only sends a request; results arrive later through the
							// MKSearch listener, while the map centres on the start and shows the
							// 起点 bubble now.
							mMapView.getController().animateTo(start.pt);
	
							popupText.setBackgroundResource(R.drawable.popup);
							popupText.setText("起点");
							popupText.setGravity(android.view.Gravity.CENTER);
							pop.showPopup(BMapUtil.getBitmapFromView(popupText),
									start.pt, 80);
						}
					});
			
		}

	}

	/**
	 * Rebuilds both nodes from the current coordinate fields and issues one search for selectTag.
	 * Driving passes no city names, bus uses the city saved by onGetAddrResult and falls back to
	 * 北京, and walking uses the dealer city for both ends.
	 */
	private void startNavigate() {
		System.out.println(startLatE6+"-----准备开始-------"+startLonE6);
		System.out.println(endLatE6+"-----准备结束-------"+endLonE6);
start = new MKPlanNode();
start.pt = new GeoPoint(startLatE6, startLonE6);

end = new MKPlanNode();
end.pt = new GeoPoint(endLatE6, endLonE6);
		// 交通
		if (selectTag == CONST.SELECT_CAR) {
			mkSearch.setTransitPolicy(0);
			mkSearch.drivingSearch(null, start, null, end);
		
		} else if (selectTag == CONST.SELECT_BUS) {
			tvTitle_second.setText("公交方案");
			mkSearch.transitSearch(SpUtil.getPreferences("myCityName", "北京"), start, end);
		} else if (selectTag == CONST.SELECT_WALKING) {
			tvTitle_second.setText("步行方案");
			mkSearch.walkingSearch(sellCityName, start, sellCityName, end);
		}
	
	}

	
	// 改变titile图片
	public void changeTitleimg() {
		Drawable drawable = getResources().getDrawable(
				R.drawable.head_image);

		// / 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
				.getMinimumHeight());

		// Puts the closed-menu arrow on the right of the subtitle.
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}

	// 文字弹出菜单
	private void showTextMenu() {
		// Positions map to the switch below: 0 opens MainActivity, 1 opens SellActivity; both
		// finish this activity.
		String[] titles = { "斯柯达关爱首页","经销商导航", };
		

		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps in the open-menu icon before showing the menu; the dismiss listener below
				// swaps it back.
				Drawable drawable2 = getResources().getDrawable(
						R.drawable.head_img2);
				// 这一步必须要做,否则不会显示.
				drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
						drawable2.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, drawable2,
						null);
				popMenu.showAsDropDown(v);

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
					 intent = new Intent(SellNavigateActivity.this,
							MainActivity.class);
					startActivity(intent);

					setContentView(R.layout.ncontent);
					finish();

					break;
				case 1:
					intent = new Intent(SellNavigateActivity.this,
							SellActivity.class);
					startActivity(intent);

					setContentView(R.layout.ncontent);
					finish();

					break;
			
				default:
					break;
				}
				
				popMenu.dismiss();

			}
		});

		/** 监听popupWindow关闭 */
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				changeTitleimg();
			}
		});



	}

	

	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		// The map view's state is saved alongside the activity's own.
		mMapView.onSaveInstanceState(outState);

	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

		mMapView.onRestoreInstanceState(savedInstanceState);

	}

	/**
	 * Created on the main thread, so messages from the location listener are handled there.
	 * MAP_COMPLETE closes the loading dialog only if it is still open, which fires the dialog's
	 * listener and so a search.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MAP_COMPLETE:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;

			default:
				break;
			}
		};
	};

	

	protected void onDestroy() {
		// 退出时销毁定位
		if (mLocClient != null)
			mLocClient.stop();
		// Drops any pending MAP_COMPLETE so the handler does not touch the dialog after destroy.
		mHandler.removeCallbacksAndMessages(null);
		// The static pop-up would keep this map and activity alive.
		if (MyRouteMapView.pop == pop)
			MyRouteMapView.pop = null;
		mMapView.destroy();
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		/**
		 * MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		 */
		mMapView.onPause();
		// The shared manager is stopped while paused and restarted in onResume.
		if (app.mBMapManager != null) {
			app.mBMapManager.stop();
		}
		super.onPause();
		// Uses the same page name as onPageStart in onResume so Umeng pairs the two.
		MobclickAgent.onPageEnd("路线方案-驾车公交步行");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		/**
		 * MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		 */
		mMapView.onResume();
		if (app.mBMapManager != null) {
			app.mBMapManager.start();

		}
		super.onResume();
		MobclickAgent.onPageStart("路线方案-驾车公交步行");
		MobclickAgent.onResume(this);
	}

	@Override
	public void removeView(MapView mapView) {
		// Called back through SellItemizedOverlay: detaches viewCache1 from this activity's map
		// and hides it.
		if (viewCache1 != null) {
			mMapView.removeView(viewCache1);
			viewCache1.setVisibility(View.GONE);
		}
	}
}
