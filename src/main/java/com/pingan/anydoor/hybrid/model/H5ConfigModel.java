/*
 * Holds five string fields with a getter and setter for each and a toString that prints every one;
 * values are stored as given, with no defaults or checks, so an unset field stays null.
 */
package com.pingan.anydoor.hybrid.model;

/** How H5 wants the web page's close button. */
public class H5ConfigModel {

	public String canMove;
	public String direction;
	public String position;
	public String h5Flag;
	public String align;

	public String getCanMove() {
		return canMove;
	}

	public void setCanMove(String canMove) {
		this.canMove = canMove;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getH5Flag() {
		return h5Flag;
	}

	public void setH5Flag(String h5Flag) {
		this.h5Flag = h5Flag;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	@Override
	public String toString() {
		// Null fields print as the word null, because string concatenation turns a null reference
		// into that text.
		return "H5ConfigModel{" + "canMove=" + canMove + ", " + "direction=" + direction + ", " + "position=" + position + ", " + "h5Flag=" + h5Flag + ", " + "align=" + align + "}";
	}
}
