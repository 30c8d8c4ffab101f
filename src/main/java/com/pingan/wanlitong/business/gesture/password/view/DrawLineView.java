/*
 * Records a gesture pattern drawn over a grid of points taken from a bound PointsView, drawing the
 * connecting lines into an offscreen bitmap that onDraw copies to the screen. Each point the
 * finger enters is highlighted and its number appended to passwordBuilder. On finger lift, setup
 * mode first takes a drawing of at least 3 segments as the pending password and then compares a
 * second drawing with it. Input mode compares the drawing with the stored password and persists a
 * remaining-attempts count. bindPointsView must be called before touches are handled, and a wrong
 * pattern is shown in red with touches locked for 500 ms before the screen resets.
 */
package com.pingan.wanlitong.business.gesture.password.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.gesture.password.bean.DrawType;
import com.pingan.wanlitong.business.gesture.password.bean.Point;
import com.pingan.wanlitong.business.gesture.password.util.GesturePreference;

import java.util.ArrayList;
import java.util.List;

public class DrawLineView extends View {

	/**
	 * 重置次数
	 */
	public static final int TOTAL_CHANCE = 5;

	/**
	 * 设置密码
	 */
	public static final int SET_PASSWORD = 1;

	/**
	 * 登录解锁
	 */
	public static final int INPUT_PASSWORD = 2;

	/**
	 * Segments between consecutively selected points, in draw order; created lazily and redrawn on
	 * every move so the temporary line to the finger can be wiped.
	 */
	private List<Pair<Point, Point>> lineList;

	private List<Point> pointList;

	/**
	 * Points in the order they were selected; used to skip revisiting a point and to reset or
	 * recolor highlights.
	 */
	private List<Point> selectedPointList;

	/**
	 * Square bitmap of GesturePasswordInputView.sideLength pixels that receives all line drawing
	 * through canvas.
	 */
	private Bitmap bitmap;

	private Canvas canvas;

	private Paint paint;

	private Context context;

	private GestureCallBack listener;

	private Point currentPoint;

	/**
	 * True while a wrong pattern is on display; touches then go to the superclass instead of
	 * drawing.
	 */
	private boolean isLock = false;

	private PointsView pointsView;

	private TraceArrowView traceView;

	/**
	 * In setup mode holds the first drawing's digits; in input mode it is reloaded from
	 * preferences on each lift.
	 */
	private String password;

	/**
	 * Numbers of the points selected in the current drawing, appended in order; selecting points
	 * numbered 1, 5 and 9 gives "159".
	 */
	private StringBuilder passwordBuilder;

	/**
	 * Only used in setup mode, to tell the first drawing from the confirmation drawing.
	 */
	private int drawType;

	private int inputType;

	/**
	 * Remaining unlock attempts, loaded in init, decremented and persisted on each failed input.
	 */
	private int errorCount;

	public DrawLineView(Context context, int type) {
		super(context);
		this.context = context;
		this.inputType = type;
		init(context);
	}

	private void init(Context context) {
		paint = new Paint(Paint.DITHER_FLAG);
		paint.setColor(Color.rgb(255, 185, 115));
		paint.setStrokeWidth(10);
		paint.setAntiAlias(true);

		bitmap = Bitmap.createBitmap(GesturePasswordInputView.sideLength,
				GesturePasswordInputView.sideLength, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);

		passwordBuilder = new StringBuilder();

		if (inputType == SET_PASSWORD) {
			drawType = DrawType.SET_FIRST_DRAW.getType();
		} else if (inputType == INPUT_PASSWORD) {
			// A stored count of 0 is replaced by TOTAL_CHANCE and written back before any attempt
			// is judged.
			errorCount = GesturePreference.getInstance().getRemainErrorCount();
			if (errorCount == 0) {
				errorCount = TOTAL_CHANCE;
				GesturePreference.getInstance().storeRemainErrorCount(
						errorCount);
			}
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getValidPoint needs the bound PointsView's point list, so touches are passed on until
		// one is bound or while the error display is locked.
		if (pointsView == null || isLock) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int startX = (int) event.getX();
			int startY = (int) event.getY();
			// A press between points leaves currentPoint null; the first point entered during the
			// move then starts the pattern.
			currentPoint = getValidPoint(startX, startY);
			if (currentPoint != null) {
				setPointSelected(currentPoint);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Wiping and redrawing the committed segments on every move removes the previous line
			// from the last point to the finger.
			clearScreenAndDrawList(false);
			int stopX = (int) event.getX();
			int stopY = (int) event.getY();
			Point nextPoint = getValidPoint(stopX, stopY);
			if (currentPoint != null) {
				// Already selected points are skipped, so passing over one neither reselects it
				// nor adds a segment.
				if (nextPoint != null
						&& !selectedPointList.contains(nextPoint)) {
					// Snaps the line end to the new point's center instead of the raw finger
					// position.
					stopX = nextPoint.getCenterX();
					stopY = nextPoint.getCenterY();
					setPointSelected(nextPoint);
					setTraceViewPosition(currentPoint, nextPoint);
					Pair<Point, Point> pair = new Pair<Point, Point>(
							currentPoint, nextPoint);
					if (lineList == null) {
						lineList = new ArrayList<Pair<Point, Point>>();
					}
					lineList.add(pair);
					currentPoint = nextPoint;
				}
				// Draws from the current point to the finger, or from the newly reached point to
				// its own center right after a hit.
				canvas.drawLine(currentPoint.getCenterX(),
						currentPoint.getCenterY(), stopX, stopY, paint);
				invalidate();
			} else {
				// With no start point yet, the first point entered becomes the start and no line
				// is drawn.
				if (nextPoint != null) {
					currentPoint = nextPoint;
					setPointSelected(currentPoint);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// A lift before any point was selected changes nothing.
			if (currentPoint != null) {
				if (inputType == SET_PASSWORD) {
					if (drawType == DrawType.SET_FIRST_DRAW.getType()) {
						// Fewer than 3 segments means fewer than 4 points: 1→2→3 gives 2 segments,
						// a warning, and the pattern is discarded.
						if (lineList == null || lineList.size() < 3) {
							if (listener != null) {
								listener.onComplete(DrawType.WARNING_DRAW);
							}
							setScreenNormal();
						} else {
							// Hands over the selected points while the list still holds them;
							// setScreenNormal below clears that list.
							setPromptPointSelected();
							if (listener != null) {
								listener.onComplete(DrawType.SET_CONFIRM_DRAW);
								// The next lift in setup mode goes to checkPassword and is
								// compared with the password saved here.
								drawType = DrawType.SET_CONFIRM_DRAW.getType();
								password = passwordBuilder.toString();
								setScreenNormal();
							}

							if (listener != null) {
								listener.showReset();
							}
						}
					} else {
						checkPassword(inputType);
					}
				} else if (inputType == INPUT_PASSWORD) {
					GesturePreference preference = GesturePreference
							.getInstance();
					// Reloaded on every lift; when nothing is stored the lift is ignored.
					password = preference.getPassword();
					if (!TextUtils.isEmpty(password)) {
						checkPassword(inputType);
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The view's whole content is the offscreen bitmap.
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	/**
	 * TextUtils.equals compares the StringBuilder's characters with the String, so both must be
	 * non-empty with identical content; on a match the setup password is persisted after the
	 * screen is reset.
	 */
	private void checkPassword(int type) {
		if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(passwordBuilder)
				&& TextUtils.equals(password, passwordBuilder)) {
			if (listener != null) {
				if (type == SET_PASSWORD) {
					listener.onComplete(DrawType.SET_SUCCESS_DRAW);
				} else if (type == INPUT_PASSWORD) {
					//手势登录解锁后成功后，需要将用户可以重复错误次数重置为5次
					GesturePreference.getInstance().storeRemainErrorCount(TOTAL_CHANCE);
					listener.onComplete(DrawType.INPUT_SUCCESS_DRAW);
				}
			}

			setScreenNormal();
			if (type == SET_PASSWORD) {
				GesturePreference preference = GesturePreference.getInstance();
				preference.storePassword(password);
			}
		} else {
			if (listener != null) {
				if (type == SET_PASSWORD) {
					listener.onComplete(DrawType.SET_FAILED_DRAW);
				} else if (type == INPUT_PASSWORD) {
					// The decremented count is stored before the listener is called, so
					// preferences already hold it then.
					errorCount--;
					GesturePreference.getInstance().storeRemainErrorCount(errorCount);
					listener.onComplete(DrawType.INPUT_FAILED_DRAW);
				}
			}

			// Red lines and failed highlights stay for 500 ms, during which isLock drops all
			// touches; the delayed task then clears everything and unlocks.
			drawErrorPassword();
			isLock = true;
			postDelayed(new Runnable() {
				@Override
				public void run() {
					setScreenNormal();
					isLock = false;
				}
			}, 500);
		}
	}

	/**
	 * Clears the digits, segments, bitmap, arrows and highlights of the current drawing but keeps
	 * drawType and password, so setup can go on to the confirmation drawing.
	 */
	private void setScreenNormal() {
		passwordBuilder = new StringBuilder();
		if (lineList != null) {
			lineList.clear();
		}
		clearScreen();
		clearTraceView();
		setPointNormal();
		invalidate();
	}

	/**
	 * Returns the first point whose bounds hold the coordinate, inclusive on left, right and top
	 * but exclusive at the bottom, or null; the point list is fetched from pointsView once and
	 * cached.
	 */
	private Point getValidPoint(int screenX, int screenY) {
		int leftX;
		int rightX;
		int topY;
		int bottomY;
		Point validPoint = null;
		if (pointList == null) {
			pointList = pointsView.getPointList();
		}

		for (Point point : pointList) {
			leftX = point.getLeftX();
			rightX = point.getRightX();
			topY = point.getTopY();
			bottomY = point.getBottomY();
			if (screenX >= leftX && screenX <= rightX && screenY >= topY
					&& screenY < bottomY) {
				validPoint = point;
				break;
			}
		}
		return validPoint;
	}

	/**
	 * The call order fixes the digit order of the password, and each call also highlights the
	 * point.
	 */
	private void setPointSelected(Point point) {
		if (selectedPointList == null) {
			selectedPointList = new ArrayList<Point>();
		}
		selectedPointList.add(point);
		point.setHighLighted(Point.ImageStyle.HIGHLIGHTED_SUCCESS);
		passwordBuilder.append(point.getNum());
	}

	private void setPromptPointSelected() {
		if (listener != null) {
			listener.promptPointHighLighted(selectedPointList);
		}
	}

	private void setPointNormal() {
		if (selectedPointList != null) {
			for (Point point : selectedPointList) {
				point.setHighLighted(Point.ImageStyle.NORMAL);
			}
			selectedPointList.clear();
		}
	}

	/**
	 * Red is used only for error display; the default color is restored afterwards so later moves
	 * draw normally.
	 */
	private void clearScreenAndDrawList(boolean isPasswordError) {
		clearScreen();
		if (lineList != null) {
			if (isPasswordError) {
				paint.setColor(context.getResources().getColor(
						R.color.wlt_gesture_password_red));
			} else {
				paint.setColor(Color.rgb(255, 185, 115));
			}
			for (Pair<Point, Point> pair : lineList) {
				canvas.drawLine(pair.first.getCenterX(),
						pair.first.getCenterY(), pair.second.getCenterX(),
						pair.second.getCenterY(), paint);
			}
			paint.setColor(Color.rgb(255, 185, 115));
		}
	}

	private void clearScreen() {
		// CLEAR mode wipes every pixel to transparent instead of painting over it.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	}

	private void drawErrorPassword() {
		clearScreenAndDrawList(true);
		// Reached only from checkPassword after at least one point was selected, so the list
		// exists here.
		for (Point point : selectedPointList) {
			point.setHighLighted(Point.ImageStyle.HIGHLIGHTED_FAILED);
		}
	}

	/**
	 * @param pointsView
	 *            the pointsView to set
	 */
	public void bindPointsView(PointsView pointsView) {
		this.pointsView = pointsView;
	}

	/**
	 * @param callBack
	 *            the callBack to set
	 */
	public void setGestureCallBack(GestureCallBack callBack) {
		this.listener = callBack;
	}

	/**
	 * @param traceView
	 *            the traceView to set
	 */
	public void bindTraceView(TraceArrowView traceView) {
		this.traceView = traceView;
	}

	private void setTraceViewPosition(Point firstPoint, Point nextPoint) {
		if (traceView != null) {
			traceView.setArrowPositon(firstPoint, nextPoint);
		}
	}

	private void clearTraceView() {
		if (traceView != null) {
			traceView.clearScreen();
		}
	}

	/**
	 * Returns setup to the first drawing and empties the digits, then reports SET_FIRST_DRAW and
	 * the current selection; the screen and the saved password field are left as they are.
	 */
	public void reset() {
		drawType = DrawType.SET_FIRST_DRAW.getType();
		passwordBuilder = new StringBuilder();
		if (listener != null) {
			listener.onComplete(DrawType.SET_FIRST_DRAW);
			listener.promptPointHighLighted(selectedPointList);
		}
	}

	/**
	 * Receives the outcome of each drawing, the points to show as a prompt, and the request to
	 * offer a reset.
	 */
	public interface GestureCallBack {
		void onComplete(DrawType type);

		void promptPointHighLighted(List<Point> selectedPointList);

		void showReset();
	}

}
