/*
 * A GridView that paints a horizontal divider bitmap between rows before drawing its children. The
 * bitmap comes from the styleable's first attribute, or a default drawable, and is decoded once in
 * the constructor. dispatchDraw counts columns from the children that share the first child's top,
 * then steps down one row at a time.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

import com.pingan.wanlitong.R;

/**
 * <pre>
 * classes : 绘制行间分割线的gridview
 * </pre>
 *
 */
public class MyGridView extends GridView{
	
	private Bitmap divider;//gridview的分割线
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.myGridView);
		int id=typedArray.getResourceId(0, R.drawable.img_fengexian);
		divider=BitmapFactory.decodeResource(context.getResources(), id);
		typedArray.recycle();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {//重写此方法侵入绘图功能
		// 没有子项时无需绘制分割线
		if(getChildCount()==0){
			super.dispatchDraw(canvas);
			return;
		}
		int top=0;
		int bottom=top+getHeight();
		// Starts from the first visible row's top, which can be negative when the grid is
		// scrolled.
		int startPos=getChildCount()>0?getChildAt(0).getTop():0;
		int itemHeight=getChildAt(0).getHeight();
		int verticalSpacing=(int) getContext().getResources().getDimension(R.dimen.gridview_verticalSpacing);
		int dividerSize=divider.getHeight();
		Rect bounds=new Rect();
		bounds.left=getPaddingLeft();
		bounds.right=getRight()-getLeft()-getPaddingRight();
		int j=1;
		int colum=1;
		// Counts the children whose top equals the first child's top; four items in the first row
		// give colum 4.
		while(j<getChildCount()){
			if(getChildAt(j).getTop()==getChildAt(0).getTop())
				colum++;
			else
				break;
			j++;
		}
		BitmapDrawable bd=new BitmapDrawable(getResources(),divider);
		int i=0;
		// One step per row until the view's height is reached; i jumps by colum to the first child
		// of each row.
		for(;startPos<bottom;startPos+=itemHeight+verticalSpacing){
			if(i<getChildCount()){
				bd.setBounds(bounds);
				bd.draw(canvas);
				// Bounds are set after drawing, so each divider placed under row i is drawn on the
				// next pass. It is centred in the gap: a spacing of 20 and a divider height of 2
				// put it 9 px under the row.
				bounds.top=getChildAt(i).getBottom()+(verticalSpacing-dividerSize)/2;
				bounds.bottom=bounds.top+dividerSize;
			}
			i+=colum;
		}
		// Children draw after the dividers, so items paint over them.
		super.dispatchDraw(canvas);
	}
	
}
