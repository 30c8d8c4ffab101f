package com.pingan.anydoor.nativeui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.InitialConfigManager;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.module.msgcenter.MsgDisplayCache;
import com.pingan.anydoor.nativeui.home.InfoBarView;
import com.pingan.anydoor.nativeui.pcenter.RedMsgIcon;

/**
 * The layer over anydoor's center screen: the info bar at its edge and the red ball that counts
 * the unread messages of the message center.
 */
public class CenterMaskLayer extends FrameLayout {

	public RedMsgIcon redBallView;
	private final InfoBarView bottomBar;

	public CenterMaskLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		int edge = "top".equalsIgnoreCase(PAAnydoor.getInstance().getPosition()) ? Gravity.TOP : Gravity.BOTTOM;
		bottomBar = new InfoBarView(context);
		// The bar stands on the plugin row's edge rather than over its cells.
		LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, edge);
		if (edge == Gravity.TOP) {
			barParams.topMargin = ScreenAdapter.getInstance().getDefaultPluginWidth();
		} else {
			barParams.bottomMargin = ScreenAdapter.getInstance().getDefaultPluginWidth();
		}
		addView(bottomBar, barParams);
		redBallView = new RedMsgIcon(context);
		redBallView.setVisibility(View.GONE);
		addView(redBallView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public InfoBarView getBottomBar() {
		return bottomBar;
	}

	/** How far the center moves aside to show the red ball: the ball's width. */
	public int getRedBallOffset() {
		return (int) AppResources.getResources().getDimension(R.dimen.rym_redmsgicon_max_size);
	}

	/** Shows the red ball with the unread count while the message center is on and has any. */
	public void updateMsgCenterBall() {
		int unread = MsgDisplayCache.getInstance().getSize();
		if (unread > 0 && "Y".equalsIgnoreCase(InitialConfigManager.getInstance().getMsgCenterSwitch())) {
			redBallView.showMsg(getRedBallOffset(), String.valueOf(unread));
		} else {
			redBallView.setVisibility(View.GONE);
		}
	}
}
