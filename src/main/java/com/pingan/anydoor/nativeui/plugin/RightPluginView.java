/*
 * Scrolls a grid of plugin views horizontally, laid out column by column in up to three rows. Rows
 * grow down from the top padding when the configured position is "top", and up from the bottom
 * padding otherwise. onMeasure sizes the height for one, two or three rows. onLayout places each
 * child by its PluginInfo column span and records each plugin's right edge, which sets the scroll
 * range and later drives exposure reporting. A Scroller, clamped by scrollTo, runs flings. An
 * animated pluginRotate property turns every child about its Y axis and posts a bus event when an
 * expand animation ends.
 */
package com.pingan.anydoor.nativeui.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.module.plugin.PluginRequestCallback;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RightPluginView extends ViewGroup
{
	private int screenWidth;
	private int childCount;
	private int iconMargin;
	/**
	 * Layout cursors reset at the start of each onLayout: nextLeftX and nextRowY give the next
	 * cell's origin, and spanLeftX and spanRowY remember the last two-column cell.
	 */
	private int nextRowY;
	private boolean atEdgeRow;
	private int nextLeftX;
	private int spanLeftX;
	private int spanRowY;
	private Scroller scroller;
	private float pluginRotate;
	private int edgeY;
	private ObjectAnimator rotateAnimator;
	private int rowY;
	/**
	 * Row counts that onMeasure uses to size the height for three or two rows.
	 */
	private int rowLimit = 3;
	private int topY;
	private int colSpan = 0;
	private int rightEdge;
	private int leftX;
	/**
	 * Maps each laid-out PluginInfo to its right edge in content pixels; rebuilt on every layout
	 * and read by reportVisiblePlugins.
	 */
	private Map pluginPositions;
	private PluginInfo currentInfo;
	private boolean mIsTop = false;
	private int spacing = 0;
	/**
	 * Right edge of the last laid-out child, widened to at least the view width; it sets the upper
	 * scroll bound.
	 */
	private int contentWidth = 0;
	private int smallRowLimit = 2;
	private int mHeight;
	private int mWidth;
	private int columnCount = 0;
	private int maxHeight;
	private int bottomY;

    public final void flingScroll(float velocityX)
    {
      int[] bounds = getScrollBounds();
      if (this.scroller != null)
      {
        // The velocity is negated because scroll x grows as content moves left; computeScroll then
        // applies each step of the fling.
        this.scroller.fling(getScrollX(), 0, -(int)velocityX, 0, bounds[0], bounds[1], 0, 0);
        invalidate();
      }
    }

    @Override
    public void scrollTo(int x, int y)
    {
      // Every scroll, including scroller-driven ones, is clamped here. Example: width 600 and
      // content 1000 limit x to 0..400.
      int[] bounds = getScrollBounds();
      if (x < bounds[0])
        x = bounds[0];
      super.scrollTo(x > bounds[1] ? bounds[1] : x, y);
    }

    private RightPluginView(Context context)
    {
      super(context);
      init();
    }

    private RightPluginView(Context context, AttributeSet attrs)
    {
      super(context, attrs);
      init();
    }

    public RightPluginView(Context context, AttributeSet attrs, int defStyle)
    {
      super(context, attrs, defStyle);
      init();
    }

    private int[] getScrollBounds()
    {
      return new int[] { 0, -getWidth() + this.contentWidth };
    }

    private void init()
    {
      // Direction is fixed once here, and cells are square because the width copies the default
      // plugin size.
      this.mIsTop = "top".equals(PAAnydoor.getInstance().getPosition());
      this.spacing = ScreenAdapter.getInstance().getDefaultPluginGap();
      this.mHeight = ScreenAdapter.getInstance().getDefaultPluginWidth();
      this.mWidth = this.mHeight;
      this.iconMargin = ((int)AppResources.getResources().getDimension(R.dimen.rym_plugin_default_icon_margin));
      this.scroller = new Scroller(getContext(), new LinearInterpolator());
      this.screenWidth = AnydoorTools.getScreenWidth(getContext());
    }

    @Override
    public void computeScroll()
    {
      // Each frame applies the scroller's next position through the clamping scrollTo and asks for
      // another frame until the scroll is done.
      if (this.scroller.computeScrollOffset())
      {
        scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
        postInvalidate();
      }
    }

    public final boolean isScrolling()
    {
      return (this.scroller != null) && (!this.scroller.isFinished());
    }

    public final void stopScroll()
    {
      if (this.scroller != null)
        this.scroller.forceFinished(true);
    }

    public float getPluginRotate()
    {
      return this.pluginRotate;
    }

    @Override
    protected void onDetachedFromWindow()
    {
      super.onDetachedFromWindow();
      // Listeners are removed on detach, so the end of a running rotate animation no longer posts
      // the bus event.
      if (this.rotateAnimator != null)
      {
        this.rotateAnimator.removeAllListeners();
        this.rotateAnimator.removeAllUpdateListeners();
      }
    }

	// Places plugins column by column in up to three rows, starting from the top or the bottom edge;
	// a plugin with a column span of two is two cells wide.
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
	    this.colSpan = 0;
	    this.columnCount = 0;
	    this.rightEdge = 0;
	    // bottomY is the top of a cell resting on the bottom padding; the first row is at the top
	    // padding or at bottomY.
	    this.bottomY = (-this.mHeight + getHeight() - getPaddingBottom());
	    this.topY = (this.mIsTop ? getPaddingTop() : this.bottomY);
	    this.rowY = this.topY;
	    this.leftX = this.spacing;
	    this.atEdgeRow = false;
	    this.nextLeftX = this.leftX;
	    this.nextRowY = this.topY;
	    this.spanLeftX = this.leftX;
	    this.spanRowY = this.topY;
	    // edgeY is the third row: two cells and two gaps from the first row, downwards when at top
	    // and upwards otherwise.
	    this.edgeY = (this.mIsTop ? this.mHeight * 2 + (getPaddingTop() + 2 * this.spacing) : -2 * this.mHeight + this.bottomY - 2 * this.spacing);
	    this.childCount = getChildCount();
	    this.pluginPositions = new HashMap();
	    int index;
	    for (index = 0; index < this.childCount; index++)
	    {
	      this.currentInfo = ((PluginInfo)getChildAt(index).getTag());
	      // Any exception while reading or parsing the span keeps the previous child's span, or 0
	      // for the first child.
	      try
	      {
	        this.colSpan = Integer.valueOf(this.currentInfo.getColSpan()).intValue();
	      }
	      catch (Exception ignored)
	      {
	      }
	      // columnCount sums the spans so far; at the edge row, a multiple of three restarts rows
	      // at the top.
	      this.columnCount += this.colSpan;
	      this.leftX = this.nextLeftX;
	      this.rowY = this.nextRowY;
	      // A two-column cell also covers the gap between its columns. Example: x 10, cell 100,
	      // gap 10 gives 10 to 220.
	      this.rightEdge = (this.leftX + this.colSpan * this.mWidth);
	      if (this.colSpan == 2)
	        this.rightEdge += this.spacing;
	      this.pluginPositions.put(this.currentInfo, Integer.valueOf(this.rightEdge));
	      getChildAt(index).layout(this.leftX, this.rowY, this.rightEdge, this.rowY + this.mHeight);
	      this.contentWidth = this.rightEdge;
	      if (this.colSpan == 2)
	      {
	        this.spanLeftX = this.leftX;
	        this.spanRowY = this.rowY;
	      }
	      // At the edge row, the next row is one step past the last two-column cell's row, reset
	      // to the first row when the summed spans are a multiple of three. Elsewhere it is simply
	      // the next row in the growth direction.
	      this.atEdgeRow = (this.rowY == this.edgeY);
	      if (this.atEdgeRow)
	      {
	        this.nextRowY = (this.spanRowY + (this.mIsTop ? this.mHeight + this.spacing : -this.mHeight - this.spacing));
	        if (this.columnCount % 3 == 0)
	          this.nextRowY = this.topY;
	      }
	      else
	      {
	        this.nextRowY = (this.mIsTop ? this.rowY + this.mHeight + this.spacing : this.rowY - this.mHeight - this.spacing);
	      }
	      // nextLeftX changes only at the edge row. Example at top with x 10, cell 100, gap 10:
	      // three single cells stack at x 10, and the next starts at x 120.
	      if (this.atEdgeRow)
	      {
	        if (this.colSpan == 2)
	          this.nextLeftX = (this.spanLeftX + 2 * this.mWidth + 2 * this.spacing);
	        else if (this.nextRowY == this.topY)
	          this.nextLeftX = (this.leftX + this.mWidth + this.spacing);
	        else
	          this.nextLeftX = (this.spanLeftX + this.mWidth + this.spacing);
	      }
	    }
	    // Content narrower than the view is widened to it, so the scroll range collapses to zero.
	    if (this.contentWidth < getWidth())
	      this.contentWidth = getWidth();
	}

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
      // Height depends on the child count and the tallest PluginInfo child, not on the rows
      // actually laid out. Example: cell 100, gap 10 and three or more children give 320 plus
      // padding.
      this.maxHeight = 0;
      int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
      this.childCount = getChildCount();
      for (int index = 0; index < this.childCount; index++)
      {
        View child = getChildAt(index);
        if (child.getTag() instanceof PluginInfo)
        {
          measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
          this.maxHeight = Math.max(child.getMeasuredHeight(), this.maxHeight);
        }
        else
        {
          child.measure(0, 0);
        }
      }
      int height;
      if (this.childCount >= this.rowLimit)
        height = this.maxHeight * this.rowLimit + this.spacing * this.smallRowLimit;
      else if (this.childCount >= this.smallRowLimit)
        height = this.maxHeight * this.smallRowLimit + this.spacing;
      else
        height = this.maxHeight;
      setMeasuredDimension(width, height + getPaddingBottom() + getPaddingTop());
    }

    // Reports the plugins that are fully inside the visible area.
    public final void reportVisiblePlugins(int scrollState)
    {
      // Nothing is reported until a layout has recorded positions.
      if ((this.pluginPositions == null) || (this.pluginPositions.size() == 0))
        return;
      ArrayList<PluginInfo> visiblePlugins = new ArrayList<PluginInfo>();
      int finalX;
      // For scroll state 2 the scroller's final x is used, so plugins are judged where the scroll
      // will stop.
      if (2 == scrollState)
        finalX = this.scroller.getFinalX();
      else
        finalX = getScrollX();
      // A plugin counts when its right edge is within the screen width plus margin from the scroll
      // x, and enough of it lies past x. Example: x 0, margin 8, cell 100, gap 10: a single plugin
      // ending at 90 passes (needs 82), and a two-column one ending at 150 fails (needs 182).
      int visibleRight = this.screenWidth + finalX + this.iconMargin;
      int minVisibleWidth = this.mWidth - this.iconMargin - this.spacing;
      for (PluginInfo pluginInfo : (Set<PluginInfo>)this.pluginPositions.keySet())
      {
        if (pluginInfo == null)
          continue;
        int pluginRight = ((Integer)this.pluginPositions.get(pluginInfo)).intValue();
        int requiredWidth = "2".equals(pluginInfo.colSpan) ? minVisibleWidth + this.mWidth : minVisibleWidth;
        if ((pluginRight <= visibleRight) && (pluginRight - finalX >= requiredWidth))
          visiblePlugins.add(pluginInfo);
      }
      // The list is reported even when it is empty.
      PluginRequestCallback.reportExposure(visiblePlugins, 2, "square");
    }

    public final void animateRotate(boolean expand)
    {
      // Expanding animates pluginRotate from 0 to 1 in 400 ms, and collapsing from 1 to 0 in 200
      // ms. ObjectAnimator reaches setPluginRotate through the property name, so that setter must
      // keep its name and signature. The event is recorded on every call, but the "Model"
      // parameter is set only when expanding.
      Context context = PAAnydoor.getInstance().getContext();
      Map<String, String> eventParams = new HashMap<String, String>();
      if (expand)
      {
        eventParams.put("Model", "line");
        this.rotateAnimator = ObjectAnimator.ofFloat(this, "pluginRotate", new float[] { 0.0F, 1.0F });
        this.rotateAnimator.setDuration(400L);
      }
      else
      {
        this.rotateAnimator = ObjectAnimator.ofFloat(this, "pluginRotate", new float[] { 1.0F, 0.0F });
        this.rotateAnimator.setDuration(200L);
      }
      this.rotateAnimator.addListener(new RotateListener(this, expand));
      this.rotateAnimator.start();
      AnydoorTools.recordEvent(context, AppResources.getResources().getString(R.string.rym_TalkingData_mian_interface), AppResources.getResources().getString(R.string.rym_Plugin_display_mode_switch), eventParams);
    }

    public void setPluginRotate(float rotate)
    {
      // Maps 0..1 to 0..90 degrees of Y rotation on every child; for example, 0.5 turns each child
      // 45 degrees.
      this.pluginRotate = rotate;
      this.childCount = getChildCount();
      for (int index = 0; ; index++)
      {
        if (index >= this.childCount)
          return;
        ViewHelper.setRotationY(getChildAt(index), rotate * 90.0F);
      }
    }

    /**
     * Posts the rotate event to the view's message queue only when an expanding animation ends.
     */
    static final class RotateListener
    implements Animator.AnimatorListener
    {
        final boolean expand;
        private RightPluginView pluginView;

        RotateListener(RightPluginView view, boolean expand)
        {
            this.pluginView = view;
            this.expand = expand;
        }

        @Override
        public final void onAnimationCancel(Animator animator)
        {
        }

        @Override
        public final void onAnimationEnd(Animator animator)
        {
            if (expand)
                this.pluginView.post(new RotateEventTask(this));
        }

        @Override
        public final void onAnimationRepeat(Animator animator)
        {
        }

        @Override
        public final void onAnimationStart(Animator animator)
        {
        }
    }

    /**
     * Posts bus event 11 carrying the expand flag, which is always true here because only
     * expanding animations post this task.
     */
    static final class RotateEventTask
    implements Runnable
    {
        private RotateListener animatorListener;

        RotateEventTask(RotateListener listener)
        {
            animatorListener = listener;
        }

        @Override
        public final void run()
        {
            EventBus.getDefault().post(new BusEvent(11, Boolean.valueOf(animatorListener.expand)));
        }
    }
}
