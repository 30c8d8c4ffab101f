/*
 * Implements BaseScroller with the basic android.widget.Scroller, forwarding each call unchanged.
 */
package com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.scroller;

import android.content.Context;
import android.widget.Scroller;

/**
 * 基于Scroller的滚动器
 */

public class PlainScroller extends BaseScroller
{

	private final Scroller	scroller;

	public PlainScroller(Context context)
	{
		scroller = new Scroller(context);
	}

	@Override
	public boolean computeScrollOffset()
	{
		return scroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
			int overX, int overY)
	{
		// Scroller.fling takes no overscroll range, so overX and overY are dropped and the fling
		// stops at the min/max bounds.
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}

	@Override
	public void forceFinished(boolean force)
	{
		scroller.forceFinished(force);
	}

	@Override
	public boolean isFinished()
	{
		return scroller.isFinished();
	}

	@Override
	public int getCurrX()
	{
		return scroller.getCurrX();
	}

	@Override
	public int getCurrY()
	{
		return scroller.getCurrY();
	}
}
