/*
 * Hosts a horizontally scrolling row of plugin tiles inside a container, and scrolls itself
 * sideways to open a message gap beside that row. init builds the container with its single
 * content child, bindPlugins and computePluginCounts fill that child from the plugin manager's
 * data, and the posted PluginsBoundTask and VisiblePluginReporter then reset scrolling and report
 * what is visible. Touch offsets enter through dispatchScroll, which moves either the content row
 * or this layout; scrollTo clamps the offset and shifts the container by a share of the
 * red-message gap. A Scroller drives smoothScrollTo and scrollPage through computeScroll, and a
 * pending-step counter there chains one page scroll after setScrollSettings. Bus event 68 overlays
 * a bitmap snapshot of the view and event 69 removes it.
 */
package com.pingan.anydoor.nativeui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.InitialConfigManager;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.FileUtils;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.module.plugin.PluginLauncher;
import com.pingan.anydoor.module.msgcenter.MsgDisplayCache;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.CenterPluginConstants;
import com.pingan.anydoor.module.plugin.model.PluginData;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.nativeui.common.ViewFlowLayout;
import com.pingan.anydoor.nativeui.plugin.DefaultPluginItem;
import com.pingan.anydoor.nativeui.plugin.OperatePluginItem;
import com.pingan.anydoor.nativeui.plugin.PluginCellItem;
import com.pingan.anydoor.nativeui.plugin.PluginItem;
import com.pingan.anydoor.nativeui.plugin.RoundCornerPluginItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CenterLayout
  extends FrameLayout
{
  /**
   * bindPlugins compares these two shape names with each plugin's shape to pick the tile class;
   * any other shape gets a DefaultPluginItem.
   */
  private static final String circularShape = "Circular";
  private static final String roundedCornerShape = "RoundedCorner";
  /**
   * Keys of the map that computePluginCounts returns: the first holds the visible tile count, the
   * second the number of plugins bound.
   */
  private static String centerNumberKey = "CenterNumer";
  private static String hasLocKey = "HasLoc";
  /**
   * Set by computePluginCounts to the uid of the first plugin flagged "Y" as operation magnet
   * while the current time lies in the stored start/end window, and to "" otherwise.
   */
  public static String operationMagnetUid = "";
  private String TAG;
  private ViewFlowLayout flowLayout;
  private String receiveNotifyText;
  /**
   * Created in init with an accelerate-decelerate interpolator; smoothScrollTo and scrollPage
   * start it and computeScroll applies its frames. It stays null if init found no context, so
   * every use checks it.
   */
  private Scroller scroller;
  /**
   * Snapshot overlay added by event 68; null whenever no snapshot is held, so the next event 68
   * renders a fresh one.
   */
  private ImageView mappingImage;
  /**
   * Holds exactly one child, the HorizontalPluginLayout, at index 0; every getChildAt(0) cast in
   * this class relies on that order.
   */
  private CenterPluginLayout container;
  /**
   * computeScroll counts scrollStep down from 2 while scrollPending is set: step 2 starts a
   * backward page scroll, step 1 clears the flag.
   */
  private boolean scrollPending;
  private int scrollStep;
  /**
   * Measured width minus the center-width dimension, recomputed in onMeasure; scrollTo and fling
   * divide by width minus this value to get scroll progress.
   */
  private int centerWidthOffset = 0;
  private int scrollDistance = 200;
  private int scrollDuration = 200;
  /**
   * True when this layout rather than the content row is moving; while true, scrollTo passes its
   * negated offset on to the content's scroll effect.
   */
  private boolean programmaticScroll;
  /**
   * Tolerance in pixels by which a tile may run past the container width and still count as
   * visible.
   */
  private int iconMargin;
  private int itemMargin;
  private int containerColor;
  /**
   * Width and height both come from the default plugin width, so a one-column tile is square; a
   * tile's width is its category count times itemWidth.
   */
  private int itemWidth = 0;
  private int itemHeight = 0;
  
  /**
   * Added to half of arcRadius to give the gap used in arc mode.
   */
  private int arcOutWidth = 0;
  
  private String talkingDataNotify;
  private HorizontalPluginLayout contentView;
  /**
   * Chooses scroll bounds: [-width, 0] when true, [-width, width] when false.
   */
  private boolean mSingleLine;

  /**
   * True only when content exists and is not VISIBLE.
   */
  public final boolean isContentHidden()
  {
    return (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null) != null && (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).getVisibility() != View.VISIBLE;
  }

  /**
   * True when there is no content row; otherwise the result of the content's stopScroll.
   */
  public final boolean isContentIdle()
  {
    return (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null) == null || (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).stopScroll();
  }

  /**
   * A non-zero offset records a notification event with the two resource strings. The arc mode
   * stored here is what scrollTo and fling consult before recomputing the gap.
   */
  public final void setArcOffset(int offset, boolean useArcMode)
  {
    if (offset != 0)
    {
      AnydoorTools.recordEvent(this.getContext(), this.talkingDataNotify, this.receiveNotifyText, "", "");
    }
    
    this.arcMode = useArcMode;
    if (container != null)
    {
      container.setRedMsgGap(offset);
    }
  }

  /**
   * Clears the gap only; arcMode keeps its value, so the next scrollTo at the row's start can set
   * the arc gap again.
   */
  public final void resetArcOffset()
  {
    if (container != null)
    {
      container.setRedMsgGap(0);
    }
  }

  /**
   * Moves the content row only if it exists and can scroll; a rightward offset also resets the
   * container's horizontal scroll to 0.
   */
  private void scrollContentBy(int offsetX, int offsetY)
  {
    if ((container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null) != null && (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).canScroll())
    {
      (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).scrollBy(offsetX, offsetY);
      if (offsetX > 0)
      {
        container.scrollTo(0, offsetY);
      }
    }
  }

  /**
   * False when there is no content row, so callers treat a missing row as not at start.
   */
  public final boolean isContentAtStart()
  {
    return (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null) != null && (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).getScrollX() == 0;
  }

  /**
   * Routes a drag. In single-line mode, with this layout not scrolled left, the content row takes
   * the offset unless it is at its start and the drag goes left. Otherwise any Scroller animation
   * stops and this layout scrolls itself. Example: single-line, row at start, offsetX -10, scrollX
   * 0: this layout scrolls to -10 and programmaticScroll becomes true. From then on scrollX is
   * below 0, so later drags also move this layout until it is back at 0 or more.
   */
  public final void dispatchScroll(int offsetX, int offsetY, boolean singleLine)
  {
    this.mSingleLine = singleLine;
    if (singleLine && (offsetX >= 0 || !isContentAtStart()) && getScrollX() >= 0)
    {
      if ((container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null) != null && (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).canScroll())
      {
        (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).scrollBy(offsetX, offsetY);
        if (offsetX > 0)
        {
          container.scrollTo(0, offsetY);
        }
      }
      this.programmaticScroll = false;
    }
    else
    {
      if (this.scroller != null)
      {
        this.scroller.abortAnimation();
      }
      
      scrollBy(offsetX, offsetY);
      this.programmaticScroll = true;
    }
  }

  @Override
  public void scrollTo(int x, int y)
  {
    int[] bounds;
    // Example: width 1080 in single-line mode; x 50 becomes 0 and x -2000 becomes -1080.
    if (this.mSingleLine)
    {
      bounds = new int[]{-getWidth(), 0};
    }
    else
    {
      bounds = new int[]{-getWidth(), getWidth()};
    }
    if (x < bounds[0])
    {
      x = bounds[0];
    }
    if (x > bounds[1])
    {
      x = bounds[1];
    }
    super.scrollTo(x, y);
    // While the row is at its start, the container is shifted by the gap scaled by progress.
    // Example: gap 100, width 1080, centerWidthOffset 80, so the divisor is 1000. At x 0 the
    // container scrolls to -100, at x -500 to -50, and at x -1000 to 0, so the gap closes as the
    // layout moves left.
    if (container != null && this.isContentAtStart())
    {
      if (this.arcMode)
      {
        // Example: radius 60 and arcOutWidth 20 give a gap of 30 + 20 = 50.
        int arcOffset = (int)((this.arcRadius / 2.0F) + this.arcOutWidth);
        container.setRedMsgGap(arcOffset);
      }
      
      int maxGap = container.getRedMsgGap();
      float progress = (float)x / (this.getWidth() - this.centerWidthOffset);
      container.scrollTo(-(maxGap + (int)(progress * maxGap)), y);
    }
    if (this.programmaticScroll && (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null) != null)
    {
      (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).applyScrollEffect(-x, y);
    }
  }

  /**
   * Returns the row to its start first, then switches to two-sided bounds so a positive target is
   * reachable. A negative duration becomes 300 ms. The frames arrive through computeScroll and
   * scrollTo. A target of 0 also posts a visible-plugin report unless one is already running.
   */
  public final void smoothScrollTo(int targetX, int duration)
  {
    if (!isContentAtStart() && (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null) != null)
    {
      (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).scrollTo(0, 0);
    }
    
    this.mSingleLine = false;
    this.programmaticScroll = true;
    
    int currentX = this.getScrollX();
    int deltaX = targetX - currentX;
    if (duration < 0)
    {
      duration = 300;
    }
    
    if (this.scroller != null)
    {
      this.scroller.startScroll(currentX, 0, deltaX, 0, duration);
    }
    
    this.invalidate();
    
    if (targetX == 0 && !this.layoutPending)
    {
      this.post(new VisiblePluginReporter(this, 1));
    }
  }

  /**
   * Flings the content row, then recomputes the container gap from the current scroll offset
   * exactly as scrollTo does, with y 0. Nothing happens when the row cannot scroll.
   */
  public final void fling(float velocityX, float velocityY)
  {
    if ((container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null) != null && (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).canScroll())
    {
      (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).fling(velocityX, velocityY);
      
      int currentX = this.getScrollX();
      if (container != null && this.isContentAtStart())
      {
        if (this.arcMode)
        {
          int arcOffset = (int)((this.arcRadius / 2.0F) + this.arcOutWidth);
          container.setRedMsgGap(arcOffset);
        }
        
        int maxGap = container.getRedMsgGap();
        float progress = (float)currentX / (this.getWidth() - this.centerWidthOffset);
        container.scrollTo(-(maxGap + (int)(progress * maxGap)), 0);
      }
    }
  }

  /**
   * Pauses, and resumeContent resumes, the content row's spring, in both cases only when the row
   * can scroll.
   */
  public final void stopContent()
  {
    if ((container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null) != null && (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).canScroll())
    {
      (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).pauseSpring();
    }
  }

  public final void resumeContent()
  {
    if ((container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null) != null && (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).canScroll())
    {
      (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).resumeSpring();
    }
  }

  /**
   * Strips animation, focus, tag and click listener from each tile before removing them all, so
   * the dropped tiles hold no shared launcher listener.
   */
  private void clearPluginViews()
  {
    if ((container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null) != null)
    {
      int childCount = (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).getChildCount();
      for (int i = 0; i < childCount; ++i)
      {
        View child = (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).getChildAt(i);
        child.clearAnimation();
        child.clearFocus();
        child.setTag((Object)null);
        child.setOnClickListener((android.view.View.OnClickListener)null);
        child.removeCallbacks((Runnable)null);
      }
      
      (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).removeAllViews();
    }
  }

  /**
   * True while the Scroller runs; otherwise the content row's own isScrolling, or false when there
   * is no row.
   */
  public final boolean isScrolling()
  {
    boolean isScrolling = this.scroller != null ? !this.scroller.isFinished() : false;
    return !isScrolling && (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null) != null ? (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).isScrolling() : isScrolling;
  }

  /**
   * Attaches the launcher's shared click listener to every tile, or detaches it.
   */
  public final void setItemClickable(boolean clickable)
  {
    if ((container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null) != null)
    {
      int childCount = (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).getChildCount();
      for (int i = 0; i < childCount; ++i)
      {
        View child = (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).getChildAt(i);
        if (clickable)
        {
          child.setOnClickListener(PluginLauncher.getInstance().itemClickListener);
        }
        else
        {
          child.setOnClickListener((android.view.View.OnClickListener)null);
        }
      }
    }
  }
  /**
   * Either "line" or "square", set by each bindPlugins call and read by PluginsBoundTask for the
   * exposure report.
   */
  String modelType = "";
  /**
   * Set by VisiblePluginReporter while it runs; smoothScrollTo and requestContentReset post no new
   * reporter while it is set.
   */
  boolean layoutPending = false;
  private boolean arcMode = false;

  /** Whether the red-message arc is open (the mode the last setArcOffset asked for). */
  public final boolean isExpanded()
  {
    return arcMode;
  }

  /** The unread messages waiting to be shown. */
  public final int getUnreadCount()
  {
    return MsgDisplayCache.getInstance().getSize();
  }
  private float arcRadius = 60.0F;

  /**
   * Rebuilds every tile from pluginList. modelType is set before the empty check, so it changes
   * even when nothing is bound. Plugins whose right edge fits within the width plus iconMargin are
   * collected and handed to PluginsBoundTask, which is posted after the tiles are added.
   */
  private void bindPlugins(List<PluginInfo> pluginList, boolean asyncNotify, boolean isLine)
  {
    clearPluginViews();
    ArrayList<PluginInfo> _list = new ArrayList<PluginInfo>();
    int currentWidth = 0;
    int containerWidth = this.getWidth();
    // Before the first layout the width is 0, so the screen width stands in for it.
    if (containerWidth == 0)
    {
      containerWidth = AnydoorTools.getScreenWidth(getContext());
    }
    
    if (isLine)
    {
      this.modelType = "line";
    }
    else
    {
      this.modelType = "square";
    }
    
    if (pluginList == null || pluginList.isEmpty() || (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null) == null)
    {
      return;
    }

    PluginItem pluginItem;

    OperatePluginItem.initialized = false;
    int magnetIndex = -1;
    String magnetPluginUid = null;

    try
    {
      // The start and end times come from preferences and are compared with
      // System.currentTimeMillis. Inside the window the first plugin flagged "Y" is placed first.
      // Outside it, the operate file is deleted and the stored operate version is cleared.
      long startTime = PreferencesUtils.getDefaultLong(this.getContext(), "startTime");
      long endTime = PreferencesUtils.getDefaultLong(this.getContext(), "endTime");
      long nowTime = System.currentTimeMillis();

      if (startTime <= nowTime && nowTime <= endTime)
      {
        magnetPluginUid = "";
        PluginInfo magnetPlugin = null;
        for (int i = 0; i < pluginList.size(); i++)
        {
          PluginInfo info = pluginList.get(i);

          if (info != null && "Y".equals(info.getIsOperationMagnet()))
          {
            magnetPluginUid = info.getPluginUid();
            magnetIndex = 0;
            magnetPlugin = info;
            break;
          }
        }

        if (magnetPlugin != null)
        {
          // the operation magnet always takes the first slot
          try
          {
            magnetPlugin.setScreenLoc(1);
            magnetPlugin.setModle(modelType);
            magnetPlugin.setLoc(String.valueOf(magnetIndex));
            OperatePluginItem operateItem = new OperatePluginItem(this.getContext(), 0.0F);
            // Example: a category count of 2 with itemWidth 150 gives a tile 300 wide.
            int spacing = magnetPlugin.getCategoryCount() * itemWidth;
            operateItem.setLayoutParams(new FrameLayout.LayoutParams(spacing, itemHeight));
            operateItem.bindInfo(magnetPlugin);
            operateItem.setContentDescription(magnetPlugin.pluginUid);
            operateItem.setOnClickListener(PluginLauncher.getInstance().itemClickListener);
            (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).addView(operateItem);
            // Later tiles start after the magnet's width plus one margin.
            currentWidth = itemMargin + spacing;
            _list.add(magnetPlugin);
            magnetIndex = 0;
          }
          catch (Exception e)
          {
            HFLogger.i("CenterLayout", "CenterLayout" + e.toString());
          }
        }
      }
      else
      {
        try
        {
          magnetPluginUid = "";
          if (new File(CenterPluginConstants.OPERATE_URL).exists()) {
            FileUtils.deleteFile(CenterPluginConstants.OPERATE_URL);
          }
          PreferencesUtils.saveString(PAAnydoor.getInstance().getContext(), "OperateVersion", "");
          magnetIndex = -1;
          currentWidth = 0;
        }
        catch (Exception e)
        {
          HFLogger.i("CenterLayout", "CenterLayout" + e.toString());
        }
      }
    }
    catch (Exception e)
    {
      // Every path leaves magnetPluginUid non-null, so the equals call in the loop below never
      // sees null.
      magnetPluginUid = "";
      HFLogger.i("CenterLayout", "CenterLayout" + e.toString());
    }

    // the version label goes on the first plugin that is not the operation magnet
    int versionIndex = 0;
    for (int i = 0; i < pluginList.size(); i++)
    {
      PluginInfo plugin = pluginList.get(i);

      // The magnet was added above, so the plugin whose uid matches it is skipped here.
      if (magnetPluginUid.equals(plugin.getPluginUid()))
      {
        if (i == 0)
        {
          versionIndex = 1;
        }
      }
      else
      {
        // Loc numbering: with no magnet magnetIndex starts at -1, so tiles get 0, 1, 2 and so on;
        // with a magnet at 0 the other tiles get 1, 2 and so on.
        magnetIndex = magnetIndex + 1;
        plugin.setScreenLoc(1);
        plugin.setModle(modelType);
        plugin.setLoc(String.valueOf(magnetIndex));
        
        if (circularShape.equals(plugin.getShape())) {
          pluginItem = new PluginCellItem(this.getContext(), 0.0F);
        } else if (roundedCornerShape.equals(plugin.getShape())) {
          pluginItem = new RoundCornerPluginItem(this.getContext(), 0.0F);
        } else {
          pluginItem = new DefaultPluginItem(this.getContext(), 0.0F);
        }

        int spacing = plugin.getCategoryCount() * itemWidth;
        pluginItem.setLayoutParams(new FrameLayout.LayoutParams(spacing, itemHeight));

        pluginItem.bindInfo(plugin);
        pluginItem.setContentDescription(plugin.pluginUid);
        pluginItem.setOnClickListener(PluginLauncher.getInstance().itemClickListener);

        // Outside "prd" the label reads version, "-", environment, a newline and the date, with a
        // missing version or date left empty.
        if (i == versionIndex) {
          String env = ADConfigManager.getInstance().getConfig("environment");
          if ("prd".equals(env)) {
            env = "";
          } else {
            CharSequence version = "";
            CharSequence date1 = ADConfigManager.getInstance().getConfig("version");
            CharSequence date = ADConfigManager.getInstance().getConfig("date");

            if (TextUtils.isEmpty(date1)) {
              date1 = "";
            }

            if (TextUtils.isEmpty(date)) {
              date = "";
            }

            version = date1 + "-" + env + "\n" + date;
            env = version.toString();
          }
          pluginItem.setVersion(env);
        }

        (container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null).addView(pluginItem);

        // Example: containerWidth 1080 and iconMargin 30. A tile ending at 1100 overruns by 20 and
        // is collected; one ending at 1120 overruns by 40 and is not. Every tile is added to the
        // row either way.
        int index = currentWidth + spacing;
        if (index - containerWidth < iconMargin)
        {
          _list.add(plugin);
        }

        currentWidth = index + itemMargin;
      }
    }

    this.post(new PluginsBoundTask(this, asyncNotify, _list));
  }


  /**
   * The same bounds that scrollTo applies.
   */
  private int[] getScrollBounds()
  {
    return this.mSingleLine ? new int[]{-getWidth(), 0} : new int[]{-getWidth(), getWidth()};
  }

  /**
   * Builds the same label that bindPlugins sets on its label tile: empty in "prd", otherwise
   * version-env, a newline, then the date.
   */
  private static String buildVersionLabel()
  {
    String env = ADConfigManager.getInstance().getConfig("environment");
    CharSequence version;
    if ("prd".equals(env))
    {
      version = "";
    }
    else
    {
      version = ADConfigManager.getInstance().getConfig("version");
      CharSequence date = ADConfigManager.getInstance().getConfig("date");
      if (TextUtils.isEmpty(version))
      {
        version = "";
      }
      if (TextUtils.isEmpty(date))
      {
        date = "";
      }
      version = version + "-" + env + "\n" + date;
    }
    return (String)version;
  }

  private void hidePluginMapping()
  {
    HFLogger.i("CenterLayout", "removePluginMapping()");
    if (this.mappingImage != null)
    {
      removeView(this.mappingImage);
      this.mappingImage = null;
    }
  }

  /**
   * Creates the Scroller, tile sizes, container and content row, then adds the row to the
   * container before adding the container, so the row sits at index 0. The container is pinned to
   * the top or bottom according to PAAnydoor's position.
   */
  private void init()
  {
    System.currentTimeMillis();
    if (getContext() != null)
    {
      this.scroller = new Scroller(this.getContext(), new AccelerateDecelerateInterpolator());
      boolean isTop = "top".equalsIgnoreCase(PAAnydoor.getInstance().getPosition());

      this.itemWidth = ScreenAdapter.getInstance().getDefaultPluginWidth();
      this.itemHeight = ScreenAdapter.getInstance().getDefaultPluginWidth();
      itemMargin = ScreenAdapter.getInstance().getDefaultPluginGap();

      FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      // Uses Gravity.TOP when PAAnydoor's position is "top" and Gravity.BOTTOM otherwise.
      containerParams.gravity = isTop ? Gravity.TOP : Gravity.BOTTOM;

      if (contentView == null) {
        contentView = new HorizontalPluginLayout(this.getContext());
      }
      if (container == null) {
        container = new CenterPluginLayout(this.getContext());
      }

      container.addView(contentView);
      addView(container, containerParams);
      containerColor = InitialConfigManager.getInstance().getMaskColorValue();
      container.setBackgroundColor(containerColor);

      iconMargin = (int)AppResources.getResources().getDimension(R.dimen.rym_plugin_default_icon_margin);
      

      arcOutWidth = (int)AppResources.getResources().getDimension(R.dimen.rym_pcenter_arc_out_width);
      

      talkingDataNotify = AppResources.getResources().getString(R.string.rym_talkingdata_the_notifycation);
      receiveNotifyText = AppResources.getResources().getString(R.string.rym_main_interface_message_receive_notify);

    }
  }

  /**
   * Arms computeScroll to run one backward page scroll of the given distance over half the given
   * duration, then clear itself. Example: duration 400 gives a 200 ms scroll.
   */
  public final void setScrollSettings(boolean enabled, int distance, int duration)
  {
    this.scrollPending = true;
    this.scrollStep = 2;
    this.scrollDistance = distance;
    this.scrollDuration = duration / 2;
  }

  /**
   * Stops any running animation first, so the next computeScroll does not overwrite this offset
   * with a Scroller frame.
   */
  public final void scrollByOffset(int offsetX, int offsetY)
  {
    if (this.scroller != null)
    {
      this.scroller.abortAnimation();
    }
    
    scrollBy(offsetX, offsetY);
  }

  /**
   * x is compared with the container's left and right as they are, while y is compared with the
   * container's top and bottom shifted by this layout's top. Both this layout and the container
   * must be VISIBLE.
   */
  public final boolean isTouchInside(float x, float y)
  {
    int containerTop = getTop();
    return getVisibility() == View.VISIBLE && (container != null && container.getVisibility() == View.VISIBLE) && x <= (float)container.getRight() && x >= (float)container.getLeft() && y <= (float)(container.getBottom() + containerTop) && y >= (float)(containerTop + container.getTop());
  }

  public final void refreshContainer()
  {
    if (container != null)
    {
      container.refresh();
    }
  }

  /**
   * While the Scroller runs, each frame goes through scrollTo and another redraw is requested.
   * Once it finishes, a pending step 2 starts scrollPage(false), whose frames take the first
   * branch; when that scroll ends, step 1 clears the pending flag.
   */
  @Override
  public void computeScroll()
  {
    if (this.scroller != null && this.scroller.computeScrollOffset())
    {
      this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
      this.postInvalidate();
    }
    else if (this.scrollPending)
    {
      switch (this.scrollStep)
      {
        case 1:
          // step 1: end scroll
          this.scrollPending = false;
          break;
        case 2:
          // step 2: scroll page
          this.scrollPage(false);
          --this.scrollStep;
          break;
        default:
          break;
      }
    }
  }

  public final HorizontalPluginLayout getContentView()
  {
    return container != null ? (HorizontalPluginLayout)container.getChildAt(0) : null;
  }

  /**
   * The container's current red-message gap, or 0 when there is no container.
   */
  public final int getMaxScrollOffset()
  {
    return container != null ? container.getRedMsgGap() : 0;
  }

  /**
   * Re-applies the container's current gap.
   */
  public final void scrollToEnd()
  {
    if (container != null)
    {
      container.setRedMsgGap(container.getRedMsgGap());
    }
  }

  public final int getCenterWidthOffset()
  {
    return this.centerWidthOffset;
  }

  public final boolean isProgrammaticScroll()
  {
    return this.programmaticScroll;
  }

  /**
   * Binds the full plugin list in line mode; when the manager has no data, nothing is rebuilt.
   */
  public final void loadPlugins(boolean asyncNotify)
  {
    PluginManager.getInstance();
    PluginData pluginData = PluginManager.getPluginData();

    if (pluginData != null)
    {
      this.bindPlugins(pluginData.getData(), asyncNotify, true);
    }
  }

  /**
   * Example: scrollDistance 200 moves scrollX by +200 when forward and by -200 otherwise, over
   * scrollDuration.
   */
  public final void scrollPage(boolean forward)
  {
    if (this.scroller != null)
    {
      this.scroller.startScroll(this.getScrollX(), 0, forward ? this.scrollDistance : -this.scrollDistance, 0, this.scrollDuration);
    }
    
    this.invalidate();
  }

  /**
   * Counts how many plugins fit across the width and binds only those counted so far. Example:
   * width 1080, itemWidth 200, margin 20, iconMargin 30, no magnet and every span 1. After five
   * plugins usedWidth is 1080, which is not below the width, and the overrun of 0 is within 30, so
   * the loop stops with 5 visible. An overrun beyond iconMargin drops the last count, and one more
   * when the magnet's list position lies past the remaining count. With no data the result is 0
   * visible and -1 bound.
   */
  public final HashMap computePluginCounts(boolean asyncNotify)
  {
    HashMap result = new HashMap();
    int visibleCount = 0;
    int pluginCount = -1;
    int operatePosition = -1;
    PluginManager.getInstance();
    PluginData pluginData = PluginManager.getPluginData();
    
    if (pluginData != null && pluginData.getData() != null)
    {
      List<PluginInfo> pluginList = new ArrayList<PluginInfo>();
      int containerWidth = this.getWidth();
      if (containerWidth == 0)
      {
        containerWidth = AnydoorTools.getScreenWidth(getContext());
      }
      int usedWidth = 0;
      long nowTime = System.currentTimeMillis();
      long startTime = PreferencesUtils.getDefaultLong(PAAnydoor.getInstance().getContext(), "startTime");
      long endTime = PreferencesUtils.getDefaultLong(PAAnydoor.getInstance().getContext(), "endTime");
      
      if (startTime <= nowTime && nowTime <= endTime) {
        operationMagnetUid = "";
        List magnetPlugin = pluginData.getData();

        for (int i = 0; i < magnetPlugin.size(); i++) {
          PluginInfo magnetpluginInfo = (PluginInfo) magnetPlugin.get(i);
          if (magnetpluginInfo != null && "Y".equals(magnetpluginInfo.getIsOperationMagnet())) {
            operationMagnetUid = magnetpluginInfo.getPluginUid();
            operatePosition = i;

            pluginList.add(magnetpluginInfo);
            visibleCount = 1;

            int spanCount = 0;
            try {
              spanCount = Integer.valueOf(magnetpluginInfo.colSpan).intValue();
            }catch (Exception e)
            {
              // an invalid span counts as zero
            }
            usedWidth += spanCount * this.itemWidth + itemMargin;
            break;
          }
        }
      }else {
        operationMagnetUid = "";
      }

      for (PluginInfo plugin : pluginData.getData())
      {
        // A plugin with an empty colSpan is not counted but still goes through the width check
        // below.
        if (plugin != null && !TextUtils.isEmpty(plugin.colSpan))
        {
          if (!TextUtils.isEmpty(operationMagnetUid) && operationMagnetUid.equals(plugin.getPluginUid()))
          {
            continue;
          }

          ++visibleCount;
          pluginList.add(plugin);
          int spanCount = 0;
          try
          {
            spanCount = Integer.valueOf(plugin.colSpan).intValue();
          }
          catch (Exception e)
          {
            // an invalid span counts as zero
          }

          usedWidth += spanCount * itemWidth;
        }

        if (usedWidth < containerWidth)
        {
          usedWidth += itemMargin;
          continue;
        }

        if (usedWidth - containerWidth > iconMargin)
        {
          --visibleCount;
          if (operatePosition != -1 && operatePosition > visibleCount - 1)
          {
            --visibleCount;
          }
        }
        break;
      }
      
      this.bindPlugins(pluginList, asyncNotify, false);
      pluginCount = pluginList.size();
    }
    
    // The bound count can exceed the visible count, since the overrunning plugin stays in
    // pluginList.
    result.put(centerNumberKey, Integer.valueOf(visibleCount));
    result.put(hasLocKey, Integer.valueOf(pluginCount));
    
    return result;
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Registration lets onEventMainThread receive events; the container is re-added here because
    // onDetachedFromWindow removes every child.
    EventBus.getDefault().register(this);
    if (container != null && container.getParent() == null)
    {
      addView(container);
    }
  }

  /**
   * Removes every child, including the container. init and onAttachedToWindow add the container.
   */
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    EventBus.getDefault().unregister(this);
    clearPluginViews();

    for (int i = 0, childCount = this.getChildCount(); i < childCount; ++i)
    {
      View child = this.getChildAt(i);
      child.clearAnimation();
      child.clearFocus();
      child.setOnClickListener((android.view.View.OnClickListener)null);
      child.removeCallbacks((Runnable)null);
    }
    
    this.removeAllViews();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Example: a measured width of 1080 with a center-width dimension of 1000 gives an offset of
    // 80.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    this.centerWidthOffset = this.getMeasuredWidth() - (int)AppResources.getResources().getDimension(R.dimen.rym_pcenter_width);
  }

  public final void setContainerColor(int color)
  {
    if (container != null)
    {
      container.setBackgroundColor(color);
    }
  }

  /**
   * Posts a report for position 1 unless a reporter is already running.
   */
  public final void requestContentReset(int position)
  {
    if (!this.layoutPending)
    {
      this.post(new VisiblePluginReporter(this, 1));
    }
  }

  public final void moveArc(int gap)
  {
    if (container != null)
    {
      container.setRedMsgGap(gap);
    }
  }

  /**
   * Event 68 renders this view once into a bitmap as wide as the display width plus scrollX and as
   * tall as this view; if either size is 0 the image stays empty. The image is added only when it
   * has no parent. Event 69 removes it and drops the reference.
   */
  public void onEventMainThread(BusEvent event)
  {
    Bitmap image = null;
    switch (event.getType())
    {
      case 68:
        HFLogger.i("CenterLayout", "showPluginMapping()");
        if (this.mappingImage == null)
        {
          this.mappingImage = new ImageView(this.getContext());
          int width = AnydoorTools.getDisplayWidth(this.getContext()) + this.getScrollX();
          int height = this.getHeight();
          
          if (this != null && width != 0 && height != 0)
          {
            Bitmap bitmap = Bitmap.createBitmap((int)(float)width, (int)(float)height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-0.0F, -0.0F);
            this.draw(canvas);
            image = bitmap;
          }
          
          this.mappingImage.setImageBitmap(image);
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          this.mappingImage.setLayoutParams(params);
        }
        
        if (this.mappingImage.getParent() == null)
        {
          this.addView(this.mappingImage);
        }
        break;
      case 69:
      {
        HFLogger.i("CenterLayout", "removePluginMapping()");
        if (this.mappingImage != null)
        {
          this.removeView(this.mappingImage);
          this.mappingImage = null;
        }
      }
      break;
    default:
      break;
    }
  }
  
  /**
   * Builds the snapshot in the same way as event 68, then adds it to this layout without checking
   * for a parent.
   */
  private void showPluginMapping2()
  {
    HFLogger.i("CenterLayout", "showPluginMapping()");
    if (this.mappingImage == null)
    {
      this.mappingImage = new ImageView(this.getContext());
      int width = AnydoorTools.getDisplayWidth(this.getContext()) + this.getScrollX();
      int height = this.getHeight();
      
      Bitmap image = null;
      if ((this != null) && (width != 0) && (height != 0))
      {
        Bitmap bitmap = Bitmap.createBitmap((int)(float)width, (int)(float)height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-0.0F, -0.0F);
        this.draw(canvas);
        image = bitmap;
      }
      
      this.mappingImage.setImageBitmap(image);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      this.mappingImage.setLayoutParams(params);
    }
    
    this.addView(this.mappingImage);
  }

  /**
   * Both constructors run init, so the container and row exist as soon as the view is created.
   */
  public CenterLayout(Context context)
  {
    super(context);
    init();
  }

  private CenterLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }
}
