/*
 * OverScroller-backed scroller whose computeScrollOffset calls OverScroller directly, skipping the
 * parent's pending-reset step.
 */
package com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SimpleOverScroller extends OverScrollerScroller
{

	public SimpleOverScroller(Context context)
	{
		super(context);
	}

	@Override
	public boolean computeScrollOffset()
	{
		return this.scroller.computeScrollOffset();
	}

}
