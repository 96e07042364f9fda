package com.braredor.skoda.skodacare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的车友汇主界面
 * 
 */
public class CarFriendActivity extends BaseActivity {
	public static final String LOG = "CarFriendActivity";

	private RelativeLayout cf_ac, cf_vip, cf_personal, cf_airport, cf_weibo;
	private Map<String, String> map;
	public static int flag = CONST.CAREFRIEND_MAIN;
	// 我的车友汇
	private RelativeLayout content_carfriend;
	private LinearLayout content_news;
	private Newsbean news = null;									// 最新活动实体
	private List<Newsbean> lists = null;
	private LinearLayout ibBack;

	private RelativeLayout content_vip, content_lasestnews,
			content_goldvip, content_greenvip,content_personal;


	private PopMenu popMenu;
	private TextView tvTitle_first;
	private TextView tvTitle_second;
	private List<Newsbean> tempmaps;
	private boolean isVoice;
	private ImageView havenew;
	private int oldNewDoingsCode;										// 记录以前查出来的车友汇(活动)版本号
	private int newNewDoingsCode;										// 记录最新查出来的车友汇(活动)版本号
	private TextView tvMyTitle;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_carfriend);

		tempmaps=new ArrayList<Newsbean>();
		oldNewDoingsCode = SpUtil.getPreferences("newDoingsCod2", 0);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String urlPath = UrlpathUtil.linksmgpath;// 获得网络请求路径
				String nametags = getversionid();
				Map<String, String> map = new HashMap<String, String>();
				map.put("appplatcode", nametags);
				// 将json字符串，转换为list，并且将各个DoingCode的值保存在全局变量中
				String info = HttpUtil.submitPostData(map, urlPath);// 返回json数据
				positionInfoParse2List(info);

				tempmaps=GetNews("1");
				handler.sendEmptyMessage(1);// 通知ui线程刷新未读状态
			}
		});
		thread.start();

		MobclickAgent.openActivityDurationTrack(false);
		CURRENT_FRAGMENT = LOG;
		// 是否为语音调用
		isVoice = getIntent().getBooleanExtra("voice", false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的车友汇");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的车友汇");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	protected void findViewById() {
		tvMyTitle = ((TextView)findViewById(R.id.tvTitle));
		String mcontent=SpUtil.getPreferences("mcontent", "斯柯达关爱");
		String prefix="                                                          ";
		mcontent=prefix+mcontent;
		tvMyTitle.setText(mcontent);
		havenew=((ImageView)findViewById(R.id.iv_newac));
		tvTitle_first = (TextView) findViewById(R.id.tvTitle_first);
		tvTitle_second = (TextView) findViewById(R.id.tvTitle_second);
		ibBack = (LinearLayout) findViewById(R.id.ibBack);
		tvTitle_first.setText(R.string.carfriend);
		tvTitle_second.setVisibility(View.GONE);
		ibBack.setOnClickListener(this);

		cf_ac = (RelativeLayout) findViewById(R.id.cf_activity);
		cf_vip = (RelativeLayout) findViewById(R.id.cf_vip);
		cf_personal = (RelativeLayout) findViewById(R.id.cf_personal);
		cf_airport = (RelativeLayout) findViewById(R.id.cf_airport);
		cf_weibo = (RelativeLayout) findViewById(R.id.cf_weibo);

		cf_ac.setOnClickListener(this);
		cf_vip.setOnClickListener(this);
		cf_personal.setOnClickListener(this);
		cf_airport.setOnClickListener(this);
		cf_weibo.setOnClickListener(this);
	}

	public List<Newsbean> GetNews(String page) {
		// 最新活动、最新资讯
		String path = UrlpathUtil.linknewspath;
		map = new HashMap<String, String>();
		lists = new ArrayList<Newsbean>();
		map.put("showpage", page);
		String info = HttpUtil.submitPostData(map, path);// 返回json数据
		System.out.println(info+"11");
		if (info != null) {
			try {
				JSONArray newies = new JSONArray(info);
				for (int i = 0; i < newies.length(); i++) {
					JSONObject newsitem = (JSONObject) newies.opt(i);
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
		return lists;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cf_activity:													    // 最新活动
			LastestActivity.flag = CONST.LASESTNEWS_MAIN;
			if (CheckNetworkState()) {

				// 网络连接正常
				Intent intent = new Intent(this, LastestActivity.class);
				startActivity(intent);
				finish();

			} else {
				// 网络任何一项异常，显示无网络的提示

				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setMessage("网络不可用，请检查网络连接");

				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

								Intent intent = new Intent(
										CarFriendActivity.this,
										LastestActivity.class);
								startActivity(intent);
								finish();
							}
						});

				Dialog dialog = builder.create();

				dialog.show();
			}
			break;
		case R.id.cf_vip:
			Intent intent = new Intent(this, VipActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.cf_personal:
			// 个人中心
			if (appContext.isLogin()) {	
					Intent intente = new Intent(this,
							PersonalActivity.class);
					startActivity(intente);
					finish();
			} else {
				// 登录界面
				Intent intent_login = new Intent(this, LoginActivity.class);
				intent_login.putExtra("comeflag", "cfmain");
				startActivity(intent_login);
			}
			break;
		case R.id.cf_weibo:
			Intent intent_a = new Intent(this,WeiboActivity.class);
			startActivity(intent_a);
			finish();
			break;
		case R.id.ibBack:
			backClick();
			break;
		default:
			break;

		}
	}

	private void backClick() {
		if(isVoice) {
			finish();
		}else{
			Intent intent =new Intent(this,MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * View控件动画效果方法
	 */
	public void backjump(View inView, View outView) {
		outView.setVisibility(View.GONE);
		inView.setVisibility(View.VISIBLE);

		outView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out));
		inView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in));
	}

	private void showContentView(View inView, View outView) {
		outView.setVisibility(View.GONE);
		inView.setVisibility(View.VISIBLE);

		outView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out));
		inView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in));

	}
	
	
	public void positionInfoParse2List(String info) {// 手机端解析json方法
		if (info != null) {
			try {
				JSONArray jsonarray = new JSONArray(info);
				for (int i = 0; i < jsonarray.length(); i++) {
					// 实例化一个json对象
					JSONObject jsonObj = (JSONObject) jsonarray.opt(i);
					// 在服务器返回的对象之中，获取types和version的值
					String types = jsonObj.optString("types");
					String version = jsonObj.optString("version");
					if (version != null && !"".equals(version)) {
						// 最新版本号
						int ver = Integer.parseInt(version);
						// 将对应的指令的值赋值
						if (types.equals("6")) {

							newNewDoingsCode = ver;
							SpUtil.putPreferences("newDoingsCod2", newNewDoingsCode);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 将后台线程的结果通知到ui线程上
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:// 活动版本号查询结果通知

				System.out.println(oldNewDoingsCode+"----aaaaaaaa-------"+newNewDoingsCode);
				if(oldNewDoingsCode<newNewDoingsCode){
					Log.i("i", "oldNewDoingsCode"+oldNewDoingsCode+"newNewDoingsCode"+newNewDoingsCode);
					// 记录此时的活动的版本号,并且显示未读状态

					oldNewDoingsCode = newNewDoingsCode;
					SpUtil.putPreferences("newDoingsCod2",
							newNewDoingsCode);
					// 如果资讯集合不为空说明有了新资讯还没阅读
					if(tempmaps.size()!=0){
						havenew.setVisibility(View.VISIBLE);
					}
					
				}else{
					havenew.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}

	};
	/**
	 * 第二级标题设置
	 * 
	 * 
	 */
	private void tvSecondTitleVisible(int title) {
		tvTitle_first.setVisibility(View.GONE);
		tvTitle_second.setVisibility(View.VISIBLE);
		tvTitle_second.setText(title);
	}

	/**
	 * 第一级标题设置
	 * 
	 * 
	 */
	private void tvFirstTitleVisible(int title) {
		tvTitle_second.setVisibility(View.GONE);
		tvTitle_first.setVisibility(View.VISIBLE);
		tvTitle_first.setText(title);

	}

	public void changeTitleimg() {
		Drawable drawable = getResources().getDrawable(R.drawable.head_image);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvTitle_second.setCompoundDrawables(null, null, drawable, null);
	}
	private void showTextMenu() {

		String[] titles = null;

		if (flag == CONST.LASESTNEWS_MAIN) {

			tvSecondTitleVisible(R.string.lasestnews);
			titles = new String[] { getString(R.string.mobilecare_firstview),
					getString(R.string.carfriend) };

		}else if (flag == CONST.NEWSCONTENT_MAIN) {
			
			tvSecondTitleVisible(R.string.newscontent);
			titles = new String[] { getString(R.string.mobilecare_firstview),
					getString(R.string.carfriend), getString(R.string.lasestnews) };
			
		} else if (flag == CONST.VIP_MAIN) {

			tvSecondTitleVisible(R.string.vip);

			titles = new String[] { getString(R.string.mobilecare_firstview),
					getString(R.string.carfriend) };

		} else if (flag == CONST.GREENVIP_MAIN) {

			tvSecondTitleVisible(R.string.greenvip);
			titles = new String[] { getString(R.string.mobilecare_firstview),
					getString(R.string.carfriend), getString(R.string.vip) };
			
		} else if (flag == CONST.GOLDVIP_MAIN) {

			tvSecondTitleVisible(R.string.goldvip);

			titles = new String[] { getString(R.string.mobilecare_firstview),
					getString(R.string.carfriend), getString(R.string.vip) };

		} else if (flag == CONST.PERSONAL_MAIN) {
			
			tvSecondTitleVisible(R.string.personal);
			
			titles = new String[] { getString(R.string.mobilecare_firstview),
					getString(R.string.carfriend)};
			
		}
		
		
		tvTitle_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.head_img2);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				tvTitle_second.setCompoundDrawables(null, null, drawable, null);

				popMenu.showAsDropDown(v);
			}
		});
		
		this.popMenu = new PopMenu(this);
		
		popMenu.addItems(titles);

		this.popMenu
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					Intent intent = new Intent(CarFriendActivity.this,MainActivity.class);
					startActivity(intent);
					finish();
					break;
				case 1:
					if (flag == CONST.LASESTNEWS_MAIN) {
						
						backjump(content_carfriend, content_news);
						
					} else if (flag == CONST.VIP_MAIN) {

						backjump(content_carfriend, content_vip);
						
					} else if (flag == CONST.GREENVIP_MAIN) {
						
						backjump(content_carfriend, content_greenvip);
						
					} else if (flag == CONST.GOLDVIP_MAIN) {
						
						backjump(content_carfriend, content_goldvip);
					
					}else if (flag == CONST.PERSONAL_MAIN) {
					
						backjump(content_carfriend, content_personal);		
					}
					
					flag = CONST.CAREFRIEND_MAIN;
					tvFirstTitleVisible(R.string.carfriend);

					
					break;
				case 2:
					if (flag == CONST.GREENVIP_MAIN) {

						backjump(content_vip, content_greenvip);

						tvSecondTitleVisible(R.string.vip);
						flag = CONST.VIP_MAIN;
					} else if (flag == CONST.GOLDVIP_MAIN) {

						backjump(content_vip, content_goldvip);

						tvSecondTitleVisible(R.string.vip);
						flag = CONST.VIP_MAIN;

					}else if (flag == CONST.NEWSCONTENT_MAIN) {

						backjump(content_lasestnews, content_news);
						tvSecondTitleVisible(R.string.lasestnews);
						flag = CONST.LASESTNEWS_MAIN;

					}
					break;
				}
				popMenu.dismiss();
			}
		});
		PopMenu.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 弹出菜单关闭时恢复标题图标

					@Override
					public void onDismiss() {
						changeTitleimg();
					}
				});

	}
}
