/*
 * Fakes a three-screen horizontal pager with three panels laid out over the same bounds and moved
 * only by scrolling their content: PCenterContainer is screen 0 (left), CenterLayout is screen 1
 * (center) and PluginPageLayout is screen 2 (right). Touches reach onTouchEvent only when
 * onInterceptTouchEvent finds them inside the current screen's panel. Moves go through dragBy, and
 * a release goes to fling or snapToNearestScreen, which end by calling a show*Screen method that
 * animates all panels and stores mCurrentScreen. Bus events, received between attach and detach
 * along with tilt readings, switch display modes, open the message center and trigger tilt slides.
 */
package com.pingan.anydoor.nativeui.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.ToggleConfig;
import com.pingan.anydoor.common.bizmsg.CommonBusinessManager;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginData;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.nativeui.home.CenterLayout;
import com.pingan.anydoor.nativeui.pcenter.PCenterContainer;
import com.pingan.anydoor.nativeui.plugin.PluginPageLayout;
import com.pingan.anydoor.nativeui.plugin.secondmenu.SecondMenu;

import java.util.HashMap;
import java.util.List;

public class ViewFlowLayout extends ViewGroup {

	/**
	 * Screen indices compared against mCurrentScreen. sScreenLeft keeps its default of 0, so the
	 * order is left 0, center 1, right 2, matching the clamping and switch in fling.
	 */
	private static int sScreenLeft;
	private static int sScreenCenter = 1;
	private static int sScreenRight = 2;

	private static final String TAG = "ViewFlowLayout";
	/**
	 * Used both as the units argument of computeCurrentVelocity, which gives velocities in pixels
	 * per second, and as the minimum speed in either direction that counts as a fling.
	 */
	private static final int SNAP_VELOCITY = 1000;

	/**
	 * One listener shared by every instance. It is registered on attach and unregistered on
	 * detach, and its type 38 events come back through onEventMainThread.
	 */
	public static SensorEventListener sSensorListener = new ScreenSensorListener();

	private Scroller mScroller;
	CenterLayout mCenterLayout;
	private PCenterContainer mPCenterLayout;
	private PluginPageLayout mPluginLayout;

	private SensorManager mSensorManager;
	public int mCurrentTouchX;
	private VelocityTracker mVelocityTracker;
	private int mMaxFlingVelocity;
	private float mXVelocity = 0;

	/**
	 * Index of the visible screen, starting at center. The show*Screen methods set it and fling
	 * steps it, and each change is also passed to PAAnydoor.
	 */
	private int mCurrentScreen = 1;
	private float mLastTouchX;
	private float mLastTouchY;
	private int mTouchSlop;
	private int[] mScreenOffsets = new int[3];
	/**
	 * Result of the latest hit test in onInterceptTouchEvent. While it is false, onTouchEvent
	 * returns false, so touches outside the current panel pass on.
	 */
	private boolean mIntercepting = false;
	public boolean mSingleLine = false;
	/**
	 * Cleared once the first onLayout has positioned the side panels; tilt events are ignored
	 * until then.
	 */
	private boolean mFirstLayout = true;
	/**
	 * Set on a down seen by onInterceptTouchEvent and cleared on up, cancel or pointer up; tilt
	 * slides are suppressed while it is set.
	 */
	private boolean mTouching;

	private boolean mIsDragging;

	private Sensor mSensor;
	/**
	 * Tilt rearm flag. It is cleared after a tilt above 5 is handled and set again only once a
	 * reading falls below -1, so one sustained tilt fires once.
	 */
	private boolean mCanTrigger = true;

	/**
	 * Debounce window in milliseconds for tilt slides, also passed as the duration argument to the
	 * slide animations.
	 */
	private int mDebounceInterval = 500;

	private long mLastSwitchTime;

	/**
	 * Slide distance for tilt animations, a quarter of the default plugin width; a width of 200
	 * gives 50.
	 */
	private int mSlideOffset;

	private CenterMaskLayer maskLayer;
	

	/**
	 * Amount of the left panel left showing at its resting position; on first layout that panel is
	 * scrolled to the width minus this value.
	 */
	private int mArcDistance;


	private float mAlpha = 0.7f;
	private float mDefaultAngle = 90;
	private boolean mHasManyPlugins = false;

	private int mActivePointerId;
	/**
	 * Combined with mArcOutWidth in snapToNearestScreen to get the arc offset when the center
	 * content is expanded.
	 */
	private float mArcWidth = 80;
	private int mArcOutWidth = 0;

	/**
	 * Gates scrollCenterTo: the requested arc offset is applied only while this is set, and
	 * otherwise the arc goes to 0.
	 */
	private boolean mRedMsgShown = false;

	/**
	 * Analytics event names loaded in init and read by ShowLeftTask and ShowRightTask.
	 */
	String mCenterEventName;
	String mRightEventName;
	String mLeftEventName;

	public ViewFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private ViewFlowLayout(Context context) {
		super(context);
		init();
	}

	private ViewFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Builds the scroller, reads the touch slop and maximum fling velocity, then adds the three
	 * panels. With the default drawing order, adding them as center, plugin, PCenterContainer
	 * draws the left panel on top, and it gives getChildCount() the value 3 that onTouchEvent
	 * compares against.
	 */
	private void init() {
		// Without a context nothing is created, and the panels and scroller stay null.
		if (getContext() == null) {
			return;
		}
		mScroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());

		ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
		if (viewConfiguration != null) {
			mMaxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
			mTouchSlop = viewConfiguration.getScaledTouchSlop();
		}

		// Panel gravity is TOP only when the configured position equals "top" ignoring case, and
		// BOTTOM otherwise.
		boolean top = "top".equalsIgnoreCase(PAAnydoor.getInstance().getPosition());
		mArcDistance = (int) AppResources.getResources().getDimension(R.dimen.rym_arcview_dis);
		mArcOutWidth = (int) AppResources.getResources().getDimension(R.dimen.rym_pcenter_arc_out_width);
		mSingleLine = PAAnydoor.getInstance().getSingleLine();

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = top ? Gravity.TOP : Gravity.BOTTOM;

		if (maskLayer == null) {
			maskLayer = new CenterMaskLayer(getContext(), null);
		}

		if (mCenterLayout == null) {
			mCenterLayout = new CenterLayout(getContext());
		}

		addView(mCenterLayout, layoutParams);

		if (mPluginLayout == null) {
			mPluginLayout = new PluginPageLayout(getContext(), null);
		}

		addView(mPluginLayout, layoutParams);

		if (mPCenterLayout == null) {
			mPCenterLayout = new PCenterContainer(getContext(), null);
		}

		addView(mPCenterLayout, layoutParams);

		mSlideOffset = ScreenAdapter.getInstance().getDefaultPluginWidth() / 4;
		mCenterEventName = AppResources.getResources().getString(R.string.rym_TalkingData_mian_interface);
		mRightEventName = AppResources.getResources().getString(R.string.rym_TalkingData_The_right_panel_display);
		mLeftEventName = AppResources.getResources().getString(R.string.rym_TalkingData_The_left_panel_display);
	}

	/**
	 * Subscribes to the bus and registers the shared accelerometer listener at UI rate. Without an
	 * accelerometer, mSensorManager is set back to null, so detach skips unregistering.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);

		mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

		mSensor = (mSensorManager != null) ? mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
		if (mSensor == null) {
			mSensorManager = null;
		} else {
			if (mSensorManager != null) {
				mSensorManager.registerListener(sSensorListener, mSensor, SensorManager.SENSOR_DELAY_UI);
			}
		}

		System.currentTimeMillis();
	}

	/**
	 * Mirrors onAttachedToWindow: stops bus delivery and removes the shared sensor listener if one
	 * was registered.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);

		if (mSensorManager != null) {
			mSensorManager.unregisterListener(sSensorListener);
		}
	}

	/**
	 * Bus events arrive on the main thread and are keyed by integer type. 26 opens the left
	 * screen, 3 changes the plugin display mode, 8 and 9 show or remove the message center, 14
	 * scrolls the center to its end and marks messages displayed, 21 sets the center color, 11
	 * returns to the center, and 38 carries the rounded tilt value.
	 */
	public void onEventMainThread(BusEvent busEvent) {
		switch (busEvent.getType()) {
		case 26:
			showLeftScreen(-1);
			break;
		// A Boolean param sets single-line mode directly; a null param instead picks the mode from
		// the plugin count.
		case 3:
			if (busEvent.getParam() != null) {
				mSingleLine = (Boolean) busEvent.getParam();
				if (mSingleLine) {
					mCurrentTouchX = 0;
				}
				// Leaving single-line mode stores "false" as the display state and reloads the
				// plugin page at the default 90 angle. It then shades and disables that page,
				// jumps to the right screen with zero duration and posts the plugin view height as
				// event 6.
				if (!mSingleLine && mPluginLayout != null) {
					AnydoorTools.putEncryptedValue(getContext(), "shared_display_state", "false");
					updatePluginAlpha(mDefaultAngle, false);
					mPluginLayout.setShadeAlpha(mAlpha);
					mPluginLayout.setPluginEnabled(false);
					showRightScreen(0);
					int menuHeight = mPluginLayout.getPluginViewHeight();
					EventBus.getDefault().post(new BusEvent(6, Integer.valueOf(menuHeight)));
				} else if (mPluginLayout != null) {
					mPluginLayout.setPluginEnabled(true);
				}
			} else {
				// With more than 10 plugins the layout is flagged as having many, and then either
				// the center plugins reload (single-line) or the plugin page reloads at angle 0.
				// With 10 or fewer, or no plugin data, the flag is cleared and the center plugins
				// reload.
				PluginData pluginData = PluginManager.getInstance().getPluginData();
				List<PluginInfo> plugins = null;
				if (pluginData != null) {
					plugins = pluginData.getData();
				}
				if (plugins != null && plugins.size() > 10) {
					if (mSingleLine) {
						updateMode(true);
					} else {
						updatePluginAlpha(0, true);
					}
					mHasManyPlugins = true;
				} else {
					mHasManyPlugins = false;
					updateMode(true);
				}
			}
			break;
		case 9:
			if (mPCenterLayout != null) {
				mPCenterLayout.removeMsgCenter();
			}
			break;
		case 8:
			if (mPCenterLayout != null && mCenterLayout != null) {
				mPCenterLayout.showMsgCenter();
				mPCenterLayout.setExpanded(true);
				mCenterLayout.moveArc(0);
			}
			break;
		case 14:
			if (mCenterLayout != null && mPCenterLayout != null) {
				mCenterLayout.scrollToEnd();
				mPCenterLayout.onShown();
			}
			MsgCenterManager.getInstance().markAllDisplayed();
			EventBus.getDefault().post(new BusEvent(13, false));
			break;
		case 21:
			if (mCenterLayout != null) {
				mCenterLayout.setContainerColor((Integer) busEvent.getParam());
			}
			break;
		// Stores "true" as the display state whenever this event arrives. Only a true param clears
		// the shade, reloads the center plugins with false and returns to the center screen.
		case 11:
			Boolean plugShown = (Boolean) busEvent.getParam();
			AnydoorTools.putEncryptedValue(getContext(), "shared_display_state", "true");
			if (plugShown != null && plugShown) {
				if (mPluginLayout != null) {
					mPluginLayout.setShadeAlpha(0);
				}
				updateMode(false);
				showCenterScreen(0);
			}

			break;
		// Applies only on the center screen while its content view is not hidden, no touch is
		// active and first layout is done. A value above 5 starts one slide when armed and outside
		// the debounce window, then disarms; a value below -1 rearms, and values from -1 to 5
		// change nothing. With readings 6, 7, -2, 6, the first 6 slides, 7 is ignored, -2 rearms
		// and the last 6 slides if 500 ms have passed.
		case 38:
			// Sensor tilt: slide the panels at most once per debounce interval
			if (mCurrentScreen == sScreenCenter && !isSecondaryHidden()) {
				if (!mTouching && !mFirstLayout) {
					int currentScreenX = busEvent.getIntParam();
					if (currentScreenX > 5) {
						// shouldTriggerSwitch runs only when armed, so a disarmed reading does not
						// move the debounce timestamp.
						if (mCanTrigger && shouldTriggerSwitch()) {
							// In two-line mode with many plugins, both the center page and the
							// plugin page slide; otherwise only the center content view animates.
							// Either way the slide is skipped while one is already running.
							if (!mSingleLine && mHasManyPlugins) {
								if (mCenterLayout != null
										&& mPluginLayout != null
										&& !mCenterLayout.isScrolling()
										&& !mPluginLayout.isAnimating()) {
									mCenterLayout.setScrollSettings(true, mSlideOffset, mDebounceInterval);
									mCenterLayout.scrollPage(true);
									mPluginLayout.setScrollParams(true, mSlideOffset, mDebounceInterval);
									mPluginLayout.slide(true);
								}
							} else {
								if (mCenterLayout != null
										&& mPluginLayout != null
										&& !mCenterLayout.isScrolling()
										&& !mPluginLayout.isAnimating()) {
									mCenterLayout.getContentView().setScrollParams(true,
											mSlideOffset, mDebounceInterval);
									mCenterLayout.getContentView().startScrollAnimation(true);
								}
							}

							// Disarms even when the running-animation check skipped the slide, so
							// the next slide first needs a reading below -1.
							mCanTrigger = false;
						}
					} else if (currentScreenX < -1){
						mCanTrigger = true;
					}
				}
			}
			
			break;

		default:
			break;
		}
	}

	/**
	 * Advances the scroller and scrolls this view to its current point, requesting another frame
	 * until the animation ends.
	 */
	@Override
	public void computeScroll() {
		if (mScroller != null && mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {
		return super.onInterceptHoverEvent(event);
	}

	/**
	 * Takes the full size the specs offer and measures each child against the same specs with no
	 * used margins.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

		final int count = getChildCount();
		for (int index = 0; index < count; ++index) {
			final View child = getChildAt(index);
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Places every panel over the full bounds; the screens differ only in each panel's scroll
	 * offset.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getWidth();
		int height = getHeight();

		if (mCenterLayout != null && mPCenterLayout != null && mPluginLayout != null) {
			mPCenterLayout.layout(0, 0, width, height);
			mCenterLayout.layout(0, 0, width, height);
			mPluginLayout.layout(0, 0, width, height);
		}

		mScreenOffsets[0] = width >> 1;
		mScreenOffsets[1] = width + (width >> 1);
		mScreenOffsets[2] = (width << 1) + (width >> 1);

		// On the first layout, the left panel's content shifts left so only mArcDistance of it
		// stays at the left edge, and the plugin panel's content shifts one width right, off
		// screen. With width 1080 and arc 60, these are scrollTo(1020, 0) and scrollTo(-1080, 0).
		if (mFirstLayout && mPCenterLayout != null && mPluginLayout != null) {
			mPCenterLayout.scrollTo(width-mArcDistance, 0);
			mPluginLayout.scrollTo(-width, 0);
			mFirstLayout = false;
		}
	}

	/**
	 * Only touches that hit-test inside the current screen's panel are considered, and those ask
	 * the parent not to intercept. A down is claimed when the center content view is missing or
	 * can scroll. A move is claimed once its horizontal distance from the down reaches the touch
	 * slop.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mCurrentScreen == sScreenCenter && mCenterLayout != null && ev != null) {
			mIntercepting = mCenterLayout.isTouchInside(ev.getX(), ev.getY());
		} else if (mCurrentScreen == sScreenLeft && mPCenterLayout != null && ev != null) {
			mIntercepting = mPCenterLayout.isTouchInside(ev.getY());
		} else if (mCurrentScreen == sScreenRight && mPluginLayout != null && ev != null) {
			mIntercepting = mPluginLayout.isPointInPlugins(ev.getX(), ev.getY());
		} else {
			mIntercepting = false;
		}

		// Outside the panel the event is left to the children, and mIntercepting stays false,
		// which also makes onTouchEvent decline.
		if (!mIntercepting) {
			return mIntercepting;
		}

		getParent().requestDisallowInterceptTouchEvent(true);
		boolean superResutl = super.onInterceptTouchEvent(ev);
		boolean intercept = superResutl;

		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mTouching = true;
			mLastTouchX = x;
			if (mCenterLayout != null) {
				CenterLayout centerLayout = mCenterLayout;
				if (centerLayout.getContentView() == null || centerLayout.getContentView().canScroll()) {
					intercept = true;
				}
			}

			if (ev.getPointerCount() > 0) {
				// 记录你控制的第一个手指的ID
				mActivePointerId = ev.getPointerId(0);
			}

			mIsDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) Math.abs(x - mLastTouchX);
			if (distance >= mTouchSlop) {
				intercept |= true;
			}
			break;
		}
		return intercept;
	}

	/**
	 * Tracks velocity, dismisses any open second menu, and turns the gesture into drags followed
	 * by a fling or a snap. It returns true for every event while intercepting, so the rest of the
	 * gesture stays here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mIntercepting) {
			return mIntercepting;
		}

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}

		if (mVelocityTracker != null) {
			mVelocityTracker.addMovement(ev);
		}

		final int action = ev.getAction();
		if (SecondMenu.getInstance().isShowing()) {
			SecondMenu.getInstance().dismiss();
		}

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			CenterLayout centerLayout = mCenterLayout;
			// A running spring in the center content view is paused for the gesture and resumed on
			// up.
			boolean popupWindowShowing = (centerLayout.getContentView() != null && centerLayout.getContentView().isScrolling());
			if (popupWindowShowing) {
				centerLayout.getContentView().pauseSpring();
			}

			mLastTouchX = ev.getX();
			ev.getY();

			if (ev.getPointerCount() > 0) {
				// 记录你控制的第一个手指的ID
				mActivePointerId = ev.getPointerId(0);
			}

			mIsDragging = false;

			// A new touch stops any scroller animation still in progress.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (SecondMenu.getInstance().isShowing()) {
				SecondMenu.getInstance().dismiss();
			}

			float x = 0;
			int pointerIndex = -1;

			// The active pointer is looked up only when its id is below the pointer count;
			// otherwise the move is logged and dropped.
			pointerIndex = ev.getPointerCount() > mActivePointerId ? ev.findPointerIndex(mActivePointerId) : -1;
			if (pointerIndex == -1) {
				HFLogger.w("onTouch", "Invalid pointerId=" + pointerIndex + " in onTouchEvent");
				break;
			}

			x = ev.getX(pointerIndex);
			ev.getY(pointerIndex);

			// deltaX is positive when the finger moves left, which scrolls content left. Dragging
			// starts once the finger has moved the touch slop from the last anchor. After that,
			// each move drags by the distance since the previous move and re-anchors.
			int deltaX = (int) (mLastTouchX - x);
			mCurrentTouchX = (int) ev.getX(pointerIndex);
			HFLogger.i("mCenterLayout001", "xxxxxxxxx0000=" + mCurrentTouchX);

			if (mIsDragging) {
				mLastTouchX = x;
				dragBy(deltaX, 0);
			} else if (Math.abs(x - mLastTouchX) >= mTouchSlop) {
				mIsDragging = true;
				mLastTouchX = x;
				dragBy(deltaX, 0);
			}

			break;
		case MotionEvent.ACTION_UP:
			centerLayout = mCenterLayout;
			popupWindowShowing = (centerLayout.getContentView() != null && centerLayout.getContentView().isScrolling());
			if (popupWindowShowing) {
				centerLayout.getContentView().resumeSpring();
			}

			mTouching = false;

			// Only the release of the active pointer ends the gesture.
			pointerIndex = ev.getPointerCount() > mActivePointerId ? ev.findPointerIndex(mActivePointerId) : -1;
			if (pointerIndex == -1) {
				break;
			}

			final int pointerId = ev.getPointerId(ev.getActionIndex());
			if (pointerId != mActivePointerId) {
				break;
			}

			// Velocity is in pixels per second, capped at the system maximum. Above 1000 it flings
			// with isTowardsLeft false, below -1000 with it true, and anything slower snaps: 1500
			// flings, -400 snaps. mCurrentScreen stays within 0 to 2, so the screen range checks
			// pass.
			if (mVelocityTracker != null) {
				mVelocityTracker.computeCurrentVelocity(SNAP_VELOCITY, mMaxFlingVelocity);
				mXVelocity = mVelocityTracker.getXVelocity();
			}

			int currentScreen = mCurrentScreen;
			int velocityX = (int) mXVelocity;
			if (velocityX > SNAP_VELOCITY && currentScreen >= 0) {
				fling(false, mXVelocity);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen <= (getChildCount() - 1)) {
				fling(true, mXVelocity);
			} else {
				snapToNearestScreen();
			}

			break;
		// Cancel clears the touch flag and recycles the velocity tracker, which is obtained again
		// on the next event.
		case MotionEvent.ACTION_CANCEL:
			mTouching = false;
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;
		// When the active pointer is the one going up, this is treated like a full release:
		// velocity is sampled and the same fling-or-snap choice is made.
		case MotionEvent.ACTION_POINTER_UP:
			mTouching = false;

			pointerIndex = ev.getPointerCount() > mActivePointerId ? ev.findPointerIndex(mActivePointerId) : -1;
			if (pointerIndex == -1) {
				break;
			}

			if (ev.getPointerId(ev.getActionIndex()) != mActivePointerId) {
				break;
			}

			if (mVelocityTracker != null) {
				mVelocityTracker.computeCurrentVelocity(SNAP_VELOCITY, mMaxFlingVelocity);
				mXVelocity = (int) mVelocityTracker.getXVelocity();
			}

			currentScreen = mCurrentScreen;
			if (mXVelocity > SNAP_VELOCITY && currentScreen >= 0) {
				fling(false, mXVelocity);
			} else if (mXVelocity < -SNAP_VELOCITY && currentScreen <= (getChildCount() - 1)) {
				fling(true, mXVelocity);
			} else {
				snapToNearestScreen();
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Settles the current screen after a slow release. Left stays left while its scroll is under
	 * half the width, and otherwise returns to center. Center resets content scrolled off its
	 * start, offsetting the arc when expanded; otherwise a scroll past half the width opens that
	 * side, e.g. -600 with width 1080 opens left. Right returns to center past half a width back,
	 * turns the page on an inner plugin scroll or zero scroll, and else restores the right screen.
	 */
	private void snapToNearestScreen() {
		if (mCurrentScreen == sScreenLeft && mPCenterLayout != null) {
			final int width = getWidth();
			final int scrollX = mPCenterLayout.getScrollX();
			int threshold = width / 2;
			if (scrollX < threshold) {
				showLeftScreen(-1);
			} else {
				showCenterScreen(-1);
			}
		} else if (mCurrentScreen == sScreenCenter && mCenterLayout != null) {
			final float width = getWidth();
			if (!mCenterLayout.isContentAtStart()) {
				mCenterLayout.requestContentReset(1);
				if (mCenterLayout.isExpanded()) {
					HFLogger.i("RedMsgShow", "RedMsgShow1111100000=" + mRedMsgShown);
					// The cast applies before the division, so with mArcWidth 80 and an outer
					// width of 30 the target is 40 + 30 = 70.
					int newScrolX = (int) mArcWidth/2 + mArcOutWidth;
					scrollCenterTo(newScrolX, false);
				}
			} else {
				final int scrollX = mCenterLayout.getScrollX();
				if (scrollX < -width / 2) {
					postShowLeft();
					showLeftScreen(-1);
				} else if (scrollX > width / 2) {
					postShowRight();
					showRightScreen(-1);
				} else {
					showCenterScreen(-1);
				}
			}
		} else if (mCurrentScreen == sScreenRight && mPluginLayout != null) {
			final float width = getWidth();
			final int scrollX = mPluginLayout.getScrollX();
			final int pluginScrollX = mPluginLayout.getPluginScrollX();
			if (scrollX < -width / 2) {
				showCenterScreen(-1);
				if (maskLayer.redBallView != null) {
					if (maskLayer.redBallView.getVisibility() == VISIBLE) {
					}
				}
			} else if (pluginScrollX != 0|| scrollX == 0) {
				mPluginLayout.postPageChange(1);
			}else {
				showRightScreen(-1);
			}

		}
	}

	private boolean isSecondaryHidden() {
		return mCenterLayout != null
				&& (mCenterLayout.getContentView() != null && mCenterLayout.getContentView()
						.getVisibility() != VISIBLE);
	}

	/**
	 * Handles a fast release. On the left screen, a rightward fling with the panel fully open does
	 * nothing. On the center screen, when screen changes are allowed (few plugins, or single-line
	 * mode), content at its start picks center or left, and otherwise the content itself flings.
	 * On the right screen with page scroll 0, an inner plugin scroll or a leftward fling updates
	 * the plugin slide. In every other case the index steps by one, clamped to 0..2, and that
	 * screen is shown.
	 */
	private void fling(boolean isTowardsLeft, float velocity) {
		boolean changeScreen = !mHasManyPlugins ? true : mSingleLine;
		if (mCurrentScreen == sScreenLeft && velocity > 0 && mPCenterLayout != null) {
			int scrollX = mPCenterLayout.getScrollX();
			if (scrollX == 0) {
				return;
			}
		}

		if (mCurrentScreen == sScreenCenter && changeScreen && mCenterLayout != null) {
			if (mCenterLayout.isContentAtStart()) {
				if (isTowardsLeft) {
					showCenterScreen(-1);
				} else {
					postShowLeft();
					showLeftScreen(-1);
				}
			} else {
				mCenterLayout.fling(velocity, mMaxFlingVelocity);
			}
		} else if (mCurrentScreen == sScreenRight && mPluginLayout != null && mPluginLayout.getScrollX() == 0
				&& (mPluginLayout.getPluginScrollX() != 0 || isTowardsLeft)) {
			mPluginLayout.updateSlideOffset(velocity);
			if (maskLayer.redBallView != null) {
				if (maskLayer.redBallView.getVisibility() == VISIBLE) {
				}
			}
		} else {
			// From the center, the index moves only if the center was already dragged that way.
			// From either side it always moves, so a leftward fling on the left screen goes from 0
			// to 1.
			if (isTowardsLeft) {
				if ((mCenterLayout != null && mCenterLayout.getScrollX() > 0)|| mCurrentScreen != sScreenCenter) {
					mCurrentScreen += 1;
				}
			} else {
				if ((mCenterLayout != null && mCenterLayout.getScrollX() < 0)
						|| mCurrentScreen != sScreenCenter) {
					mCurrentScreen -= 1;
				}
			}

			if (mCurrentScreen < 0) {
				mCurrentScreen = sScreenLeft;
			}

			if (mCurrentScreen > 2) {
				mCurrentScreen = sScreenRight;
			}

			switch (mCurrentScreen) {
			case 0:
				postShowLeft();
				showLeftScreen(-1);
				break;
			case 1:
				showCenterScreen(-1);
				break;
			case 2:
				postShowRight();
				showRightScreen(-1);
				break;
			}
		}

	}

	/**
	 * Applies a drag delta, where positive moves content left. On the left screen the panel cannot
	 * be dragged open beyond scroll 0, and the center follows while the panel is not at 0. On the
	 * center screen the center scrolls itself, and the side panels are pinned one width either
	 * side: with width 1080 and center scroll -300 they scroll to 780 and -1380.
	 */
	private void dragBy(int deltaX, int deltaY) {
		if (mCurrentScreen == sScreenLeft && mPCenterLayout != null	&& mCenterLayout != null) {
			int scrollx = mPCenterLayout.getScrollX();
			if (deltaX < 0 && scrollx <= 0) {
				return;
			}

			mPCenterLayout.scrollBy(deltaX, 0);

			if (deltaX > 0 || (deltaX < 0 && mPCenterLayout.getScrollX() > 0)) {
				mCenterLayout.scrollByOffset(deltaX, 0);
			}
		} else if (mCurrentScreen == sScreenCenter && mPCenterLayout != null			
				&& mCenterLayout != null && mPluginLayout != null) {

			// dispatchScroll's third argument is always true with few plugins and follows
			// single-line mode with many.
			if (!mHasManyPlugins) {
				mCenterLayout.dispatchScroll(deltaX, 0, true);
			} else {
				mCenterLayout.dispatchScroll(deltaX, 0, mSingleLine);
			}

			// Once the content is off its start, the left panel is told it is shown or hidden
			// depending on whether the center is expanded.
			if (!mCenterLayout.isContentAtStart()) {
				if (mCenterLayout.isExpanded()) {
					mPCenterLayout.onShown();
					EventBus.getDefault().post(new BusEvent(13, false));
				} else {
					mPCenterLayout.onHidden();
					if (mHasManyPlugins) {
						EventBus.getDefault().post(new BusEvent(13, true));
					}
				}
			}

			int scroll = mCenterLayout.getScrollX();

			mPCenterLayout.scrollTo(getWidth()+scroll, 0);
			mPluginLayout.scrollTo(-getWidth()+scroll, 0);

		} else if (mCurrentScreen == sScreenRight && mCenterLayout != null && mPluginLayout != null) {
			int pluginScrollX = mPluginLayout.getPluginScrollX();
			int pluginScroll2 = mPluginLayout.getScrollX();
			if ((pluginScrollX == 0 && deltaX < 0) || pluginScroll2 < 0) {
				mPluginLayout.scrollBy(deltaX, 0);
				mCenterLayout.scrollByOffset(deltaX, 0);
			} else {
				mPluginLayout.scrollPluginBy(deltaX, 0);
			}
		}

	}

	/**
	 * Marks the left panel expanded only for a target of 0, and reports it shown when the center
	 * is at rest and expanded. The arc moves to the target only while the red message flag is set;
	 * otherwise it goes to 0.
	 */
	public final void scrollCenterTo(int centerScrollX, boolean smooth) {
		if (mPCenterLayout != null) {
			if (mCenterLayout != null && mCenterLayout.getScrollX() == 0) {
				if (mCenterLayout.isExpanded()) {
					mPCenterLayout.onShown();
				}
			}
			mPCenterLayout.setExpanded(centerScrollX == 0 ? true : false);
		}

		if (mCenterLayout != null) {
			if (mRedMsgShown) {
				mCenterLayout.setArcOffset(centerScrollX, smooth);
			} else {
				mCenterLayout.setArcOffset(0, smooth);
			}
		}
	}

	/**
	 * Analytics are recorded on a later pass of the UI message queue, not inline with the screen
	 * change.
	 */
	private void postShowRight() {
		post(new ShowRightTask(this));
	}

	private void postShowLeft() {
		post(new ShowLeftTask(this));
	}

	/**
	 * Reports GONE when there is no center layout.
	 */
	public final int getCenterVisibility() {
		if (mCenterLayout != null) {
			return mCenterLayout.getVisibility();
		}

		return GONE;
	}

	public final boolean hasManyPlugins() {
		return mHasManyPlugins;
	}

	@Override
	public void onStartTemporaryDetach() {
		super.onStartTemporaryDetach();
	}

	private void handlePointerUp(MotionEvent ev) {
		final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int pointerId = ev.getPointerCount() > pointerIndex ? ev.getPointerId(pointerIndex) : -1;

		if (pointerId == mActivePointerId) {
			// This was our active pointer going up. Choose
			// a new
			// active pointer and adjust accordingly.
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;

			mLastTouchX = ev.getPointerCount() > newPointerIndex ? (int) ev.getX(newPointerIndex) : 0;
			mActivePointerId = ev.getPointerCount() > newPointerIndex ? ev.getPointerId(newPointerIndex) : 0;
			if (mVelocityTracker != null) {
				mVelocityTracker.clear();
			}
		}
	}

	private boolean hitTest(MotionEvent pEvent) {
		boolean result = false;
		if (mCurrentScreen == sScreenCenter && mCenterLayout != null && pEvent != null) {
			result = mCenterLayout.isTouchInside(pEvent.getX(), pEvent.getY());
		} else if (mCurrentScreen == sScreenLeft && mPCenterLayout != null && pEvent != null) {
			result = mPCenterLayout.isTouchInside(pEvent.getY());
		} else if (mCurrentScreen == sScreenRight && mPluginLayout != null && pEvent != null) {
			result = mPluginLayout.isPointInPlugins(pEvent.getX(), pEvent.getY());
		}
		return result;
	}

	public final boolean isCenterExpanded() {
		return mCenterLayout != null && mCenterLayout.isExpanded();

	}

	/**
	 * Makes center items unclickable and scrolls the center one width right, less its own offset.
	 * The plugin page moves two widths right and the left panel to 0, then startShuff runs and
	 * screen 0 is recorded. Event 13 with false is posted even when the panels are missing.
	 */
	public final void showLeftScreen(int duration) {
		if (mCenterLayout != null && mPCenterLayout != null	&& mPluginLayout != null) {

			mCenterLayout.setItemClickable(false);
			mCenterLayout.smoothScrollTo(-getWidth()+ mCenterLayout.getCenterWidthOffset(), -1);

			mPluginLayout.animateScrollTo(-getWidth() << 1, -1);

			mPCenterLayout.smoothScrollTo(0, -1);
			mPCenterLayout.startShuff();

			mCurrentScreen = 0;
			PAAnydoor.getInstance().setmCurrentScreen(mCurrentScreen);
		}
		EventBus.getDefault().post(new BusEvent(13, false));
	}

	/**
	 * Scrolls the center one width left and the plugin page to 0, keeps the left panel at one
	 * width and calls onHidden, then records screen 2. Event 13 with true follows only with many
	 * plugins.
	 */
	private void showRightScreen(int duration) {
		if (mCenterLayout != null && mPCenterLayout != null && mPluginLayout != null) {
			mCenterLayout.smoothScrollTo(getWidth(), duration);
			mPluginLayout.animateScrollTo(0, duration);

			mPCenterLayout.smoothScrollTo(getWidth(), duration);
			mPCenterLayout.onHidden();

			mCurrentScreen = 2;
			PAAnydoor.getInstance().setmCurrentScreen(mCurrentScreen);
		}
		if (mHasManyPlugins) {
			EventBus.getDefault().post(new BusEvent(13, true));
		}
	}

	/**
	 * The toggle is read and reset on every call. When it was not set, the whole pager is hidden
	 * and nothing else happens. Otherwise all panels return to their center positions, the message
	 * center is removed, screen 1 is recorded, and business data and the plugin list are
	 * refreshed.
	 */
	public final void showCenterScreen(int duration) {
		boolean isToggle = ToggleConfig.getInstance(PAAnydoor.getInstance().getContext()).isToggle();
		ToggleConfig.getInstance(PAAnydoor.getInstance().getContext()).resetToggle();
		if (!isToggle) {
			setVisibility(GONE);
		} else {
			EventBus.getDefault().post(new BusEvent(13, false));

			if (mCenterLayout != null && mPCenterLayout != null	&& mPluginLayout != null) {
				mCenterLayout.smoothScrollTo(0, duration);
				mCenterLayout.setItemClickable(true);
				mPluginLayout.animateScrollTo(-getWidth(), duration);

				mPCenterLayout.smoothScrollTo(getWidth(), duration);
				mPCenterLayout.onShown();
				mPCenterLayout.removeMsgCenter();
			}

			mCurrentScreen = 1;
			PAAnydoor.getInstance().setmCurrentScreen(mCurrentScreen);

			CommonBusinessManager.getInstance().updateIfDue();
			PluginManager.getInstance().requestPluginList();

		}
	}

	private void animateMainPanel() {
		if (mCenterLayout != null && mPluginLayout != null && !mCenterLayout.isScrolling() && !mPluginLayout.isAnimating()) {
			mCenterLayout.getContentView().setScrollParams(true, mSlideOffset, mDebounceInterval);
			mCenterLayout.getContentView().startScrollAnimation(true);
		}
	}

	private void animateBothPanels() {
		if (mCenterLayout != null && mPluginLayout != null && !mCenterLayout.isScrolling() && !mPluginLayout.isAnimating()) {
			mCenterLayout.setScrollSettings(true, mSlideOffset, mDebounceInterval);
			mCenterLayout.scrollPage(true);

			mPluginLayout.setScrollParams(true, mSlideOffset, mDebounceInterval);
			mPluginLayout.slide(true);
		}
	}

	/**
	 * Returns true at most once per mDebounceInterval milliseconds and stamps the time only on
	 * success. With a stamp at 1000, a call at 1400 is refused and one at 1501 passes.
	 */
	private boolean shouldTriggerSwitch() {
		boolean shouldTrigger = false;
		long currentTime = System.currentTimeMillis();
		if (currentTime - mLastSwitchTime > mDebounceInterval) {
			mLastSwitchTime = currentTime;
			shouldTrigger = true;
		}
		return shouldTrigger;
	}

	/**
	 * Many plugins force single-line mode before the center reloads its plugins and the plugin
	 * page is laid out again.
	 */
	public final void updateMode(boolean pCenter) {		
		if (mHasManyPlugins) {
			mSingleLine = true;
		}
		
		
		if (mCenterLayout != null && mPluginLayout != null) {
			mCenterLayout.loadPlugins(pCenter);
			mPluginLayout.requestLayout();
		}
	}

	/**
	 * Always leaves single-line mode, then rebuilds the plugin page at the given angle from the
	 * counts the center computes.
	 */
	public final void updatePluginAlpha(float angle, boolean pCenter) {
		mSingleLine = false;
		if (mCenterLayout != null && mPluginLayout != null) {
			HashMap current = mCenterLayout.computePluginCounts(pCenter);
			mPluginLayout.loadPlugins(angle, current);
		}

	}

	/**
	 * Making the center visible also resets its content with requestContentReset(1).
	 */
	public final void setCenterVisibility(int pT) {
		if (mCenterLayout != null) {
			mCenterLayout.setVisibility(pT);
			if (pT == VISIBLE) {
				mCenterLayout.requestContentReset(1);
			}
		}
	}

	public final void setHasManyPlugins(boolean hasManyPlugins) {
		this.mHasManyPlugins = hasManyPlugins;
	}

	/**
	 * Returns 0, 1 or 2 for left, center or right.
	 */
	public final int getCurrentScreen() {
		return mCurrentScreen;
	}

	/**
	 * Returns 0 when there is no center layout.
	 */
	public final int getCenterScrollX() {
		if (mCenterLayout != null) {
			return mCenterLayout.getScrollX();
		}
		return 0;
	}

	/**
	 * Also reports true when the center layout is missing.
	 */
	public final boolean isCenterShown() {
		if (mCenterLayout == null || mCenterLayout.isExpanded()) {
			return true;
		} else {
			return false;
		}
	}

	public final void setRedMsgShown(boolean redShown) {
		mRedMsgShown = redShown;
	}

	private void recycleVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	public final SensorManager getSensorManager() {
		return mSensorManager;
	}

	private void registerSensor() {
		mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

		mSensor = (mSensorManager != null) ? mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
		if (mSensor == null) {
			mSensorManager = null;
		} else {
			if (mSensorManager != null) {
				mSensorManager.registerListener(sSensorListener, mSensor, SensorManager.SENSOR_DELAY_UI);
			}
		}
	}

	public final void resetCenter() {
		if (mCenterLayout != null) {
			mCenterLayout.resetArcOffset();
		}
	}

	public final void startCenterAnimation(Animation pA) {
		if (mCenterLayout != null) {
			mCenterLayout.startAnimation(pA);
		}
	}

	/**
	 * Forwards the listener to the left panel only; nothing is stored when that panel is missing.
	 */
	public final void setScrollListener(AnydoorView.ScrollListener scrollListener) {
		if (mPCenterLayout != null) {
			mPCenterLayout.setScrollCallback(scrollListener);
		}
	}

	@Override
	public void onPopulateAccessibilityEvent(AccessibilityEvent pEvent) {
		super.onPopulateAccessibilityEvent(pEvent);
	}

	public final Sensor getSensor() {
		return mSensor;
	}
}
