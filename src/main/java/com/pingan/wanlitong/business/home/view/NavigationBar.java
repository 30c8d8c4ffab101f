/*
 * Side navigation panel of the home screen, which shows a logged-in or logged-out section
 * according to UserInfoCommon. Construction runs initWithContext, which stores the context,
 * inflates the layout, enables layout transitions, and then calls initViews followed by
 * setupMenuClicks. initViews attaches small listener classes that each keep a reference back to
 * this bar and ends by calling refreshUserState. Those listeners call back into navigateTo,
 * startGame and refreshUserState. navigateTo routes logged-out users through the login screen,
 * with the target activity carried along.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.account.avatar.AvatarHelper;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.home.fragment.HomeFragment;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.util.ViewCompatHelper;
import com.pingan.wanlitong.view.RemoteImageView;

import org.cocos2dx.cpp.AirPlaneManager;

/**
 * 导航栏
 */
public class NavigationBar extends LinearLayout {
	/**
	 * Maps a navigation button and a title resource to the fragment class it shows; HOME is the
	 * only entry, and only the fragment class has a getter.
	 */
	public enum NavigationItem {
		// 首页
		HOME(R.id.btn_home, R.string.home, HomeFragment.class);

		private int buttonId;
		private int titleResId;
		private Class<? extends Fragment> fragmentClass;

		NavigationItem(int buttonId, int titleResId, Class<? extends Fragment> fragmentClass) {
			this.buttonId = buttonId;
			this.titleResId = titleResId;
			this.fragmentClass = fragmentClass;
		}

		public Class<? extends Fragment> getFragmentClass() {
			return fragmentClass;
		}
	}

	/**
	 * 隐藏导航监听器
	 */
	public interface OnHideNavigationListener {
		public void onHideNavigation();
	}

	/**
	 * Set in initWithContext before inflation; the navigation methods and startGame use it to
	 * start activities and initialise the game manager.
	 */
	Context context;

	private LinearLayout notLoggedInLayout;    // 未登录
	private LinearLayout loggedInLayout;    // 已经登录
	private RemoteImageView avatarView;
	private TextView nameView;

	private TextView phoneView;

	private Button loginButton;

	private Button logoutButton;

	private ResponseCallback loginCallback = new LoginCallback(this);

	/**
	 * Package-private so other classes in this package can reach it; null until
	 * setOnHideNavigationListener is called.
	 */
	OnHideNavigationListener hideNavigationListener;

	public void setOnHideNavigationListener(OnHideNavigationListener hideNavigationListener) {
		this.hideNavigationListener = hideNavigationListener;
	}

	public NavigationBar(Context context) {
		super(context);
		initWithContext(context);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	/**
	 * Every findViewById here depends on home_navigation_bar already being inflated into this bar,
	 * so this must run after inflation.
	 */
	private void initViews() {
		notLoggedInLayout = (LinearLayout) findViewById(R.id.llyt_not_login);
		loggedInLayout = (LinearLayout) findViewById(R.id.llyt_logined);
		loggedInLayout.setOnClickListener(new PersonInfoClickListener(this));

		((ImageView) findViewById(R.id.iv_avatar_not_login)).setOnClickListener(new NavigationPhotoClickListener(this));
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new NavigationLoginClickListener(this));
		logoutButton = (Button) findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		avatarView = (RemoteImageView) findViewById(R.id.riv_avatar);
		avatarView.setShowLoadingProgress(false);
		avatarView.setImageType(AbsRemoteImageView.ImageType.ROUND);
		nameView = (TextView) findViewById(R.id.tv_name);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		((TextView) findViewById(R.id.tv_clear_cache)).setOnClickListener(new ClearCacheClickListener(this));
		// Runs last because it needs every view field above to be assigned; it makes the initial
		// visibility match the stored login state.
		refreshUserState();
	}

	private void setupMenuClicks() {
		// A single shared listener instance serves the about, security center and customer service
		// buttons.
		MenuClickListener itemClickListener = new MenuClickListener(this);
		findViewById(R.id.btn_about).setOnClickListener(itemClickListener);
		findViewById(R.id.btn_security_center).setOnClickListener(itemClickListener);
		findViewById(R.id.btn_customer_service).setOnClickListener(itemClickListener);
	}

	/**
	 * Initialises the AirPlaneManager singleton with this bar's context and registers a
	 * WxShareListener before starting the named game.
	 */
	void startGame(String gameName) {
		AirPlaneManager airPlaneManager = AirPlaneManager.getInstance();
		airPlaneManager.init(context);
		airPlaneManager.addWXShareListener(new WxShareListener(this));
		airPlaneManager.startGame(gameName);
	}

	/**
	 * 跳转登录
	 */
	void navigateTo(Class<?> clazz) {
		// Example: a logged-in user goes straight to clazz; otherwise the login screen opens
		// carrying an intent for clazz.
		if (UserInfoCommon.getInstance().isLogined()) {
			startActivityDirectly(clazz);
		} else {
			navigateToLogin(clazz);
		}
	}

	private void navigateToLogin(Class<?> clazz) {
		Intent oldIntent = new Intent();
		oldIntent.setClass(context, clazz);
		// The login intent is built for LoginActivity with HomeActivity and the original target
		// intent passed along, and the final flag set to true.
		Intent intent = RequestParamsBuilder.buildLoginRedirectIntent(
				context, HomeActivity.class,
				LoginActivity.class, oldIntent, true);
		// A copy of the built intent is started rather than the built instance itself.
		context.startActivity(new Intent(intent));
	}

	private void startActivityDirectly(Class<?> clazz) {
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		// Android rejects startActivity without FLAG_ACTIVITY_NEW_TASK from a context that is not
		// an Activity, so this path needs the bar to hold an activity context.
		context.startActivity(intent);
	}

	private void initWithContext(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this bar as the root attaches the layout's children to it and returns the
		// bar itself, which then receives the layout transition.
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.home_navigation_bar, this);
		ViewCompatHelper.setupLayoutTransition(rootView);

		initViews();
		setupMenuClicks();
	}

	/**
	 * 刷新登录状态
	 */
	public void refreshUserState() {
		// Each branch toggles the two sections and the two buttons as complementary pairs, so
		// exactly one of each pair is visible.
		if (UserInfoCommon.getInstance().isLogined()) {
			UserBean userBean = UserInfoCommon.getInstance().getUserInfo();

			notLoggedInLayout.setVisibility(GONE);
			loggedInLayout.setVisibility(VISIBLE);
			// Shows the masked number in square brackets; userBean is used without a null check,
			// so this relies on getUserInfo returning a user whenever isLogined is true.
			String phone = "[" + StringUtils.maskPhone(userBean.getUserMobile()) + "]";
			phoneView.setText(phone);

			loginButton.setVisibility(GONE);
			logoutButton.setVisibility(VISIBLE);
		} else {
			notLoggedInLayout.setVisibility(VISIBLE);
			loggedInLayout.setVisibility(GONE);

			loginButton.setVisibility(VISIBLE);
			logoutButton.setVisibility(GONE);
		}
		// Runs in both login states, with buyah_avatar_middle passed as the default avatar, so the
		// avatar and name views are refreshed on every call.
		AvatarHelper.INSTANCE.loadAvatar(context, avatarView, R.drawable.buyah_avatar_middle, nameView);

	}
}
