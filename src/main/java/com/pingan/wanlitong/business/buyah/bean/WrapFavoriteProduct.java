/*
 * Holds two FavoriteProduct references, left and right, in one serializable object. The setters
 * store whatever they get, so each side stays null until set and a reader must check both.
 */
package com.pingan.wanlitong.business.buyah.bean;

import java.io.Serializable;

public class WrapFavoriteProduct implements Serializable{
	private static final long serialVersionUID = 1L;
	private FavoriteProduct leftFavoriteProduct;
	private FavoriteProduct rightFavoriteProduct;
	public FavoriteProduct getLeftFavoriteProduct() {
		return leftFavoriteProduct;
	}
	public void setLeftFavoriteProduct(FavoriteProduct leftFavoriteProduct) {
		this.leftFavoriteProduct = leftFavoriteProduct;
	}
	public FavoriteProduct getRightFavoriteProduct() {
		return rightFavoriteProduct;
	}
	public void setRightFavoriteProduct(FavoriteProduct rightFavoriteProduct) {
		this.rightFavoriteProduct = rightFavoriteProduct;
	}
	
}
