/*
 * Builds, in code, a pull-down message panel: a vertical layout holds an arrow image above the
 * message list and takes all height left over by a right-aligned hint text below it. The panel's
 * position is the content layout's vertical scroll: 0 shows it fully, -collapsedOffset is
 * collapsed, and other MsgCenterView offsets place it for the download center. expand,
 * collapseAnimated and the two switch methods start Scroller runs toward those offsets and set
 * mState to 0, 1 or 5, while onTouch drags the layout directly and toggles on release.
 * animateRelease fills shared curve fields from a 200 ms animator, sets drawingCurve, invalidates,
 * and runs a RefreshTask when it finishes.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;

public final class PullDownMsgView extends MsgCenterView {
   /**
    * The current release animator; it is null between runs, and cancelAnimation, detach and each
    * new animateRelease clear it.
    */
   private ValueAnimator animator;
   /**
    * Y of the previous down or move event, which is the base for each drag delta.
    */
   private int lastTouchY;
   /**
    * The latest half-width of the release curve, written by the animator's update listener.
    */
   int animValue;

   /**
    * Builds the whole panel and starts loadData, but only when AppResources has resources;
    * otherwise the children stay unbuilt, and many later methods check for them.
    */
   public PullDownMsgView(Context context) {
      super(context);
      if(AppResources.getResources() != null) {
         this.currentMode = 0;
         this.scroller = new Scroller(this.getContext());
         // ViewGroups skip their own onDraw by default; clearing the flag lets this view's own
         // drawing run on invalidate.
         this.setWillNotDraw(false);
         // ScreenAdapter returns scaled pixel sizes, which are used as-is for padding, heights and
         // text size.
         int imgTopPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_imgview_toppading);
         int imgBottomPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_imgview_bottompading);
         int imgHeight = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_imgview_height);
         int textRightPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_rightpading);
         int textTopPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_toppading);
         int textBottomPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_bottompading);
         int textSize = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_textsize);
         int backgroundColor = AppResources.getResources().getColor(R.color.rym_msgcenter_background);
         this.setOrientation(LinearLayout.VERTICAL);
         this.arrowView = new ImageView(this.getContext());
         // The arrow is full width at a fixed scaled height; the gravity set below centres it in
         // the content layout.
         LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, imgHeight);
         this.arrowView.setBackgroundColor(backgroundColor);
         this.arrowView.setPadding(0, imgTopPadding, 0, imgBottomPadding);
         this.arrowView.setImageDrawable(AppResources.getResources().getDrawable(R.drawable.rym_msgview_arrow_up));
         params.gravity = Gravity.CENTER_HORIZONTAL;
         // The list container starts expanded; the collapse methods later reset it and switch that
         // off.
         this.listContainer = new DistrictButtonClickListener(this.getContext(), 2);
         this.listContainer.setBackgroundColor(backgroundColor);
         this.listContainer.setExpanded(true);
         // The list fills whatever height the arrow leaves in the content layout.
         LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
         this.hintText = new TextView(this.getContext());
         LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         this.hintText.setGravity(Gravity.RIGHT);
         this.hintText.setPadding(0, textTopPadding, textRightPadding, textBottomPadding);
         this.hintText.setBackgroundColor(backgroundColor);
         // Pixels, since textSize is already scaled by ScreenAdapter.
         this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)textSize);
         LinearLayout layout = new LinearLayout(this.getContext());
         layout.setOrientation(LinearLayout.VERTICAL);
         // Arrow and list sit against the bottom of the content layout.
         layout.setGravity(Gravity.BOTTOM);
         layout.addView(this.arrowView, params);
         layout.addView(this.listContainer, listParams);
         // params is reused: height 0 with weight 1 gives the content layout all the height the
         // hint text does not take.
         params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
         params.weight = 1.0F;
         // The content layout is added before the hint text, so the hint sits at the bottom of
         // this view.
         this.addView(layout, params);
         this.addView(this.hintText, textParams);
         MsgCenterManager.getInstance();
         // Logs the login-expired flag under the tag FF.
         HFLogger.i("FF", "" + MsgCenterManager.isLoginExpired());
         // The protect view is attached only when there are self-protected messages and login has
         // also expired; either condition alone is not enough.
         if(MsgCenterManager.getInstance().getSelfProtectedMsgNum() != 0) {
            MsgCenterManager.getInstance();
            if(MsgCenterManager.isLoginExpired()) {
               ProtectMsgView.attachTo(this);
            }
         }

         this.listAdapter = new MsgCenterView.MsgAdapter();
         this.contentLayout = layout;
         // getListView can return null, in which case the list keeps its defaults and gets no
         // adapter.
         DistrictButtonClickListener.MsgListView listView = this.getListView();
         if(listView != null) {
            // No dividers, and a transparent selector hides the row press highlight.
            listView.setDivider(null);
            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            listView.setAdapter(this.listAdapter);
         }

         // Called last, once the adapter is on the list.
         this.loadData();
      }

   }

   /**
    * Repeats the constructor's setup step for step, including loadData, under the same resources
    * check.
    */
   private void init() {
      if(AppResources.getResources() != null) {
         this.currentMode = 0;
         this.scroller = new Scroller(this.getContext());
         this.setWillNotDraw(false);
         int imgTopPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_imgview_toppading);
         int imgBottomPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_imgview_bottompading);
         int imgHeight = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_imgview_height);
         int textRightPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_rightpading);
         int textTopPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_toppading);
         int textBottomPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_bottompading);
         int textSize = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_textsize);
         int backgroundColor = AppResources.getResources().getColor(R.color.rym_msgcenter_background);
         this.setOrientation(LinearLayout.VERTICAL);
         this.arrowView = new ImageView(this.getContext());
         LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, imgHeight);
         this.arrowView.setBackgroundColor(backgroundColor);
         this.arrowView.setPadding(0, imgTopPadding, 0, imgBottomPadding);
         this.arrowView.setImageDrawable(AppResources.getResources().getDrawable(R.drawable.rym_msgview_arrow_up));
         params.gravity = Gravity.CENTER_HORIZONTAL;
         this.listContainer = new DistrictButtonClickListener(this.getContext(), 2);
         this.listContainer.setBackgroundColor(backgroundColor);
         this.listContainer.setExpanded(true);
         LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
         this.hintText = new TextView(this.getContext());
         LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         this.hintText.setGravity(Gravity.RIGHT);
         this.hintText.setPadding(0, textTopPadding, textRightPadding, textBottomPadding);
         this.hintText.setBackgroundColor(backgroundColor);
         this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)textSize);
         LinearLayout layout = new LinearLayout(this.getContext());
         layout.setOrientation(LinearLayout.VERTICAL);
         layout.setGravity(Gravity.BOTTOM);
         layout.addView(this.arrowView, params);
         layout.addView(this.listContainer, listParams);
         params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
         params.weight = 1.0F;
         this.addView(layout, params);
         this.addView(this.hintText, textParams);
         MsgCenterManager.getInstance();
         HFLogger.i("FF", "" + MsgCenterManager.isLoginExpired());
         if(MsgCenterManager.getInstance().getSelfProtectedMsgNum() != 0) {
            MsgCenterManager.getInstance();
            if(MsgCenterManager.isLoginExpired()) {
               ProtectMsgView.attachTo(this);
            }
         }

         this.listAdapter = new MsgCenterView.MsgAdapter();
         this.contentLayout = layout;
         DistrictButtonClickListener.MsgListView listView = this.getListView();
         if(listView != null) {
            listView.setDivider(null);
            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            listView.setAdapter(this.listAdapter);
         }

         this.loadData();
      }

   }

   /**
    * Jumps to collapsed with no animation: scroll to -collapsedOffset, mState 1, up arrow, list
    * container reset and not expanded, and the list back at row 0 with scrolling and its scroll
    * bar off. For example, collapsedOffset 300 gives scrollY -300, which draws the content 300 px
    * lower. Nothing happens without arrowView and listContainer.
    */
   @Override
   protected final void collapseImmediately() {
      if(this.arrowView != null && this.listContainer != null) {
         if(this.contentLayout != null) {
            this.contentLayout.scrollTo(0, -this.collapsedOffset);
         }

         this.mState = 1;
         this.arrowView.setImageDrawable(AppResources.getResources().getDrawable(R.drawable.rym_msgview_arrow_up));
         this.listContainer.resetState();
         this.listContainer.setExpanded(false);
         DistrictButtonClickListener.MsgListView listView = this.getListView();
         if(listView != null) {
            listView.setSelection(0);
            listView.setScrollEnabled(false);
            listView.setVerticalScrollBarEnabled(false);
         }
      }

   }

   /**
    * Animates the release curve, then refreshes. width and pullDistance are read once and captured
    * by the update listener, so later layout changes do not alter a running curve.
    */
   @Override
   public final void animateRelease() {
      final int width = this.getMeasuredWidth();
      final int pullDistance = this.getPullDistance();
      // An earlier animator loses its listeners rather than being cancelled, so it can neither
      // redraw the curve nor start a second refresh.
      if(this.animator != null) {
         ValueAnimator previous = this.animator;
         this.animator = null;
         previous.removeAllListeners();
         previous.removeAllUpdateListeners();
      }

      // Animates the curve's half-width from half the pull distance to half the view width; for
      // example, pullDistance 400 and width 1080 give 200 up to 540.
      this.animator = ValueAnimator.ofInt(new int[]{pullDistance / 2, width / 2});
      this.animator.setDuration(200L);
      this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         private PullDownMsgView owner;
         private int width;
         private int height;

         {
            this.owner = PullDownMsgView.this;
            this.width = width;
            this.height = pullDistance;
         }

         @Override
         public final void onAnimationUpdate(ValueAnimator animation) {
            this.owner.animValue = ((Integer)animation.getAnimatedValue()).intValue();
            // curve shrinks from the pulled arrow towards the view's full width
            this.owner.curveDepth = (1.0F - (float)this.owner.animValue * 2.0F / (float)this.width) * (float)this.height / 2.0F + 40.0F;
            // The left and right edges stay centred on the view, 2 * animValue apart: 340 to 740
            // for animValue 200 and width 1080.
            this.owner.curveLeft = this.width / 2 - this.owner.animValue;
            // Arrow top minus the content scroll gives the arrow's drawn position, since scrolling
            // shifts the children.
            this.owner.curveTop = this.owner.arrowView.getTop() - this.owner.contentLayout.getScrollY();
            this.owner.curveRight = this.width / 2 + this.owner.animValue;
            this.owner.curveBottom = this.owner.getBottom();
            // Raising the flag and invalidating makes each frame redraw with the new bounds.
            this.owner.drawingCurve = true;
            this.owner.invalidate();
         }
      });
      // Both end and cancel clear this animator's listeners through cancelAnimation and start a
      // RefreshTask, so a release ends in a refresh unless the listeners were stripped first.
      this.animator.addListener(new MsgCenterView.SimpleAnimatorListener() {
         private PullDownMsgView owner;

         {
            this.owner = PullDownMsgView.this;
         }

         @Override
         public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            this.owner.drawingCurve = false;
            // This clears animator from inside its own callback, so the next release builds a new
            // one.
            this.owner.cancelAnimation();
            PullDownMsgView view = this.owner;
            (new MsgCenterView.RefreshTask(view)).execute(new Void[0]);
         }

         @Override
         public final void onAnimationCancel(Animator animation) {
            super.onAnimationEnd(animation);
            this.owner.cancelAnimation();
            PullDownMsgView view = this.owner;
            (new MsgCenterView.RefreshTask(view)).execute(new Void[0]);
         }
      });
      this.animator.start();
   }

   /**
    * After detach the animator keeps no listeners, so no curve frame or refresh reaches this view;
    * the list container's children are removed as well.
    */
   @Override
   protected final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if(this.listContainer != null) {
         this.listContainer.removeCallbacks(null);
         this.listContainer.removeAllViews();
      }

      if(this.animator != null) {
         ValueAnimator previous = this.animator;
         this.animator = null;
         previous.removeAllListeners();
         previous.removeAllUpdateListeners();
      }

   }

   /**
    * Builds the same child tree as the constructor but leaves out the resources check, the mode,
    * scroller and drawing-flag setup, and loadData, so AppResources must already return resources.
    */
   private void buildLayout() {
      int imgTopPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_imgview_toppading);
      int imgBottomPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_imgview_bottompading);
      int imgHeight = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_imgview_height);
      int textRightPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_rightpading);
      int textTopPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_toppading);
      int textBottomPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_bottompading);
      int textSize = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_textview_textsize);
      int backgroundColor = AppResources.getResources().getColor(R.color.rym_msgcenter_background);
      this.setOrientation(LinearLayout.VERTICAL);
      this.arrowView = new ImageView(this.getContext());
      LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, imgHeight);
      this.arrowView.setBackgroundColor(backgroundColor);
      this.arrowView.setPadding(0, imgTopPadding, 0, imgBottomPadding);
      this.arrowView.setImageDrawable(AppResources.getResources().getDrawable(R.drawable.rym_msgview_arrow_up));
      params.gravity = Gravity.CENTER_HORIZONTAL;
      this.listContainer = new DistrictButtonClickListener(this.getContext(), 2);
      this.listContainer.setBackgroundColor(backgroundColor);
      this.listContainer.setExpanded(true);
      LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      this.hintText = new TextView(this.getContext());
      LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      this.hintText.setGravity(Gravity.RIGHT);
      this.hintText.setPadding(0, textTopPadding, textRightPadding, textBottomPadding);
      this.hintText.setBackgroundColor(backgroundColor);
      this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)textSize);
      LinearLayout layout = new LinearLayout(this.getContext());
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setGravity(Gravity.BOTTOM);
      layout.addView(this.arrowView, params);
      layout.addView(this.listContainer, listParams);
      params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
      params.weight = 1.0F;
      this.addView(layout, params);
      this.addView(this.hintText, textParams);
      MsgCenterManager.getInstance();
      HFLogger.i("FF", "" + MsgCenterManager.isLoginExpired());
      if(MsgCenterManager.getInstance().getSelfProtectedMsgNum() != 0) {
         MsgCenterManager.getInstance();
         if(MsgCenterManager.isLoginExpired()) {
            ProtectMsgView.attachTo(this);
         }
      }

      this.listAdapter = new MsgCenterView.MsgAdapter();
      this.contentLayout = layout;
      DistrictButtonClickListener.MsgListView listView = this.getListView();
      if(listView != null) {
         listView.setDivider(null);
         listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
         listView.setAdapter(this.listAdapter);
      }

   }

   /**
    * Animated collapse over 500 ms: the Scroller runs from the current scroll to -collapsedOffset;
    * for example, from -120 with collapsedOffset 300 the delta is 120 - 300 = -180. mState and
    * invalidate are set even when contentLayout or scroller is missing, but the arrow and list
    * changes need both arrowView and listContainer.
    */
   @Override
   protected final void collapseAnimated() {
      if(this.contentLayout != null && this.scroller != null) {
         int scrollY = this.contentLayout.getScrollY();
         this.scroller.startScroll(0, scrollY, 0, -scrollY - this.collapsedOffset, 500);
      }

      this.invalidate();
      this.mState = 1;
      if(this.arrowView != null && this.listContainer != null) {
         this.arrowView.setImageDrawable(AppResources.getResources().getDrawable(R.drawable.rym_msgview_arrow_up));
         this.listContainer.resetState();
         this.listContainer.setExpanded(false);
         DistrictButtonClickListener.MsgListView listView = this.getListView();
         if(listView != null) {
            listView.setSelection(0);
            listView.setVerticalScrollBarEnabled(false);
            listView.setScrollEnabled(false);
         }
      }

   }

   /**
    * Moves the panel into download center mode: posts two events of type 41, sets the bottom
    * margin to the plugin width alone, and scrolls to -downloadCenterOffset with mState 5. The
    * cast needs layout params from a FrameLayout parent, and scroller must exist because only the
    * child views are checked.
    */
   @Override
   protected final void switchToDownloadCenter() {
      EventBus.getDefault().post(new BusEvent(41, Integer.valueOf(1)));
      EventBus.getDefault().post(new BusEvent(41, Integer.valueOf(3)));
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.getLayoutParams();
      layoutParams.bottomMargin = ScreenAdapter.getInstance().getDefaultPluginWidth();
      this.setLayoutParams(layoutParams);
      if(this.contentLayout != null && this.arrowView != null && this.listContainer != null) {
         int scrollY = this.contentLayout.getScrollY();
         // The target is absolute, as in collapse: the delta -scrollY - downloadCenterOffset ends
         // at -downloadCenterOffset from any start.
         this.scroller.startScroll(0, scrollY, 0, -scrollY - this.downloadCenterOffset, 500);
         this.invalidate();
         this.mState = 5;
         this.arrowView.setImageDrawable(AppResources.getResources().getDrawable(R.drawable.rym_msgview_arrow_up));
         this.listContainer.resetState();
         this.listContainer.setExpanded(false);
         DistrictButtonClickListener.MsgListView listView = this.getListView();
         if(listView != null) {
            listView.setSelection(0);
            listView.setVerticalScrollBarEnabled(false);
            listView.setScrollEnabled(false);
         }

         // GONE, so the hint line takes no space in this mode.
         this.hintText.setVisibility(View.GONE);
         // With exactly one adapter row the arrow is shown; switchToMsgCenter hides it again.
         if(this.listAdapter.getCount() == 1) {
            this.arrowView.setVisibility(View.VISIBLE);
         }

         // Records an analytics event for the switch away from the message list, using string
         // resources as its labels.
         AnydoorTools.recordEvent(this.getContext(), AppResources.getResources().getString(R.string.rym_TalkingData_App_download_Center), AppResources.getResources().getString(R.string.rym_TalkingData_msglist_switch_to_downloadcenter), "", "");
      }

   }

   /**
    * Returns to the message list: posts two events of type 41, sets the same bottom margin that
    * updateBottomMargin keeps, restores the hint text, and sets mState 1 with the list collapsed.
    */
   @Override
   protected final void switchToMsgCenter() {
      EventBus.getDefault().post(new BusEvent(41, Integer.valueOf(0)));
      EventBus.getDefault().post(new BusEvent(41, Integer.valueOf(2)));
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.getLayoutParams();
      layoutParams.bottomMargin = ScreenAdapter.getInstance().getDefaultPluginWidth() + (int)AppResources.getResources().getDimension(R.dimen.rym_msgcenter_margin_pcenter);
      this.setLayoutParams(layoutParams);
      if(this.hintText != null && this.contentLayout != null && this.arrowView != null && this.listContainer != null) {
         this.hintText.setVisibility(View.VISIBLE);
         int scrollY = this.contentLayout.getScrollY();
         // Unlike the other moves, this delta is relative: it ends at scrollY + msgCenterOffset,
         // for example -400 + 100 = -300, so the result depends on where the switch starts.
         this.scroller.startScroll(0, scrollY, 0, this.msgCenterOffset, 500);
         this.invalidate();
         this.mState = 1;
         this.arrowView.setImageDrawable(AppResources.getResources().getDrawable(R.drawable.rym_msgview_arrow_up));
         this.listContainer.resetState();
         this.listContainer.setExpanded(false);
         DistrictButtonClickListener.MsgListView listView = this.getListView();
         if(listView != null) {
            listView.setSelection(0);
            listView.setVerticalScrollBarEnabled(false);
            listView.setScrollEnabled(false);
         }

         if(this.listAdapter.getCount() == 1) {
            // INVISIBLE, so the arrow keeps its space.
            this.arrowView.setVisibility(View.INVISIBLE);
         }

         // Records the reverse of the analytics event that switchToDownloadCenter sends.
         AnydoorTools.recordEvent(this.getContext(), AppResources.getResources().getString(R.string.rym_TalkingData_App_download_Center), AppResources.getResources().getString(R.string.rym_TalkingData_downloadcenter_switch_to_msglist), "", "");
      }

   }

   /**
    * Scrolls back to 0 over 500 ms, shows the down arrow and lets the list scroll; unlike
    * collapse, it keeps the list's selection and does not reset the container. It needs scroller
    * and all three views, or it does nothing.
    */
   @Override
   protected final void expand() {
      if(this.scroller != null && this.contentLayout != null && this.arrowView != null && this.listContainer != null) {
         int scrollY = this.contentLayout.getScrollY();
         this.scroller.startScroll(0, scrollY, 0, -scrollY, 500);
         this.invalidate();
         this.mState = 0;
         this.arrowView.setImageDrawable(AppResources.getResources().getDrawable(R.drawable.rym_msgview_arrow_down));
         this.listContainer.setExpanded(true);
         DistrictButtonClickListener.MsgListView listView = this.getListView();
         if(listView != null) {
            listView.setVerticalScrollBarEnabled(true);
            listView.setScrollEnabled(true);
         }
      }

   }

   /**
    * Fixed at 0 for this panel.
    */
   @Override
   protected final int getPosition() {
      return 0;
   }

   /**
    * Only moves the content to the collapsed offset, leaving mState, the arrow and the list as
    * they are.
    */
   @Override
   protected final void snapToCollapsed() {
      if(this.contentLayout != null) {
         this.contentLayout.scrollTo(0, -this.collapsedOffset);
      }

   }

   /**
    * Height from the arrow's top to this view's bottom, plus the scroll: bottom 1600, arrow top
    * 1000 and scrollY -300 give 300. It returns 0 when the children are missing.
    */
   @Override
   public final int getPullDistance() {
      int distance = 0;
      if(this.contentLayout != null && this.arrowView != null) {
         distance = this.getBottom() - this.arrowView.getTop() + this.contentLayout.getScrollY();
      }

      return distance;
   }

   /**
    * Detaches the current animator's listeners and clears the field without cancelling it, so any
    * run still going changes nothing.
    */
   @Override
   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
   protected final void cancelAnimation() {
      if(this.animator != null) {
         ValueAnimator previous = this.animator;
         this.animator = null;
         previous.removeAllListeners();
         previous.removeAllUpdateListeners();
      }

   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      boolean handled = false;
      // Down and move count only inside the arrow or list; an up is handled anywhere, so a
      // gesture ending outside still toggles.
      if(isTouchInView(event, this.arrowView) || isTouchInView(event, this.listContainer) || event.getAction() == MotionEvent.ACTION_UP) {
         switch(event.getAction()) {
         // Down records the start y and falls through to the break.
         case MotionEvent.ACTION_DOWN:
            this.lastTouchY = (int)event.getY();
         default:
            break;
         case MotionEvent.ACTION_UP:
            this.toggle();
            break;
         case MotionEvent.ACTION_MOVE:
            if(this.contentLayout != null) {
               // The delta is measured against the previous event, not the down point, because
               // lastTouchY moves on every move.
               int deltaY = (int)event.getY();
               deltaY = deltaY - this.lastTouchY;
               // drag is amplified by 1.1 and kept between fully expanded and collapsed
               int newScrollY = (int)((float)this.contentLayout.getScrollY() - (float)deltaY * 1.1F);
               // Both bounds are strict, and a step that goes too far is dropped, not clamped:
               // from scrollY -10, a deltaY of -20 gives -10 + 22 = 12, so that move is ignored.
               // Dragging alone therefore never reaches 0 or -collapsedOffset.
               if(newScrollY < 0 && newScrollY > -this.collapsedOffset) {
                  this.contentLayout.scrollBy(0, -((int)((float)deltaY * 1.1F)));
               }

               // This is updated even for dropped steps, so skipped motion is not carried into the
               // next delta.
               this.lastTouchY = (int)event.getY();
            }
         }

         // Every event that passed the region test is consumed, whatever its action.
         handled = true;
      }

      return handled;
   }

   /**
    * Sets the bottom margin to the plugin width plus the message-center dimension, and calls
    * setLayoutParams only when the value changed, since that call requests a new layout.
    */
   @Override
   public final void updateBottomMargin() {
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.getLayoutParams();
      int margin = ScreenAdapter.getInstance().getDefaultPluginWidth() + (int)AppResources.getResources().getDimension(R.dimen.rym_msgcenter_margin_pcenter);
      if(layoutParams.bottomMargin != margin) {
         layoutParams.bottomMargin = margin;
         this.setLayoutParams(layoutParams);
      }

   }
}
