/*
 * Draws a horizontal score axis: a gray line with one point and one label per score, plus a
 * leading zero point, and a white segment showing the selected point or a growing progress bar.
 * Scrolling is done by translating targetMatrix; drags and flings both go through
 * trackMotionScroll, and checkBounds pins the result to the screen edges. onDraw copies
 * targetMatrix into currentMatrix, so scroll and visibility maths start from the offset last
 * drawn. setScoreList builds the cells and selects the first real score; every selection, whether
 * by tap, snap or that first build, reaches the listener through onCellClicked.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.util.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreShaftIndexView extends View {
	/**
	 * Last matrix actually drawn; targetMatrix is the one being edited and is drawn next frame.
	 */
	private Matrix currentMatrix;
	private Matrix targetMatrix;
	private int viewWidth;
	private int viewHeight;
	private List<ImageCell> cells = new ArrayList<ImageCell>();
	private List<TextCell> textCells = new ArrayList<TextCell>();
	private int lineWidth;
	private int lineHeight;
	private int lineStartX;
	private int lineEndX;
	private int lineY;
	/**
	 * Margin kept between the bar end and the screen edges when setProgress scrolls the bar into
	 * view.
	 */
	private int lineVisibleOffsetX;
	private int pointRadis;
	private List<Integer> scoreList = new ArrayList<Integer>();
	private int pointInterval;
	private OnCellTouchListener onCellTouchListener = null;
	/**
	 * Scratch array for Matrix.getValues; index 2 holds the X translation.
	 */
	private float[] temp;
	/**
	 * Distance in pixels from lineStartX to the selected point's centre; -1 until the first
	 * selection.
	 */
	private int currentSelectedProgress = -1;
	private int COLOR_GRAY = 0xFF777777;
	private int COLOR_WHITE = 0xFFFFFFFF;
	/**
	 * Length in pixels of the white bar drawn from lineStartX; onCellClicked sets it to -1 so only
	 * the selected interval is highlighted.
	 */
	private int progress = 0;
	private int textSize;
	private int lastX;
	private GestureDetector gestureDetector;
	private FlingRunnable flingRunnable;
	private int minimumVelocity;
	private int maximumVelocity;
	private VelocityTracker mVelocityTracker;
	private int paddingLeft;
	private int paddingRight;
	private int textOffsetY;
	private PaintFlagsDrawFilter filter;
	
	private Paint paint;   
	
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
        	// Subtracts the current X translation to turn the tap into content coordinates, since
        	// cells keep unscrolled positions.
        	targetMatrix.getValues(temp);
            float offset = temp[2];
            float x = e.getX() - offset;
            float y = e.getY();
            boolean handled = false;
            for (ImageCell cell : cells) {
                if (cell.hitTest((int) x, (int) y)) {
                    // The leading zero point (score 0) absorbs the tap without selecting anything.
                    if (cell.getScore() != 0) {
	                    onCellClicked(cell);
	                    handled =  true;
                    }
                    break;
                }
            }          
            return handled;
        }
        
        @Override
        public void onShowPress(MotionEvent e) {
        }
        
        @Override
        public void onLongPress(MotionEvent e) {
        }
        
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }
        
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };
	
	public ScoreShaftIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ScoreShaftIndexView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		currentMatrix = new Matrix();
		targetMatrix = new Matrix();
		temp = new float[9];
		gestureDetector = new GestureDetector(getContext(), onGestureListener);
		flingRunnable = new FlingRunnable();
		
		//初始化滑动速度数据
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		
		viewHeight = getResources().getDimensionPixelSize(R.dimen.score_shaft_index_height);
		paddingLeft = getResources().getDimensionPixelSize(R.dimen.score_shaft_index_padding_left);
		paddingRight = getResources().getDimensionPixelSize(R.dimen.score_shaft_index_padding_right);
		pointInterval = getResources().getDimensionPixelSize(R.dimen.score_shaft_index_point_intervel);
		pointRadis = getResources().getDimensionPixelSize(R.dimen.score_shaft_index_point_radis);
		lineHeight = getResources().getDimensionPixelSize(R.dimen.score_shaft_index_line_height);
		lineVisibleOffsetX = getResources().getDimensionPixelSize(R.dimen.score_shaft_index_line_visible_offset_x);
		textOffsetY = getResources().getDimensionPixelSize(R.dimen.score_shaft_index_text_offset_y);
		textSize = getResources().getDimensionPixelSize(R.dimen.score_shaft_index_text_size);
		paint = new Paint();
		filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.save();
		// Everything below is drawn in content coordinates and shifted by the scroll matrix.
		canvas.concat(targetMatrix);
		currentMatrix.set(targetMatrix);
		// 开启抗锯齿和位图过滤
		canvas.setDrawFilter(filter);
		paint.setColor(COLOR_GRAY);
		paint.setStrokeWidth(lineHeight);
		canvas.drawLine(lineStartX, lineY, lineEndX, lineY, paint);
		
		paint.setColor(COLOR_WHITE);
		// Highlights one interval ending at the selected point, e.g. interval 100 and selection
		// 200 gives a white span from lineStartX+100 to lineStartX+200.
		int newLineStartX = lineStartX + Math.max(currentSelectedProgress - pointInterval, 0);
		if (progress <= 0) {
			canvas.drawLine(newLineStartX, lineY, lineStartX + currentSelectedProgress, lineY, paint);
		}
		paint.setColor(COLOR_WHITE);
		canvas.drawLine(lineStartX, lineY, lineStartX + progress, lineY, paint);
		
		for (ImageCell cell : cells) {
			// Cells are given the selected point's absolute X to decide their own colours.
			cell.draw(this, canvas, lineStartX + currentSelectedProgress, pointInterval);
		}
		
		for (TextCell cell : textCells) {
			cell.draw(canvas, lineStartX + currentSelectedProgress, pointInterval);
		}
		canvas.restore();
	}
	
	public void setProgress(float progress) {
		// Converts the outside fraction into a bar length scaled to the selected point.
		this.progress = calculateProgress(progress);
		currentMatrix.getValues(temp);
		final int offsetX = (int) temp[2];
		//现在滑动，滑动到屏幕右边看不到了就滚动到显示出来
		if (paddingLeft + this.progress > MyApplication.getScreenWidth() - lineVisibleOffsetX - offsetX) {
        	final int deltaX = (paddingLeft + this.progress) - (MyApplication.getScreenWidth() - lineVisibleOffsetX - offsetX);
            targetMatrix.postTranslate(-deltaX, 0);
            checkBounds();
        }
		//现在滑动，滑动到屏幕左边看不到了就滚动到显示出来
        else if (paddingLeft + this.progress - pointInterval < lineVisibleOffsetX - offsetX) {
        	final int deltaX = (paddingLeft + this.progress - pointInterval) - (lineVisibleOffsetX - offsetX);
            targetMatrix.postTranslate(-deltaX, 0);
            checkBounds();
        }
		invalidate();
	}
	
	public void releaseToHide(float progress) {
		int currentProgress = calculateProgress(progress);
		this.progress = currentProgress;
		if (this.progress > 0 && this.progress < pointInterval) {
		}
		// Snaps a released bar onto a point; if none qualifies the bar keeps its partial length.
		for (int index = 0; index < cells.size(); index ++) {
			ImageCell cell = cells.get(index);
			//吸附到第一个点
			if (this.progress > 0 && this.progress < pointInterval && index == 1) {
					this.progress = cell.getBound().centerX() - lineStartX;
					onCellClicked(cell);
				break;
			}
			//吸附到其他点
			else if (Math.abs(this.progress + lineStartX - cell.getBound().centerX()) <= pointInterval / 2 && cell.getScore() != 0) {
				this.progress = cell.getBound().centerX() - lineStartX;
				onCellClicked(cell);
				break;
			}
		}
		invalidate();
	}
	
	//点击点
	private void onCellClicked(ImageCell cell) {
		progress = -1;
		// Stores the selection as an offset from lineStartX so onDraw and calculateProgress can
		// use it directly.
		currentSelectedProgress = cell.getBound().centerX() - lineStartX;
		invalidate();
		if (onCellTouchListener != null) {
			onCellTouchListener.onTouch(cell);
		}
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        // Keeps a scrolling parent from taking horizontal drags away from this view.
        parent.requestDisallowInterceptTouchEvent(true);
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				if (flingRunnable != null) {
					// A new touch stops any running fling.
					flingRunnable.endFling();
				}
			    lastX = (int) event.getX();
				break;
		
			case MotionEvent.ACTION_UP: {
				//滑动，打雪球效果
				final VelocityTracker velocityTracker = mVelocityTracker;
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int initialVelocityX = (int) velocityTracker.getXVelocity();
				int initialVelocityY = (int) velocityTracker.getYVelocity();
				if (Math.abs(initialVelocityX) > minimumVelocity) {
					if (flingRunnable == null) {
						flingRunnable = new FlingRunnable();
					}
					// Velocities are negated so the fling moves content in the direction the
					// finger went.
					flingRunnable.start(-initialVelocityX, -initialVelocityY);
				}
				break;
			}
		
			case MotionEvent.ACTION_MOVE: {
				int x = (int) event.getX();
				// 实际滑动等于上次位置减去现在位置
				if (x == lastX) {
					break;
				}
				int incrementalDeltaX = x - lastX;
				if (incrementalDeltaX != 0) {
					// Negated here and again by the translation in trackMotionScroll, so content
					// follows the finger: a 30 px move right translates by +30.
					trackMotionScroll(-incrementalDeltaX, 0, ScrollState.NORMAL);
				}
				lastX = x;
				break;
			}
		
			case MotionEvent.ACTION_CANCEL:
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				break;
		}
		// Always consumes the event so later MOVE and UP events keep arriving.
		return true;
	}
	
	private int calculateProgress(float progress) {
		int currentProgress;
		// Negative input yields -1, which draws no bar.
		if (progress < 0) {
			currentProgress = -1;
		} else {
			float wholeProgress = progress / AbsHomeFrontView.HIDE_START_PERCENT;
			// Fractions at or past AbsHomeFrontView.HIDE_START_PERCENT give the full length; half
			// of it with selection 200 gives 100.
			if (wholeProgress > 1) {
				wholeProgress = 1;
			}
			currentProgress = (int) (currentSelectedProgress * wholeProgress);
		}
		return currentProgress;
	}
	
	/**
	 * Returns X_AT_END when the move would push the content past an edge, which tells
	 * FlingRunnable to stop.
	 */
	private ScrollState trackMotionScroll(int deltaX, int deltaY, ScrollState scrollState) {
		ScrollState ret = ScrollState.NORMAL;
		currentMatrix.getValues(temp);
		targetMatrix.set(currentMatrix);
		// Once at an edge no further translation is applied.
		if (scrollState == ScrollState.X_AT_END) {
			ret = scrollState;
		} else {
			int viewWidth = this.viewWidth;
			// Caps a single step to under one content width in either direction.
			int useWidth = deltaX < 0 ? Math.max(-(viewWidth - 1), deltaX) : Math.min(viewWidth - 1, deltaX);
			targetMatrix.getValues(temp);
			float offsetX = temp[2];
			float l = offsetX - useWidth;
			float r = offsetX + this.viewWidth - useWidth;
			float minBoundX = 0f;
			float maxBoundX = MyApplication.getScreenWidth();
			// Projected left edge beyond 0 or right edge short of the screen width means an edge
			// was reached; the move still happens and checkBounds pulls it back.
			if (l > minBoundX) {
				ret = ScrollState.X_AT_END;
			} else if (r < maxBoundX) {
				ret = ScrollState.X_AT_END;
			}
            targetMatrix.postTranslate(-useWidth, 0);
            checkBounds();
		}
		
		invalidate();
		return ret;
	}
	
	/**
	 * Applies the correction from getOffsetX so the content never leaves a gap at either screen
	 * edge.
	 */
	private void checkBounds() {
		float offsetX = getOffsetX();
		targetMatrix.postTranslate(offsetX, 0);
		invalidate();
	}

	private float getOffsetX() {
		targetMatrix.getValues(temp);
		float offsetX = temp[2];
		float l = offsetX;
		float r = offsetX + viewWidth;
		float minBoundX = 0;
		float maxBoundX = MyApplication.getScreenWidth();
		float dx = 0;
		// Content narrower than the screen, or with its left edge past 0, is pinned left;
		// otherwise a short right edge is pinned to the screen width, e.g. width 1500, screen
		// 1080, offset -500 gives r 1000 and dx +80.
		if (l > minBoundX || viewWidth < MyApplication.getScreenWidth()) {
			dx = minBoundX - l;
		} else if (r < maxBoundX) {
			dx = maxBoundX - r;
		}
		return dx;
	}
	
	public interface OnCellTouchListener {
		void onTouch(ImageCell cell);
	}
	
	public void setOnCellTouchListener(OnCellTouchListener onCellTouchListener) {
		this.onCellTouchListener = onCellTouchListener;
	}
	
	public void setScoreList(List<Integer> scoreList) {
		this.scoreList = scoreList;
		update();
	}
	
	private void update() {
		// An empty or null list leaves the existing cells and selection unchanged.
		if (!GenericUtil.isEmpty(scoreList)) {
			int pointNum = scoreList.size();
			this.lineStartX = paddingLeft;
			this.lineWidth = pointNum > 0 ? pointNum * pointInterval : 0;
			this.lineEndX = lineStartX + lineWidth;
			// viewWidth is the content width used for scroll bounds, not the measured view width.
			this.viewWidth = lineEndX + paddingRight;
			this.lineY = viewHeight/2;
			cells.clear();
			// Index 0 is the zero point at the line start; score cells follow, one interval apart,
			// so index i+1 matches scoreList index i.
			cells.add(new ImageCell(getContext(), paddingLeft, viewHeight/2, pointRadis, 0));
			for (int index = 0; index < scoreList.size(); index ++) {
				int x = paddingLeft + (index + 1) * pointInterval;
				int y = viewHeight/2;
				cells.add(new ImageCell(getContext(), x, y, pointRadis, scoreList.get(index)));
			}
			textCells.clear();
			textCells.add(new TextCell(String.valueOf(0), paddingLeft, viewHeight/2+textOffsetY, textSize));
			for (int index = 0; index < scoreList.size(); index ++) {
				int x = paddingLeft + (index + 1) * pointInterval;
				int y = viewHeight/2;
				textCells.add(new TextCell(String.valueOf(scoreList.get(index)), x, y + textOffsetY, textSize));
			}
			// Selects the first score point and notifies the listener.
			onCellClicked(cells.get(1));
		}
	}
	
	private enum ScrollState {
		NORMAL, X_AT_END;

		@Override
		public String toString() {
			return name();
		}
	}
	
	private class FlingRunnable implements Runnable {
		private final Scroller scroller;
		private int lastFlingX;
		private ScrollState state;

		public FlingRunnable() {
			scroller = new Scroller(getContext());
		}

		public void start(int velocityX, int velocityY) {
			// Starts at Integer.MAX_VALUE for negative velocity so the scroller has room to
			// decrease within its 0 to Integer.MAX_VALUE bounds.
			lastFlingX = velocityX < 0 ? Integer.MAX_VALUE : 0;
			scroller.fling(lastFlingX, 0, velocityX, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
			state = ScrollState.NORMAL;
			post(this);
		}

		private void endFling() {
			removeCallbacks(this);
		}

		@Override
		public void run() {
			final Scroller scroller = this.scroller;
			boolean more = scroller.computeScrollOffset();
			final int x = scroller.getCurrX();
			// Scroller movement since the last frame; the first frame from Integer.MAX_VALUE is
			// forced to zero.
			int delta = lastFlingX - x;
			if (lastFlingX == Integer.MAX_VALUE) {
				delta = 0;
			}
			state = trackMotionScroll(-delta, 0, state);
            // Reposts itself each frame until the scroller finishes or an edge is hit.
            if (more && state != ScrollState.X_AT_END) {
            	invalidate();
                lastFlingX = x;
                post(this);
            } else {
                endFling();
            }
		}
	}
}
