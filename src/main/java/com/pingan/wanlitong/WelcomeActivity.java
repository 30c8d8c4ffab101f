/*
 * Runs the app's start screen: onCreate starts a location lookup and, when a user is logged in,
 * sends a signed request for identity info that comes back through response() to be parsed and
 * logged. It also loads a page in a WebView that is never added to the layout, saves a screen-size
 * bucket, registers activity classes with ActivityStack, and copies the last login name and method
 * into Constants. A 100 ms Timer task and a splash thread are each given this activity.
 * onPageSelected and onDestroy only record state, in currentPage and destroyed.
 */
package com.pingan.wanlitong;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;

import com.pingan.core.AppInitializer;
import com.pingan.core.http.callback.ResponseCallback;
import com.pingan.common.crypto.SignUtil;
import com.pingan.common.http.HttpRequest;
import com.pingan.common.tools.ActivityStack;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.LogUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.parser.IdentityInfoParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 欢迎动画
 * 
 */
public class WelcomeActivity extends Activity implements OnPageChangeListener, ResponseCallback {
	/**
	 * Simple class name, used as the log tag in response().
	 */
	private final String tag = this.getClass().getSimpleName();
	ImageView splashImage;
	/**
	 * 返回结果码
	 */
	private final int resultCode = 0;
	private final int requestCode = 1111;
	int counter = 0;
	boolean destroyed = false;
	Timer timer = null;
	int[] pageImageIds = new int[] { R.drawable.main00, R.drawable.main01,
			R.drawable.main02, R.drawable.main03, R.drawable.main04,
			R.drawable.main05, R.drawable.main06, R.drawable.main07 };
	SharedPreferences prefs;
	/**
	 * Handler(Callback) binds to the looper of the thread that constructs the activity.
	 */
	final Handler handler = new Handler(new WelcomeHandlerCallback(this));
	List<View> pageViews;
	/**
	 * Stays -1 until the pager reports a first selection through onPageSelected.
	 */
	int currentPage = -1;
	boolean loaded = false;

	// 初始化引导页
	void initViewPager() {
		getLayoutInflater();
		LayoutInflater inflater = LayoutInflater.from(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		View firstPage = new ImageView(this);
		firstPage.setBackgroundResource(R.drawable.btn_login_white_normal);
		firstPage.setLayoutParams(params);
		// Inflated with a null root, so it is not attached here; the adapter adds it when the
		// pager instantiates it.
		View lastPage = inflater.inflate(R.layout.guide_last_page, null);
		lastPage.findViewById(R.id.btn_guide_start).setOnClickListener(
				new GuidePageClickListener(this));
		pageViews = new ArrayList<View>();
		pageViews.add(firstPage);
		pageViews.add(lastPage);
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(new MyViewPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnTouchListener(new GuidePagerTouchListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_welcome);
		// 获取地理位置
		BaiduLocationManager.getInstance().getLocation(new LocationCallback3(this));
		
		if(UserInfoCommon.getInstance(this).isLogined()){
			// 已登录，获取实名认证信息
			Map<String, String> map = new HashMap<String, String>();
			map.put("authType", "md5");
			SignUtil signUtil=new SignUtil();
			// The MD5 input is the joined params with the key appended, so at this point it covers
			// only authType.
			String sign = signUtil.md5(CommonUtils.joinParams(map) + "YOUR_SIGN_KEY");
			// Added after hashing, so the sign is not part of its own input.
			map.put("sign", sign);
			HttpRequest httpRequest = new HttpRequest(this);
			String path = UrlBuilder.getUrl(this.getApplicationContext(),
					"getIdentityInfo");
			// The reply comes back through this activity's response().
			httpRequest.request(map, path, "getUserInfos.txt", this);
		}

		// 加载指定URL
		WebView webView = new WebView(this);
		webView.loadUrl("http://shop.example/user/passport/logout");
		webView.setWebViewClient(new WelcomeWebViewClient(this));
		webView.setWebChromeClient(new WelcomeWebChromeClient(this));
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		SharedPreferences prefs = this.getSharedPreferences("screen",
				MODE_PRIVATE);
		// Buckets by scaledDensity with exact matches: 0.75 or 1 gives "320x480", 1.5 gives
		// "480x800", and any other value, such as 2.0, gives "800x1280".
		String screenSizeStr = metric.scaledDensity == 0.75 ? "320x480"
				: (metric.scaledDensity == 1 ? "320x480"
						: (metric.scaledDensity == 1.5 ? "480x800"
								: "800x1280"));
		// commit() writes synchronously before onCreate goes on.
		prefs.edit().putString("screenSize", screenSizeStr).commit();
		
		AppInitializer.init(getApplicationContext());
		splashImage = (ImageView) findViewById(R.id.splashImage);

		ActivityStack.getInstance().add(HomeActivity.class);
		ActivityStack.getInstance().add(ShopConsumeActivity.class);
		ActivityStack.getInstance().add(StoreGiftActivity.class);
		ActivityStack.getInstance().add(FillCallsActivity.class);
		ActivityStack.getInstance().add(FillOilActivity.class);
		ActivityStack.getInstance().add(ScoreLotteryActivity.class);
		ActivityStack.getInstance().add(LotteryTicketActivity.class);
		ActivityStack.getInstance().add(FillScoreByTicketActivity.class);

		SharedPreferences preferences = getSharedPreferences("remerberUser",
				MODE_PRIVATE);
		// A missing name becomes "" and a missing method becomes 0.
		Constants.lastLoginName = preferences.getString("lastLoginName", "")
				.trim();
		Constants.lastLoginMethod = preferences.getInt("lastLoginMethod", 0);
		// Cancels any earlier timer so only one switch task runs at a time.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// Starts now (new Date()) and repeats with a 100 ms fixed delay.
		timer.schedule(new PageSwitchTask(this), new Date(), 100);

		// Runs the splash work off the UI thread.
		new Thread(new SplashRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
	}

	/**
	 * Null content is ignored; otherwise content must be a byte[], or the cast throws. The bytes
	 * are decoded with the platform default charset, and the parsed result is only logged.
	 */
	@Override
	public void response(int requestCode, Object content, int resultCode,
			int statusCode) {
		String response = null;
		if (content != null) {
			byte[] temp = (byte[]) content;
			response = new String(temp);
			IdentityInfoParser twoCodeParser = new IdentityInfoParser();
			twoCodeParser.parse(response);
			LogUtils.debug(tag, "getIdentityInfoParser"+twoCodeParser.toString());
		}
	}
	
	/**
	 * Wraps the page list by reference. instantiateItem returns the page View itself, so
	 * isViewFromObject is an identity check and destroyItem removes the same view by position.
	 */
	class MyViewPagerAdapter extends PagerAdapter {

		private final List<View> views;

		public MyViewPagerAdapter(List<View> views) {
			super();
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(this.views.get(position));
		}

		@Override
		public int getCount() {
			return this.views.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(this.views.get(position), 0);
			return this.views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}	
}
