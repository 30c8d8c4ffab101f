/*
 * Home container that pages through four tab fragments in a ViewPager, with a tab indicator bound
 * to it. createMainView sets up the title bar first, which also stores the indicator as
 * tabIndicator, then builds the pages, the adapter and the indicator. A page-change listener may
 * be given before or after the view exists: it is stored, applied at once if the indicator is
 * present, and otherwise applied in createMainView. While created, the fragment takes
 * HomeFrontViewEvent and animates the tab colors.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.event.HomeFrontViewEvent;
import com.pingan.wanlitong.business.home.view.HomeTabPageIndicator;
import com.pingan.wanlitong.business.welcome.MyViewPageWelcome;
import com.pingan.wanlitong.view.viewpagerindicator.IconProvider;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 首页导航:新版首页主页面
 */
public class HomeFragment extends BaseNaviFragment {
	
	
	public HomeFragment() {
	}
	
	private MyViewPageWelcome viewPager;
	private HomeTabPageIndicator indicator;
	
	/**
	 * Titles and tabIcons are indexed by page position and must line up with the four fragments
	 * added in createMainView.
	 */
	public final String[] tabTitles = new String[] { "首页", "找积分", "花积分", "我的" };
	public final int[] tabIcons = new int[] {R.drawable.home_tab_ic_home_selector, R.drawable.home_tab_ic_find_score_selector,
		R.drawable.home_tab_ic_spend_score_selector, R.drawable.home_tab_ic_me_selector };
	
	@Override
	protected View createMainView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		final View view = inflater.inflate(R.layout.home_fragment, null);

		//初始化标题栏
		initTitleBar(view);
		
		final ArrayList<Fragment> fragList = new ArrayList<Fragment>();
		fragList.add(new HomeMainFragment());
		fragList.add(new HomeFindScoreFragment());
		fragList.add(new HomeSpendScoreFragment());
		fragList.add(new HomeMeFragment());
		
		viewPager = (MyViewPageWelcome) view.findViewById(R.id.hvp_view_pager);
		// Gives the pager a fixed id computed from a constant string, the same on every run.
		viewPager.setId("VP".hashCode());
		viewPager.setAdapter(new ColorPagerAdapter(getActivity().getSupportFragmentManager(), fragList));
		// A limit equal to the page count keeps all four pages alive while swiping.
		viewPager.setOffscreenPageLimit(fragList.size());
		
		indicator = (HomeTabPageIndicator) view.findViewById(R.id.tpi_indicator);
		indicator.bindViewPager(viewPager, 0);
		// Applies a listener set through setPageChangeListener before the view existed.
		if (pageChangeListener != null) {
			indicator.setOnPageChangeListener(pageChangeListener);
		}

		return view;
	}
	private ViewPager.OnPageChangeListener pageChangeListener;

	/**
	 * 设置页面监听器
	 * @param listener
	 */
	public void setPageChangeListener(ViewPager.OnPageChangeListener listener){
		pageChangeListener = listener;
		if(indicator != null){
			indicator.setOnPageChangeListener(listener);
		}
	}
	
	/**
	 * Returns 0 until the view has been created.
	 */
	public int getCurrentPage(){
		return viewPager != null ? viewPager.getCurrentItem() : 0;
	}
	
	/**
	 * Valid pages are 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public String getTabTitle(int page){
		return tabTitles[page];
	}
	
	public void setTouchable(boolean flag){
		if(viewPager != null){
			viewPager.setIsTouchable(flag);
		}
	}
	
	
	/**
	 * Serves the prebuilt fragment list by position, and takes titles and icons from the enclosing
	 * fragment's arrays at the same index.
	 */
	public class ColorPagerAdapter extends FragmentStatePagerAdapter implements IconProvider{
		
		private ArrayList<Fragment> fragments; // 每个Fragment对应一个Page
		
		public ColorPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragList) {
			super(fm);
			fragments = fragList;
		}
		
		@Override
		public int getIconResId(int position) {
			return  tabIcons[position];
		}
		
		@Override
		public int getCount() {
			return fragments.size();
		}
		
		@Override
		public int getIconType(){
			return 1;
		}
		
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
	}
	
	LinearLayout titleLayout;
	private HomeTabPageIndicator tabIndicator;
	
	private void initTitleBar(View view){
		((ImageView)view.findViewById(R.id.iv_title_menu)).setOnClickListener(new HomeFragmentClickListener(this));
		((ImageView)view.findViewById(R.id.iv_title_scan)).setOnClickListener(new QrScanClickListener(this));
		// Looks up the same view id as indicator does in createMainView, so both fields point to
		// one view.
		tabIndicator = (HomeTabPageIndicator) view.findViewById(R.id.tpi_indicator);
		titleLayout = (LinearLayout) view.findViewById(R.id.llyt_title);
		
		((LinearLayout)view.findViewById(R.id.llyt_search)).setOnClickListener(new HomeSearchClickListener(this));
	}

	/**
	 * 将两个颜色做过度动画
	 * @param flag
	 */
	private void animateTabColors(boolean flag) {
		
		// With flag true the colors run from 0xFFF03248 to 0xFFF5F5F5, and with false in reverse.
		// A float from 0 to 100 over 250 ms, linear, drives HomeColorAnimatorListener, which gets
		// both colors and the flag.
		int colorFrom = 0xFFF03248;
		int colorTo = 0xFFF5F5F5;
		
		if (!flag) {
			colorFrom = 0xFFF5F5F5;
			colorTo = 0xFFF03248;
		}
		
		ValueAnimator colorAnimation = new ValueAnimator();
		colorAnimation = ValueAnimator.ofFloat(0, 100);
		colorAnimation.setDuration(250);
		colorAnimation.setInterpolator(new LinearInterpolator());
	
		colorAnimation.addUpdateListener(new HomeColorAnimatorListener(this, colorFrom, colorTo, flag));
		colorAnimation.start();
		
	}
	

	/**
	 * Height is the dimension scaled by value when flag is true and by 1 - value otherwise,
	 * truncated to int. With a 48-pixel dimension and value 0.25, flag true gives 12 and false
	 * gives 36.
	 */
	final void updateIndicatorHeight(boolean flag,float value) {
		final int maxHeight = getResources().getDimensionPixelSize(R.dimen.hom_tab_page_indicator);
		final int currentHeight;
		if (flag) {
			currentHeight = (int) (maxHeight * value);
		} else {
			currentHeight = (int) (maxHeight * (1 - value));
		}
		final View view = tabIndicator;
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = currentHeight;
		view.setLayoutParams(layoutParams);
		view.invalidate();
	}
	
	/**
	 * Ignored until the view, and so the indicator, exists.
	 */
	public void setCurrentTab(int index) {

		if (indicator != null) {
			indicator.setCurrentItem(index);
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here pairs with unregister in onDestroy.
		EventBus.getDefault().register(this);
	}
	
	public void onEventMainThread(HomeFrontViewEvent event){
		// TYPE_MOVE changes nothing here; TYPE_DROP animates with flag false and
		// TYPE_SHOW_FROM_BOTTOM with flag true.
		if(event.type != HomeFrontViewEvent.TYPE_MOVE){
			if(event.type == HomeFrontViewEvent.TYPE_DROP){
				animateTabColors(false);
			}else if(event.type == HomeFrontViewEvent.TYPE_SHOW_FROM_BOTTOM){
				animateTabColors(true);
			}
		}
		
	}

	/**
	 * Null until createMainView has set up the title bar.
	 */
	public HomeTabPageIndicator getTabIndicator() {
		return tabIndicator;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
