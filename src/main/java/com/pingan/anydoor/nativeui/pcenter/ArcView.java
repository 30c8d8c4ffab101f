/*
 * Paints a rectangle from the left edge joined to a right-facing half-disc, all sized from the
 * height given at construction. The constructor and setArcWidth set the measured width and the
 * center x. updateArcSize then places the rectangle and half-disc, and onDraw fills both with one
 * paint whose color setHighlighted picks. onDraw uses rect, which only updateArcSize creates, or
 * setArcWidth once radius exceeds 1, so updateArcSize has to run before the first draw.
 */
package com.pingan.anydoor.nativeui.pcenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.view.View;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.ScreenAdapter;

   /**
    *
    * basic arc view
    *
    *
    */
   public final class ArcView extends View {
	    /** the paint */
	    private Paint mPaint = new Paint();
	    
	    /** arc center x */
	    private float centerX = 0;
	    
	    /** left edge of the arc */
	    private float leftEdge = 0;
	    
	    /** arc radius */
	    private float radius = 0;
	    
	    /** rect*/
	    private RectF rect;
	    
	    /** oval */
	    private RectF mOval;
	    
	    /** height*/
	    private int mHeight;
	    
	    /** out width*/
	    private int outWidth;
	    
	    /** arc width*/
	    private int arcWidth;
	    
	    /** filter*/
	    private PaintFlagsDrawFilter drawFilter;
	    /**
	     *
	     * constructor
	     *
	     * @param context
	     * @param height
	     */
	    public ArcView(Context context,int height) {
		   super(context);
		   mHeight=height;
		   // Runs before outWidth is read, so centerX here is mHeight / 4 with outWidth still 0.
		   // Height 80 gives arcWidth 20, centerX 20, leftEdge -20 and the oval below (-60, 0, 20,
		   // 80).
		   setArcWidth(mHeight / 4);
		   outWidth = ScreenAdapter.getInstance().
					getScaledDimension(R.dimen.rym_pcenter_arc_out_width);
		   
		   int screenWidth = AnydoorTools.getScreenWidth(context);
		   float dpWidth = AnydoorTools.px2dp(context, screenWidth);
		   // Within this narrow band of pixel and dp screen widths, the scaled outer width is
		   // replaced by a fixed 30.
		   if (screenWidth < 600 && screenWidth > 450 && dpWidth > 358 && dpWidth < 370) {
			   outWidth = 30;
		   }
		   
		   mOval = new RectF(leftEdge - mHeight / 2f, 0, leftEdge + mHeight / 2f, mHeight);
		   mPaint.setColor(Color.TRANSPARENT);
		   mPaint.setAntiAlias(true);

	        drawFilter =  new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	    }
	   
	    public final void setArcWidth(int arcWidth) {
	    	this.arcWidth = arcWidth;
	    	// From the second call on, centerX includes outWidth. requestLayout is needed for a
	    	// new arcWidth to reach onMeasure.
	    	centerX = arcWidth  + outWidth;
	    	leftEdge = centerX - mHeight / 2f;
	    	if (radius > 1f) {
	    		rect = new RectF(0, 0, leftEdge + 1, mHeight);
	    	}
	    	requestLayout();
	    }
	    
	   
	   /**
	    * get out width
	    *
	    * @return out width
	    */
	   private int getOutWidth() {
		return outWidth;
	   }
	   /**
	    * get center x
	    * @return center X
	    */
	   private float getCenterX() {
		   return centerX;
	   }
	   
	   /**
	    * update arc size
	    * @param centerX 
	    *
	    */
	   public final void updateArcSize(float centerX) {
		   // The parameter shadows the field. radius is half the height scaled by argument / field
		   // centerX, and the local centerX becomes the oval's center, so the oval's right edge
		   // lands on the argument. With mHeight 80 and field centerX 20, argument 10 gives radius
		   // 20, center -10, rect right -9 and oval (-30, 0, 10, 80). Nothing is invalidated, so
		   // the change shows on the next redraw.
		   radius = (mHeight * centerX)/(2f * this.centerX);
		   centerX = centerX - radius;
		   
		   if (rect == null) {
			   rect = new RectF(0, 0, centerX + 1, mHeight);
		   } else {
			   rect.right = centerX + 1;
			   rect.bottom = mHeight;
		   }
		   
		   if (mOval == null) {
			   mOval = new RectF(centerX - radius, 0, centerX + radius, mHeight);
		   } else {
			   mOval.left = centerX - radius;
			   mOval.right = centerX + radius;
			   mOval.bottom = mHeight;
		   }
	   }
	   
	   /**
	    * get max width of arc view
	    * @return max width
	    */
	   public final int getMaxWidth() {
		   return arcWidth + outWidth;
	   }
	   
	   @Override
	   protected final void onDraw(Canvas canvas) {
		   canvas.setDrawFilter(drawFilter);
		   
		   canvas.drawRect(rect, mPaint);
		   
		   // Starting at 270 (top) and sweeping 180 clockwise with useCenter true fills the right
		   // half of the oval as a wedge. rect reaches one pixel past its flat edge, so the two
		   // shapes overlap.
		   canvas.drawArc(mOval, 270, 180, true, mPaint);
	
	   }
	    @Override
	    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    	// The parent's specs are ignored, and the width leaves out outWidth, which getMaxWidth
	    	// adds.
	    	setMeasuredDimension(arcWidth, mHeight);
	    }
	   
	   /**
	    *
	    * set highlight color
	    *
	    * @param isHighlighed
	    */
	   public final void setHighlighted(boolean isHighlighed) {
	    	// Only the paint color changes and nothing is invalidated, so the new color appears on
	    	// the next draw.
	    	if (isHighlighed) {
	    		mPaint.setColor(0x66269BE1);
	    	} else {
	    		mPaint.setColor(0xFF269BE1);

	    	}
	   }
	}
