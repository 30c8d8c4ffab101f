/*
 * Plain holder of the host's display settings for anydoor's view. Its defaults are the top edge,
 * multi-line, no full-screen shade, visible and zero paddings.
 */
package com.pingan.anydoor.common.model;

/** How the host shows anydoor's view: its edge, line mode, shade, paddings and visibility. */
public class AnyDoorViewConfig {

	/**
	 * The setter accepts any string; nothing here checks it against the allowed edges.
	 */
	private String mPosition = "top";
	private boolean singleLine;
	private boolean fullScreenShade;
	private boolean visible = true;
	/**
	 * The paddings are plain ints; no unit or range is enforced here.
	 */
	private int mTopPadding;
	private int mBottomPadding;

	public String getmPosition() {
		return mPosition;
	}

	public void setmPosition(String mPosition) {
		this.mPosition = mPosition;
	}

	public boolean isSingleLine() {
		return singleLine;
	}

	public void setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
	}

	public boolean isFullScreenShade() {
		return fullScreenShade;
	}

	public void setFullScreenShade(boolean fullScreenShade) {
		this.fullScreenShade = fullScreenShade;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getmTopPadding() {
		return mTopPadding;
	}

	public void setmTopPadding(int mTopPadding) {
		this.mTopPadding = mTopPadding;
	}

	public int getmBottomPadding() {
		return mBottomPadding;
	}

	public void setmBottomPadding(int mBottomPadding) {
		this.mBottomPadding = mBottomPadding;
	}
}
