/*
 * Shows cube faces as square tiles in two rows of three and animates them between a pile folded
 * onto one spot and that grid. setData replaces the face list and rebuilds the child views in
 * reverse order. onMeasure fixes the width to three tiles, and onLayout puts face i in column i %
 * 3, above or below the vertical centre. expandFaces and collapseFaces run 300 ms translations on
 * the children, and only child 0's collapse carries a CollapseAnimationListener built with this
 * view.
 */
package com.pingan.wanlitong.business.entertainmentchannel.view2d;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.entertainmentchannel.bean.CubeFaceModel;

import java.util.ArrayList;
import java.util.List;

public class CubeGridView extends ViewGroup {
	Context context;
	OnCollapseListener collapseListener;

	private int measuredWidth;
	private int measuredHeight;
	/**
	 * Tile edge in pixels, set once in initFaces.
	 */
	private float faceSize = 0f;
	private int viewWidth = 0;

	/**
	 * Starts with six placeholders, so the grid has tiles before any data arrives.
	 */
	private List<CubeFaceModel> faces = new ArrayList<CubeFaceModel>();

	public CubeGridView(Context context) {
		super(context);
		initFaces(context);
	}

	public CubeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFaces(context);
	}

	public CubeGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFaces(context);
	}

	public void setColeslistener(OnCollapseListener coleslistener) {
		this.collapseListener = coleslistener;
	}

	private void initFaces(Context context) {
		this.context = context;
		faces.add(new CubeFaceModel("", "1", BitmapFactory.decodeResource(context.getResources(), R.drawable.cube_default), R.drawable.cube_default));
		faces.add(new CubeFaceModel("", "2", BitmapFactory.decodeResource(context.getResources(), R.drawable.cube_default), R.drawable.cube_default));
		faces.add(new CubeFaceModel("", "3", BitmapFactory.decodeResource(context.getResources(), R.drawable.cube_default), R.drawable.cube_default));
		faces.add(new CubeFaceModel("", "4", BitmapFactory.decodeResource(context.getResources(), R.drawable.cube_default), R.drawable.cube_default));
		faces.add(new CubeFaceModel("", "5", BitmapFactory.decodeResource(context.getResources(), R.drawable.cube_default), R.drawable.cube_default));
		faces.add(new CubeFaceModel("", "6", BitmapFactory.decodeResource(context.getResources(), R.drawable.cube_default), R.drawable.cube_default));

		// Tile edge is 0.875 of the default bitmap's width, truncated to int, so a 160 px bitmap
		// gives 140.
		faceSize = (int) (BitmapFactory.decodeResource(context.getResources(), R.drawable.cube_default).getWidth() * 0.875F);
	}

	/**
	 * Null or empty input keeps the current faces but still rebuilds; otherwise the list is
	 * replaced and padded to six.
	 */
	public void setData(ArrayList<CubeFaceModel> faces) {
		if (null != faces && faces.size() > 0) {
			this.faces.clear();
			this.faces.addAll(faces);

			while (this.faces.size() < 6) {
				CubeFaceModel face = new CubeFaceModel("", "", BitmapFactory.decodeResource(context.getResources(), R.drawable.cube_default), R.drawable.cube_default);
				this.faces.add(face);
			}
		}

		refresh();
	}

	public void setViewWidth(int width){
		viewWidth = width;
	}
	
	
	/**
	 * Replaces the list without any padding or empty check, so the grid then has exactly as many
	 * tiles as given.
	 */
	public void setData(List<CubeFaceModel> faces) {
		this.faces.clear();
		this.faces.addAll(faces);
		refresh();
	}

	/**
	 * Call this function if this particular view is required to be refreshed.
	 */
	public void refresh() {
		rebuildViews();
	}

	private void rebuildViews() {
		// This removal requests no layout; the following addView calls do.
		this.removeAllViewsInLayout();
		/*
		 倒序添加子视图 (6 - N)，布局时按 5 - i 取回
		  */
		 for (int i = faces.size() - 1; i >= 0; i--) { 
															
			addView(createFaceView(faces.get(i)));
		}
	}

	private View createFaceView(CubeFaceModel face) {
		ImageView iv;

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setPadding(5, 5, 5, 5);

		iv = new ImageView(context);
		iv.setLayoutParams(new LinearLayout.LayoutParams((int) faceSize, (int) faceSize));
		iv.setImageBitmap(face.getBitmap());
		iv.setScaleType(ImageView.ScaleType.FIT_XY);;

		iv.setBackgroundResource(R.drawable.cube_default);

		linearLayout.addView(iv);
		linearLayout.setTag(face);
		linearLayout.setOnClickListener(new CubeFaceClickListener(this));
		return linearLayout;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutChildren();
	}

	private void layoutChildren() {
		for (int i = 0; i < faces.size(); i++) {
			layoutChild(i);
		}
	}

	/**
	 * For faceSize 140 and height 400, face 1 spans left 140 and top 60 to 200, and face 4 spans
	 * left 140 and top 200 to 340, so the rows meet at the centre.
	 */
	private void layoutChild(int i) {
		View child = getChildAt(faces.size() - 1 - i); // 保持与 rebuildViews 中倒序添加相应的顺序
		int left = (int) ((i % 3) * faceSize);
		int top = 0;

		if (i >= 3) {
			top = measuredHeight / 2;
		} else {
			top = (int) (measuredHeight / 2 - faceSize);
		}
		child.layout(left, top, (int) faceSize + left, (int) faceSize + top);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The height is taken from the spec whatever its mode.
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		/* 宽度为3列图片的宽度 */
		measuredWidth = (int) (faceSize * 3);
		
		setMeasuredDimension(measuredWidth, measuredHeight);
		for (int i = 0; i < getChildCount(); i++) {
			// Children are measured with the grid's own specs, but layoutChild then sets each
			// one's bounds to faceSize.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Expand the faces 
	 */
	public void expandFaces() {
		for (int i = 0; i < faces.size(); i++) {
			animateFace(i, true);
		}
	}

	/**
	 * collapse the faces  
	 */
	public void collapseFaces() {
		for (int i = 0; i < faces.size(); i++) {
			animateFace(i, false);
		}
	}

	private void animateFace(int i, boolean expand) {
		// Deltas are fractions of the child's own laid-out size, one tile here; negative x moves
		// left, negative y moves up.
		float fromXDelta = 0;
		float toXDelta = 0;
		float fromYDelta = 0;
		float toYDelta = 0;
		
		/* 位移以 imageview 自身大小为单位, 向右、向下为正 */
	
		if(expand){
			if( i >= 3){ // 屏幕下方
				// Applied to child i, which holds face 5 - i, these start all six faces on one cell
				// (the folded cube) and end each at its laid-out place.
				fromXDelta = -1.5F + (i % 3) * 1F;
				toXDelta = 0F;
				fromYDelta = 0.5F;
				toYDelta = 0F;
			} else {	//　屏幕上方
				fromXDelta = -1.5F + (i % 3) * 1F;
				toXDelta = 0F;
				fromYDelta = -0.5F;
				toYDelta = 0F;
			}
		}
		else{
			if( i >= 3){ // 屏幕下方
				fromXDelta = 0F;
				// Collapse runs the expand path backwards: child 5 ends 0.5 tile right and 0.5
				// tile down, so 70 px each way with 140 px tiles.
				toXDelta = -1.5F + (i % 3);
				fromYDelta = 0F;
				toYDelta = 0.5F;
			} else {	//　屏幕上方
				fromXDelta = 0F;
				toXDelta = -1.5F + (i % 3);
				fromYDelta = 0F;
				toYDelta = -0.5F;
			}
		}
		
		Animation animation = null;
		
		if(expand){
			animation = new TranslateAnimation( 
					Animation.RELATIVE_TO_SELF, fromXDelta,
					Animation.RELATIVE_TO_SELF, toXDelta ,
					Animation.RELATIVE_TO_SELF, fromYDelta,
					Animation.RELATIVE_TO_SELF, toYDelta);
		} else {
			animation = new TranslateAnimation( 
					Animation.RELATIVE_TO_SELF, fromXDelta,
					Animation.RELATIVE_TO_SELF, toXDelta ,
					Animation.RELATIVE_TO_SELF, fromYDelta,
					Animation.RELATIVE_TO_SELF, toYDelta);
			
			if (i == 0) {
				// Only one listener per collapse, not six, since all children run for the same 300
				// ms.
				animation.setAnimationListener(new CollapseAnimationListener(this));
			}
		} 

		animation.setDuration(300);
		// Each child stays drawn at its end offset after the run, so collapsed tiles stay piled
		// until the next expand.
		animation.setFillAfter(true);
		animation.setFillBefore(true);
		getChildAt(i).startAnimation(animation);

	}

	public interface OnCollapseListener {
		void onCollapse();
	}
}
