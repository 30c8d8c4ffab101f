/*
 * A plain holder of three string settings with a getter and setter for each; nothing is parsed or
 * checked, so any value, null included, is kept as given and printed by toString.
 */
package com.pingan.anydoor.hybrid.model;

/** The close button settings H5 sends. */
public class CloseButtonConfig {

	public String canMove;
	public String direction;
	public String position;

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

	@Override
	public String toString() {
		return "CloseButtonConfig{" + "canMove=" + canMove + ", " + "direction=" + direction + ", " + "position=" + position + "}";
	}
}
