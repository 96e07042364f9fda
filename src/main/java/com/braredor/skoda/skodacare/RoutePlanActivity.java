/*
 * Holds a route, meaning a start and an end (each a name plus E6 coordinates), the dealer's city
 * and a travel mode, and passes it between screens as intent extras. loadViewLayout reads the
 * route back from a returning screen when "startName" is present, or otherwise from a dealer's
 * extras with the start set to the current location. findViewById displays the route and starts a
 * location client. The first fix fills in the start coordinates only while the start is still the
 * current location, then runs a reverse geocode whose result stores the user's city in
 * preferences. Every move to another screen writes the route into the extras and finishes this
 * one, so the route survives only through those extras.
 */
package com.braredor.skoda.skodacare;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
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
import com.umeng.analytics.MobclickAgent;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.view.PopMenu;

/**
 * 路线查询：起点、终点和出行方式。The start is "当前位置" (the location fix) unless a point was
 * chosen in SelectAddressActivity; 查询 opens SellNavigateActivity. SelectAddressActivity and
 * SellNavigateActivity come back by starting this screen again with the route extras.
 */
public class RoutePlanActivity extends BaseActivity {
	public static final String LOG = "RoutePlanActivity";
	/** SellNavigateActivity reads a start or end point of this name as the location fix. */
	private static final String MY_LOCATION = "当前位置";
	SkodaCareApp app;
	private TextView tvMyTitle;
	private TextView tvTitle_first;
	private TextView tvTitle_second;
	private LinearLayout ibBack;
	private PopMenu popMenu;
	private boolean isVoice;
	private TextView tvStart;
	private TextView tvEnd;
	private RadioGroup rgMode;
	private Button btnQuery;

	private String startName;
	/**
	 * The start coordinates stay 0 until the first fix or a returning bundle fills them, and query
	 * treats 0,0 as no fix yet.
	 */
	private int startLatE6;
	private int startLonE6;
	private String endName;
	private int endLatE6;
	private int endLonE6;
	private String sellCityName;
	/**
	 * One of CONST.SELECT_CAR, SELECT_BUS or SELECT_WALKING, kept in step with rgMode by its
	 * change listener.
	 */
	private int selectTag = CONST.SELECT_CAR;

	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * initLocation initialises this with the listener whose reverse-geocode result is used, and
	 * the fix listener calls reverseGeocode on it.
	 */
	MKSearch mSearch = new MKSearch();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.routeplan);
		app = (SkodaCareApp) getApplication();
		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = LOG;
		isVoice = getIntent().getBooleanExtra("voice", false);
		startName = MY_LOCATION;
		Bundle b = getIntent().getExtras();
		// routeBundle always writes "startName", so its presence marks a returning screen. A
		// missing selectTag in that case falls back to car.
		if (b != null && b.containsKey("startName")) {
			// Back from SelectAddressActivity or SellNavigateActivity: the route as it was.
			startName = b.getString("startName");
			startLatE6 = b.getInt("startLatE6");
			startLonE6 = b.getInt("startLonE6");
			endName = b.getString("endName");
			endLatE6 = b.getInt("endLatE6");
			endLonE6 = b.getInt("endLonE6");
			sellCityName = b.getString("sellCityName");
			selectTag = b.getInt("selectTag", CONST.SELECT_CAR);
		} else if (b != null) {
			// A dealer, from NavigateActivity or a voice command.
			endName = b.getString("sellName");
			// The start is left as the current location with 0,0 coordinates until a fix arrives.
			endLatE6 = b.getInt("sellLatE6");
			endLonE6 = b.getInt("sellLonE6");
			sellCityName = b.getString("sellCityName");
		}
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
		tvTitle_second.setText("路线查询");
		showTextMenu();
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(this);

		tvStart = (TextView) findViewById(R.id.tv_routeplan_start);
		tvEnd = (TextView) findViewById(R.id.tv_routeplan_end);
		// Relies on loadViewLayout having already set startName and endName.
		tvStart.setText(startName);
		tvEnd.setText(endName);
		tvStart.setOnClickListener(this);
		tvEnd.setOnClickListener(this);

		rgMode = (RadioGroup) findViewById(R.id.rg_routeplan_mode);
		// The radio button is restored from selectTag before the listener is attached, so
		// restoring it does not trigger that listener.
		if (selectTag == CONST.SELECT_BUS) {
			rgMode.check(R.id.rb_routeplan_bus);
		} else if (selectTag == CONST.SELECT_WALKING) {
			rgMode.check(R.id.rb_routeplan_walk);
		} else {
			rgMode.check(R.id.rb_routeplan_car);
		}
		rgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_routeplan_bus) {
					selectTag = CONST.SELECT_BUS;
				} else if (checkedId == R.id.rb_routeplan_walk) {
					selectTag = CONST.SELECT_WALKING;
				} else {
					// Any other checked id, including the car button, maps to car.
					selectTag = CONST.SELECT_CAR;
				}
			}
		});
		btnQuery = (Button) findViewById(R.id.btn_routeplan_query);
		btnQuery.setOnClickListener(this);

		initLocation();
	}

	private void initLocation() {
		// This screen and NavigateActivity both create the app-wide BMapManager only while it is
		// still null, so whichever runs first initialises it.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			app.mBMapManager.init(SkodaCareApp.strKey,
					new SkodaCareApp.MyGeneralListener());
		}
		// Only the reverse-geocode callback acts on its result; every other search callback is
		// empty.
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
				// The city of the fix is what SellNavigateActivity's transit search reads.
				if (error == 0 && res != null) {
					// The city goes under "myCityName". A non-zero error or a null result leaves
					// the stored value as it was.
					SpUtil.putPreferences("myCityName", res.addressComponents.city);
				}
			}
		});
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * The route as SelectAddressActivity and SellNavigateActivity read it.
	 */
	private Bundle routeBundle() {
		// selectTag is not part of this bundle; query adds it for SellNavigateActivity.
		Bundle b = new Bundle();
		b.putString("startName", startName);
		b.putInt("startLatE6", startLatE6);
		b.putInt("startLonE6", startLonE6);
		b.putString("endName", endName);
		b.putInt("endLatE6", endLatE6);
		b.putInt("endLonE6", endLonE6);
		b.putString("sellCityName", sellCityName);
		return b;
	}

	/**
	 * type 500 chooses the start, 501 the end. SelectAddressActivity starts this screen again.
	 */
	private void selectAddress(int type) {
		Intent intent = new Intent(this, SelectAddressActivity.class);
		Bundle b = routeBundle();
		// type tells SelectAddressActivity which end of the route to replace.
		b.putInt("type", type);
		intent.putExtras(b);
		startActivity(intent);
		// This screen comes back only as a new instance, rebuilt from the extras that
		// SelectAddressActivity returns.
		finish();
	}

	private void query() {
		// SellNavigateActivity searches from the coordinates given here, so the current position
		// needs a fix first.
		if (MY_LOCATION.equals(startName) && startLatE6 == 0 && startLonE6 == 0) {
			// Only a current-location start waits for a fix; any other start name goes straight
			// through.
			showToast("正在定位，请稍候");
			return;
		}
		Intent intent = new Intent(this, SellNavigateActivity.class);
		Bundle b = routeBundle();
		b.putInt("selectTag", selectTag);
		intent.putExtras(b);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ibBack:
			if (isVoice) {
				finish();
			} else {
				// Back builds a new NavigateActivity, since NavigateActivity finished itself on
				// the way here.
				Intent intent = new Intent(this, NavigateActivity.class);
				startActivity(intent);
				setContentView(R.layout.ncontent);
				finish();
			}
			break;
		case R.id.tv_routeplan_start:
			selectAddress(CONST.SELECT_START);
			break;
		case R.id.tv_routeplan_end:
			selectAddress(CONST.SELECT_END);
			break;
		case R.id.btn_routeplan_query:
			query();
			break;
		default:
			break;
		}
	}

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
				switch (position) {
				case 0:
					Intent intent = new Intent(RoutePlanActivity.this,
							MainActivity.class);
					startActivity(intent);
					RoutePlanActivity.this.setContentView(R.layout.ncontent);
					RoutePlanActivity.this.finish();
					break;
				case 1:
					Intent intent_1 = new Intent(RoutePlanActivity.this,
							SellActivity.class);
					startActivity(intent_1);
					RoutePlanActivity.this.setContentView(R.layout.ncontent);
					RoutePlanActivity.this.finish();
					break;
				}
				popMenu.dismiss();
			}
		});

		// popupWindow is static and shared, so this listener replaces whatever listener another
		// screen set.
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				changeTitleimg();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stops a client that never delivered a fix; after a fix, the listener has already stopped
		// it.
		if (mLocClient != null)
			mLocClient.stop();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The app-wide manager is stopped while this screen is hidden and restarted in onResume.
		if (app.mBMapManager != null) {
			app.mBMapManager.stop();
		}
		super.onPause();
		MobclickAgent.onPageEnd("路线查询");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		if (app.mBMapManager != null) {
			app.mBMapManager.start();
		}
		super.onResume();
		MobclickAgent.onPageStart("路线查询");
		MobclickAgent.onResume(this);
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			// Degrees become E6 integers by truncation: a latitude of 39.25 becomes 39250000.
			GeoPoint p = new GeoPoint((int) (location.getLatitude() * 1e6),
					(int) (location.getLongitude() * 1e6));
			// A start chosen in SelectAddressActivity keeps its own coordinates; only a
			// current-location start follows the fix.
			if (MY_LOCATION.equals(startName)) {
				startLatE6 = p.getLatitudeE6();
				startLonE6 = p.getLongitudeE6();
			}
			// Runs whatever the start is, so the stored city is refreshed on every visit.
			mSearch.reverseGeocode(p);
			// Only a single fix is used, even though the option asks for one every 5000 ms.
			mLocClient.stop();
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
