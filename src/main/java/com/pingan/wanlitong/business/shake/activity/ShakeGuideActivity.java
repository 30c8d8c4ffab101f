/*
 * Shows the shake feature's guide as three ViewPager pages: two full-screen images and a last page
 * with close and next buttons. A page-change listener records whether the last page is showing,
 * and a touch listener uses that flag to watch for a fast leftward swipe on that page. Once such a
 * swipe is seen, lifting the finger calls next(), the same path as the next button. next() opens
 * the shake screen through a jump intent and closes the guide.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.tools.WLTTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇引导页
 */
public class ShakeGuideActivity extends BaseActivity
{
	private final List<View> pageViews = new ArrayList<View>();
	private PagerAdapter pageAdapter;
	private VelocityTracker tracker;
	/**
	 * isLastPage is set by the page-change listener; isFinish latches once a qualifying swipe is
	 * seen and is never cleared.
	 */
	private boolean isLastPage;
	private boolean isFinish;
	@Override
	protected int initPageLayoutID()
	{
		return R.layout.activity_shake_guide;
	}

	@Override
	protected void initPageView()
	{
		ImageView iv1 = new ImageView(this);
		iv1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		// If decoding the guide image runs out of memory, the error is swallowed and the page is
		// left blank instead of crashing.
		try {
			//加载引导图可能内存溢出，需要捕获
			iv1.setImageResource(R.drawable.shake_guide);
		}catch (OutOfMemoryError e){}
		iv1.setScaleType(ScaleType.CENTER_CROP);
		pageViews.add(iv1);

		ImageView iv2 = new ImageView(this);
		iv2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		try {
			//加载引导图可能内存溢出，需要捕获
			iv2.setImageResource(R.drawable.shake_guide2);
		}catch (OutOfMemoryError e){}
		iv2.setScaleType(ScaleType.CENTER_CROP);
		pageViews.add(iv2);

		FrameLayout outView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.layout_shake_guide2, null);
		ImageView btnClose = (ImageView) outView.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		Button btnNext = (Button) outView.findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				next();
			}
		});
		pageViews.add(outView);

		// The adapter shares pageViews, so the list order is the page order and the last index is
		// the page with buttons.
		pageAdapter = new MyViewPagerAdapter(pageViews);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pageAdapter);

		// 设置监听，记录当前是否处于最后一页
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int arg0)
			{
				// With three pages, only position 2 sets the flag, and swiping back to an earlier
				// page clears it.
				isLastPage = arg0 == pageViews.size() - 1;
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		viewPager.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				/**
				 * 只在最后一页判断并有效
				 */
				if (isLastPage)
				{
					int action = event.getAction();
					switch (action)
					{
					case MotionEvent.ACTION_MOVE:
						/**
						 * 一旦识别滑动过一次，后面就不再进行识别了
						 */
						if (!isFinish)
						{
							if(tracker == null)
							{
								tracker = VelocityTracker.obtain();
							}
							tracker.addMovement(event);
							// Units of 1000 give pixels per second, so a velocity below -600 means
							// a leftward swipe faster than 600 pixels a second; returning true
							// then consumes that move event.
							tracker.computeCurrentVelocity(1000);
							float xVelocity = tracker.getXVelocity();
							Log.i("ACTION_MOVE", "xVelocity:" + xVelocity);

							if(xVelocity < -600f)
							{
								isFinish = true;
								return true;
							}
						}
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// Recycling on lift or cancel gives the next gesture a fresh tracker, so
						// velocities from separate swipes do not mix.
						if(tracker != null)
						{
							tracker.recycle();
							tracker = null;
						}
						if (isFinish)
						{
							next();
							return true;
						}
						break;

					default:
						break;
					}
				}

				return false;
			}
		});
	}

	protected void next()
	{
		Intent tempIntent = new Intent(getApplicationContext(),ShakeNewActivity.class);
		// The intent for ShakeNewActivity goes to WLTTools.generateJumpingIntent together with
		// this class and LoginHomeActivity, and the returned intent is started; finish() then
		// removes the guide from the back stack.
		Intent jumpIntent = WLTTools.generateJumpingIntent(getApplicationContext(),ShakeGuideActivity.class,LoginHomeActivity.class,tempIntent,true);
		startActivity(jumpIntent);
		finish();

	}

	@Override
	protected void initPageViewListener()
	{

	}

	@Override
	protected void process(Bundle savedInstanceState)
	{

	}


	private class MyViewPagerAdapter extends PagerAdapter
	{
		private final List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews)
		{
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// Each page's own View serves as its key object, which is why isViewFromObject
			// compares by identity.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount()
		{
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == arg1;
		}
	}
}
