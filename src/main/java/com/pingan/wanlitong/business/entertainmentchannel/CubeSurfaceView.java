/*
 * Hosts CubeRenderer, turns its shape by dragging, and opens the link of the face the user taps.
 * Rendering happens on demand, so each change to angleX or angleY is followed by requestRender. A
 * move adds scaled pixel deltas; a release snaps both angles to the nearest multiple of 90. A
 * short tap near the centre maps the snapped angles through FACE_INDEX to a model and passes its
 * link to the hosting EntertainmentChannelActivity. settleRotation walks the angles back to a
 * multiple of 360 and then notifies the listener.
 */
package com.pingan.wanlitong.business.entertainmentchannel;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.pingan.wanlitong.business.entertainmentchannel.activity.EntertainmentChannelActivity;
import com.pingan.wanlitong.business.entertainmentchannel.bean.CubeFaceModel;

import java.util.ArrayList;

public class CubeSurfaceView extends GLSurfaceView {
	/** 旋转角度矫正系数 */
	private final float DEGREES_PER_PIXEL = 90f / 320f;
	private CubeRenderer renderer;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private Context context;
	private ArrayList<CubeFaceModel> cubeFaces;
	private RotationListener rotationListener;

	public interface RotationListener {
		public void onRotationSettled();
	}

	/** 各旋转位置对应的面名称 */
	public final static String[][] FACE_NAMES = { { "front", "top", "back", "bottom" }, { "left", "top", "right", "bottom" },
			{ "back", "top", "front", "bottom" }, { "right", "top", "left", "bottom" } };

	/** 各旋转位置对应的面序号（从1开始） */
	public final static int[][] FACE_INDEX = { { 1, 2, 6, 3 }, { 4, 2, 5, 3 },
			{ 6, 2, 1, 3 }, { 5, 2, 4, 3 } };

	public CubeSurfaceView(Context context, ArrayList<CubeFaceModel> cubeFaces) {
		super(context);

		this.context = context;
		this.cubeFaces = cubeFaces;
		renderer = new CubeRenderer(context, cubeFaces);
		setRenderer(renderer);
		// Frames are drawn only after requestRender. setRenderMode needs the render thread that
		// setRenderer starts, so this order matters.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void setRotBeforeOpenlistener(RotationListener rotationListener) {
		this.rotationListener = rotationListener;
	}

	/**
	 * 响应触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int width = this.getWidth();
		int height = this.getHeight();

		// lastX and lastY are updated at the end of every action, so the first move after a down
		// is measured from the down point.
		float y = e.getY();
		float x = e.getX();

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:

			downX = e.getX();
			downY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:

			float dy = y - lastY;
			float dx = x - lastX;

			// A horizontal drag turns around Y and a vertical drag around X. The angles accumulate
			// without bound.
			renderer.cube.angleY += (dx * DEGREES_PER_PIXEL);
			renderer.cube.angleX += (dy * DEGREES_PER_PIXEL);
			requestRender();
			break;
		case MotionEvent.ACTION_UP:

			snapToFace();

			// Under 5 pixels from the down point counts as a tap. For example, down at (100,100)
			// and up at (103,104) is exactly 5, so it is not a tap.
			double distance = Math.sqrt(Math.pow(x - downX, 2) + Math.pow(y - downY, 2));

			if (distance < 5 && isInCenter(x, y, width, height)) {
				getFrontFace();
				downX = 0;
			}

			break;
		}
		lastY = y;
		lastX = x;
		return true;
	}

	/** 判断是否触摸到中间的面 */
	private boolean isInCenter(float x, float y, int width, int height) {
		boolean isInCenterX = false;
		boolean isInCenterY = false;
		// The offset is a quarter of the width on both axes. For a 720x1280 view, x must fall in
		// 180..540 and y in 460..820.
		int offset = width / 4;
		if (x >= width / 2 - offset && x <= width / 2 + offset) {
			isInCenterX = true;
		}
		if (y >= height / 2 - offset && y <= height / 2 + offset) {
			isInCenterY = true;
		}
		return isInCenterX && isInCenterY;
	}

	/** 松手时，让角度为90的倍数 */
	private void snapToFace() {
		// dx and dy are how far each magnitude sits past a multiple of 90. At 45 or more the angle
		// moves away from zero, otherwise it moves toward zero.
		float dx = Math.abs(renderer.cube.angleX) % 90;
		float dy = Math.abs(renderer.cube.angleY) % 90;

		float sx = 0;
		float sy = 0;

		if (renderer.cube.angleX >= 0) {
			if (dx >= 45) {
				sx = 0.005f;
			} else {
				sx = -0.005f;
			}
		} else {
			if (dx >= 45) {
				sx = -0.005f;
			} else {
				sx = 0.005f;
			}
		}
		if (renderer.cube.angleY >= 0) {
			if (dy >= 45) {
				sy = 0.005f;
			} else {
				sy = -0.005f;
			}
		} else {
			if (dy >= 45) {
				sy = -0.005f;
			} else {
				sy = 0.005f;
			}
		}

		// Steps of 0.005 degrees run until the remainder passes 0 or 90, overshooting by less than
		// one step. For example, angleX=100 gives dx=10 and 2000 steps down to about 90.
		while ((dx >= 45 ? dx < 90 : dx > 0) || (dy >= 45 ? dy < 90 : dy > 0)) {

			if (dx >= 45 ? dx < 90 : dx > 0) {
				if (renderer.cube.angleX >= 0) {
					dx += sx;
				} else {
					dx -= sx;
				}
				renderer.cube.angleX += sx;
			}

			if (dy >= 45 ? dy < 90 : dy > 0) {
				if (renderer.cube.angleY >= 0) {
					dy += sy;
				} else {
					dy -= sy;
				}
				renderer.cube.angleY += sy;
			}

			requestRender();
		}
	}

	/**
	 * 旋转完毕,传回正面面的模型
	 */
	private void getFrontFace() {
		// Negative angles are lifted into the non-negative range, then rounded to a quarter-turn
		// index 0 to 3. FACE_INDEX is indexed by the Y turn and then the X turn, and holds 1-based
		// model positions. Example: angleX=-90 becomes 270, index 3; angleY=180 gives index 2;
		// FACE_INDEX[2][3]=3, which selects get(2).
		int r1 = Math.round(renderer.cube.angleX);
		int r2 = Math.round(renderer.cube.angleY);
		while (r1 < 0) {
			r1 += 360;
		}

		while (r2 < 0) {
			r2 += 360;
		}
		int index1 = Math.round(r1 / 90f) % 4;
		int index2 = Math.round(r2 / 90f) % 4;

		((EntertainmentChannelActivity) context).openTarget(cubeFaces.get(FACE_INDEX[index2][index1] - 1).getLink());

	}

	/**
	 * 重置旋转
	 */
	private void resetRotation() {
		// Each angle moves toward zero in steps of 0.0005 by its remainder modulo 360, so 370 ends
		// at 360, not 0. The last step adds the leftover dx with the step's sign, so the angle
		// lands on the multiple even after overshooting.
		float dx = Math.abs(renderer.cube.angleX) % 360;
		float dy = Math.abs(renderer.cube.angleY) % 360;

		float sx = 0;
		float sy = 0;

		if (renderer.cube.angleX >= 0) {
			sx = -0.0005f;
		} else {
			sx = 0.0005f;
		}

		if (renderer.cube.angleY >= 0) {
			sy = -0.0005f;
		} else {
			sy = 0.0005f;
		}

		while (dx > 0 || dy > 0) {
			if (dx > 0) {
				if (renderer.cube.angleX >= 0) {
					dx += sx;
				} else {
					dx -= sx;
				}

				if (dx < 0.0005f) {
					renderer.cube.angleX += sx;
					renderer.cube.angleX += dx * (sx / 0.0005f);
					dx = 0;
				} else {
					renderer.cube.angleX += sx;
				}
			}
			if (dy > 0) {
				if (renderer.cube.angleY >= 0) {
					dy += sy;
				} else {
					dy -= sy;
				}
				if (dy < 0.0005f) {
					renderer.cube.angleY += sy;
					renderer.cube.angleY += dy * (sy / 0.0005f);
					dy = 0;
				} else {
					renderer.cube.angleY += sy;
				}
			}
			requestRender();
		}
	}

	/**
	 * The reset runs to completion before the listener is told.
	 */
	public void settleRotation() {
		resetRotation();
		if (rotationListener != null)
			rotationListener.onRotationSettled();
	}
}
