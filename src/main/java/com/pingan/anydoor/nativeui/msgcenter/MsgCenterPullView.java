/*
 * Builds, in code, a pull-down message panel: a button area that supplies the list, a
 * right-aligned text line and an arrow image, stacked in one container that is scrolled
 * vertically. Each state change (enter or exit top, scroll to bottom, reset to top or bottom)
 * swaps the list between the base class's msgAdapter and a four-row MsgListAdapter, scrolls the
 * container over 500 ms, sets mState and updates the arrow drawable, top mode and list scrolling.
 * Touches on the arrow or button drag the container, and a release anywhere calls toggle(). A
 * short animation updates the inherited bounce fields for drawing and starts a CounterThread when
 * it ends.
 */
package com.pingan.anydoor.nativeui.msgcenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.msgcenter.module.MsgItem;

/**
 * 下拉时信息中心的显示View。扩展自基类，只是重载了部分接口。
 */

public final class MsgCenterPullView extends MsgCenterView {
	/**
	 * Y of the last DOWN or MOVE event, used as the base for the next drag step.
	 */
	private int lastTouchY;
	
	/* 交替显示用的适配器 */
	private MsgListAdapter messageAdapter;
	
	//属性动画，用于回弹效果
	private ValueAnimator bounceAnimator;
	
	/**属性动画回弹效果*/
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void startBounceAnimation() {
        // Width and content height are read once here, so every frame uses the size from the start
        // of the bounce.
        final int width = getMeasuredWidth();
        final int height = getContentHeight();
        // Listeners are removed from the old animator so it cannot keep writing the bounce fields
        // after it is replaced.
        if (bounceAnimator != null) {
            bounceAnimator.removeAllListeners();
            bounceAnimator.removeAllUpdateListeners();
            bounceAnimator = null;
        }
        // The half-span grows from half the content height to half the width over 200 ms. For
        // width 1080 and height 400, xs runs 200 to 540: left goes 340 to 0, right 740 to 1080,
        // and the control Y goes from about 175.9 to 50.
        bounceAnimator = ValueAnimator.ofInt(height/2, width/2);
        bounceAnimator.setDuration(200);
        bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int xs = (Integer) animation.getAnimatedValue();
                // At xs equal to half the width the first term is zero, so the control point ends
                // 50 px down.
                float y = (1.0f - (xs*2.0f)/width) * height / 2.0f + 50;
                bounceControlY = y;
                bounceLeft =  width/2 - xs;
                if (buttonView != null&& contentLayout != null) {
    				// Subtracting the content scroll keeps the curve's top on the button as it is drawn
    				// while the layout is scrolled.
    				bounceTop = buttonView.getTop() - contentLayout.getScrollY();
    			}
                bounceRight = width/2 + xs;
                if (arrowView != null) {
    				bounceBottom = arrowView.getBottom();
    			}
    			// Each frame sets isBouncing and calls invalidate so the bounce is redrawn from
    			// the new fields.
    			isBouncing = true;
    			invalidate();
            }
        });
        bounceAnimator.addListener(new MsgCenterView.BounceListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				isBouncing = false;
				// Clearing the field here lets the next startBounceAnimation build a fresh
				// animator. A cancel is followed by an end, so the counter restarts once.
				cancelBounceAnimation();
				// A new CounterThread is started after every end of the bounce.
				new CounterThread().execute();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				super.onAnimationEnd(animation);
			}
		});
        bounceAnimator.start();
    }

	/** 构建布局 */
	private void buildLayout() {
    	// All sizes are taken from ScreenAdapter's scaled dimensions, so spacing follows the
    	// screen scale.
    	final int msg_topPadding = ScreenAdapter
    			.getInstance().getScaledDimension(R.dimen.rym_msgcenter_imgview_toppading);
    	final int msg_bottomPadding = ScreenAdapter
    			.getInstance().getScaledDimension(R.dimen.rym_msgcenter_imgview_bottompading);
    	final int msg_height = ScreenAdapter
    			.getInstance().getScaledDimension(R.dimen.rym_msgcenter_imgview_height);
    	final int text_rightPadding = ScreenAdapter
    			.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_rightpading);
    	final int text_topPadding = ScreenAdapter
    			.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_toppading);
    	final int text_bottomPadding = ScreenAdapter
    			.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_bottompading);
    	final int text_textSize = ScreenAdapter
    			.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_textsize);
    	final int back_color = AppResources.getResources().getColor(R.color.rym_msgcenter_background);
		
		/* 基本定义 */
		this.setOrientation(LinearLayout.VERTICAL);
		
		/* 最上面的主容器 */
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// Clipping keeps the scrolled children inside the container.
		layout.setClipChildren(true);
		
		/* 上部按钮样式 */
		buttonView = new DistrictButtonClickListener(getContext(), 2);
		buttonView.setBackgroundColor(back_color);
		// The panel starts in top mode; the state methods switch it off and resetToTop switches it
		// back on.
		buttonView.setTopMode(true);
		LinearLayout.LayoutParams layout_l_params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layout.addView(buttonView, layout_l_params);
		
		/* 中间文本区域 */
		textView = new TextView(getContext());
		LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Right gravity plus the right padding sets the text in from the right edge.
		textView.setGravity(Gravity.RIGHT);
		textView.setBackgroundColor(back_color);
		textView.setPadding(0, text_topPadding, text_rightPadding, text_bottomPadding);
		// The size is already in pixels, so it is set with COMPLEX_UNIT_PX to avoid scaling it
		// twice.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_textSize);
		layout.addView(textView, text_params);
		
		/* 下面的图标区域 */
		arrowView = new ImageView(getContext());
		LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				msg_height);
		arrowView.setBackgroundColor(back_color);
		arrowView.setPadding(0, msg_bottomPadding, 0, msg_topPadding);
		arrowView.setImageDrawable(AppResources.getResources()
    			.getDrawable(R.drawable.rym_msgview_arrow_down));
		layout.addView(arrowView, img_params);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// The timeout waiter starts only when the protected message count is nonzero and the login
		// has expired.
		if (MsgCenterManager.getInstance().getSelfProtectedMsgNum() != 0
				&& MsgCenterManager.getInstance().isLoginExpired()) {
			LoadTimeoutWaiter.start(this);
		}
		
		addView(layout, params);
		// msgAdapter and contentLayout are set here; the later methods depend on both.
		msgAdapter = new MsgCenterView.MsgAdapter();
		contentLayout = layout;
		
		// The list comes from the base class; if it is null, no adapter, divider or selector is
		// set.
		final DistrictButtonClickListener.InnerListView listView = getListView();
		if (listView != null) {
    		listView.setDivider(null);
			 // A transparent selector hides the row highlight on press.
			 listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    		listView.setAdapter(msgAdapter);
		}
	}
	
	public MsgCenterPullView(Context context) {
		super(context);
		
		// Without resources the constructor stops here and no views are built, which is why later
		// methods check the views for null.
		if (AppResources.getResources() == null) {
			return;
		}
        
        scrollOffset = 0;
        scroller = new Scroller(getContext());
		
		buildLayout();
		initContent();
        setWillNotDraw(false);
		// Created last, but it reads owner.msgAdapter only when a row is drawn, so it depends on
		// buildLayout having run.
		messageAdapter = new MsgListAdapter();
	}
	
	private void init() {
		if (AppResources.getResources() == null) {
			return;
		}
		
		scrollOffset = 0;
		scroller = new Scroller(getContext());
		
		buildLayout();
		initContent();
		setWillNotDraw(false);
		messageAdapter = new MsgListAdapter();
	}
	
	/** 交替显示的适配器 */
	public final class MsgListAdapter extends BaseAdapter {
		private MsgCenterPullView owner;
		
		public MsgListAdapter() {
			super();
			owner = MsgCenterPullView.this;
		}
		
		/**
		 * The count is fixed at four whatever the message count; every row shows the same text.
		 */
		@Override public final int getCount() { return 4; }
		@Override public final Object getItem(final int position) { return position; }
		@Override
		public final long getItemId(final int position) { return position; }

		@Override
		public final View getView(final int position, final View convertView, final ViewGroup parent) {
			/* 从父类的适配器获取第一条消息 */
			MsgItem msgItem = (MsgItem) owner.msgAdapter.getItem(0);
			final String content = (msgItem != null) ? msgItem.msgContent : "";
			// A new MessageItemView is built for each call with mode 1, and convertView is not
			// reused.
			MessageItemView itemView = new MessageItemView(owner.getContext(), 1);
			itemView.contentText.setText(content);
			return itemView;
		}
	}

    /**下拉模式下，面板的高度*/
    @Override
    public int getContentHeight() {
        // Returns 0 until all four views exist, for instance when the constructor stopped early.
        if (arrowView == null || buttonView == null ||
                textView == null || contentLayout == null) {
            return 0;
        }
        // Visible panel height: for heights 120, 60 and 80 with a scroll of 100, the result is
        // 160.
        return arrowView.getHeight() + buttonView.getHeight() +
                textView.getHeight() - contentLayout.getScrollY();
    }

	@Override
	protected int getPosition() {
		return 1;
	}

	/**
	 * 彻底关闭动画效果
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
	protected void cancelBounceAnimation() {
		if(bounceAnimator != null) {
			bounceAnimator.removeAllListeners();
			bounceAnimator.removeAllUpdateListeners();
			bounceAnimator = null;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (buttonView != null) {
			buttonView.removeCallbacks(null);
			buttonView.removeAllViews();
		}
		
		if (bounceAnimator != null) {
			bounceAnimator.removeAllListeners();
			bounceAnimator.removeAllUpdateListeners();
			bounceAnimator = null;
		}
	}

	@Override
	protected void enterTopState() {
		// Two events with code 41 are posted, carrying 1 and then 3; exitTopState posts 0 and 2.
		EventBus.getDefault().post(new BusEvent(41, Integer.valueOf(1)));
        EventBus.getDefault().post(new BusEvent(41, Integer.valueOf(3)));

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		// At the top the margin is only the default plugin width; exitTopState and updateTopMargin
		// add rym_msgcenter_margin_pcenter.
		params.topMargin = ScreenAdapter.getInstance().getDefaultPluginWidth();
		setLayoutParams(params);
		
		final DistrictButtonClickListener.InnerListView listView = getListView();
		if (listView != null) {
    		listView.setSelection(0);
    		
    		final int scrollY = contentLayout.getScrollY();
    		if (scroller != null) {
            // The scroll goes from the current offset to topScrollY in 500 ms, and invalidate lets
            // the base class drive the scroller.
            scroller.startScroll(0, scrollY, 0, topScrollY - scrollY, 500);
    		}
            invalidate();
            mState = 5;
            
            if (arrowView != null && buttonView != null
        			&& textView != null && msgAdapter != null) {
				arrowView.setImageDrawable(AppResources.getResources()
	        			.getDrawable(R.drawable.rym_msgview_arrow_down));
				buttonView.resetScroll();
				buttonView.setTopMode(false);
				listView.setVerticalScrollBarEnabled(false);
				listView.setScrollEnabled(false);
				
				// Only the top state hides the text line; exitTopState shows it again.
				textView.setVisibility(View.GONE);
				// With exactly one message the arrow is shown here and made INVISIBLE on exit,
				// which keeps its space in the layout.
				if (msgAdapter.getCount() == 1) {
					arrowView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void exitTopState() {
		final DistrictButtonClickListener.InnerListView listView = getListView();
		if (listView != null) {
    		// The four-row adapter is set before selecting its last row below.
    		listView.setAdapter(messageAdapter);
    		
        	EventBus.getDefault().post(new BusEvent(41, Integer.valueOf(0)));
        	EventBus.getDefault().post(new BusEvent(41, Integer.valueOf(2)));
    		
    		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
    		params.topMargin = ScreenAdapter.getInstance().getDefaultPluginWidth()
    				+ (int) AppResources.getResources()
    				.getDimension(R.dimen.rym_msgcenter_margin_pcenter);
    		setLayoutParams(params);
    		/* 由于其可能为空，因此需要判断一下 */
    		if (textView != null) {
    			textView.setVisibility(View.VISIBLE);
    		}
    		final int scrollY = contentLayout.getScrollY();
    		if (scroller != null) {
            // This scrolls by a fixed -exitScrollDistance from the current offset rather than to a
            // fixed position.
            scroller.startScroll(0, scrollY, 0, -exitScrollDistance, 500);
    		}
            invalidate();
            mState = 1;
            
            if (arrowView != null && buttonView != null && msgAdapter != null) {
    			arrowView.setImageDrawable(AppResources.getResources()
	        			.getDrawable(R.drawable.rym_msgview_arrow_down));
    			buttonView.resetScroll();
    			buttonView.setTopMode(false);
    			// Selects row 3 of the four-row adapter.
    			listView.setSelection(messageAdapter.getCount() - 1);
    			listView.setVerticalScrollBarEnabled(false);
    			listView.setScrollEnabled(false);
    			
    			if (msgAdapter.getCount() == 1) {
    				arrowView.setVisibility(View.INVISIBLE);
    			}
            }
		}
	}

    @Override
    protected void scrollToBottom() {
        final DistrictButtonClickListener.InnerListView listView = getListView();
        if (listView != null) {
            listView.setAdapter(messageAdapter);
            listView.setSelection(messageAdapter.getCount() - 1);
            
    		if (contentLayout != null && scroller != null) {
    			final int scrollY = contentLayout.getScrollY();
    			// Scrolls to maxScrollY, the same limit that the drag in onTouch uses.
    			scroller.startScroll(0, scrollY, 0, maxScrollY - scrollY, 500);
    		}
            
            mState = 1;
            
            if (arrowView != null && buttonView != null) {
				arrowView.setImageDrawable(AppResources.getResources()
	        			.getDrawable(R.drawable.rym_msgview_arrow_down));
				buttonView.setTopMode(false);
				buttonView.resetScroll();
				listView.setVerticalScrollBarEnabled(false);
				listView.setScrollEnabled(false);
				buttonView.clearAnimation();
				buttonView.removeCallbacks(null);
			}
        }
    }

	@Override
	protected void resetToTop() {
		/* 回到原来的地方 */
		final DistrictButtonClickListener.InnerListView listView = getListView();
		if (listView != null) {
    		listView.setAdapter(msgAdapter);
    		
    		if (contentLayout != null && scroller != null
    				&& arrowView != null && buttonView != null) {
    			final int scrollY = contentLayout.getScrollY();
    	        // Scrolling by -scrollY brings the offset back to 0 in 500 ms.
    	        scroller.startScroll(0, scrollY, 0, -scrollY, 500);
    	        invalidate();
    	        mState = 0;
    	        
    	        // Only the top state uses the up arrow and keeps the list scrollable with a scroll
    	        // bar; every other state uses the down arrow and locks the list.
    	        arrowView.setImageDrawable(AppResources.getResources()
    	    			.getDrawable(R.drawable.rym_msgview_arrow_up));
    			buttonView.setTopMode(true);
    			listView.setScrollEnabled(true);
    			listView.setVerticalScrollBarEnabled(true);
    		}
		}
	}

	@Override
	protected void resetToBottom() {
		final DistrictButtonClickListener.InnerListView listView = getListView();
		if (listView != null) {
    		listView.setAdapter(messageAdapter);
    		
    		// The base class's jumpToBottom is called here instead of starting a scroll with the
    		// scroller.
    		jumpToBottom();
            mState = 1;
            
            if (arrowView != null && buttonView != null) {
            	arrowView.setImageDrawable(AppResources.getResources()
    	    			.getDrawable(R.drawable.rym_msgview_arrow_down));
    			buttonView.setTopMode(false);
    			buttonView.resetScroll();
    			listView.setSelection(messageAdapter.getCount() - 1);
    			listView.setScrollEnabled(false);
    			listView.setVerticalScrollBarEnabled(false);
    			buttonView.clearAnimation();
            }
		}
	}

	@Override
	public void updateTopMargin() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        int margin = ScreenAdapter.getInstance().getDefaultPluginWidth() + (int) AppResources.getResources()
                .getDimension(R.dimen.rym_msgcenter_margin_pcenter);
        // setLayoutParams asks for a new layout, so it is only called when the margin really
        // changes.
        if(params.topMargin != margin) {
            params.topMargin = margin;
            this.setLayoutParams(params);
        }
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent ev) {
		// Only DOWN and MOVE events on the arrow or button are handled; an UP event anywhere
		// toggles. Returning true uses up the event.
		if (isTouchInView(ev, arrowView)
				|| isTouchInView(ev, buttonView)
				|| ev.getAction() == MotionEvent.ACTION_UP) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = (int) ev.getY();
				break;
				
			case MotionEvent.ACTION_UP:
		        toggle();
				break;
				
			case MotionEvent.ACTION_MOVE:
				if (contentLayout != null) {
					final int currentY = (int) ev.getY();
					int dy = currentY - lastTouchY;
					// The proposed offset moves 1.1 times the finger. With scrollY 100 and a drag
					// 20 px down, it is 78 and scrollBy moves by -22.
					int position_y = (int) (contentLayout.getScrollY() - 1.1f * dy);
					/* 控制其不要滑得太过分 */
					if (position_y > 0 && position_y < maxScrollY) {
						contentLayout.scrollBy(0, (int)(dy * -1.1f));
					}
					// lastTouchY is updated even when a step is dropped, so the next step is
					// measured from the new finger position.
					lastTouchY = currentY;
				}
				break;
                default:
			}
			return true;
		} else {
			return false;
		}
	}
}
