/*
 * Holds two RecommendAlbumBean references, left and right, in one serializable object. The setters
 * store whatever they get, so each side stays null until set and a reader must check both.
 */
package com.pingan.wanlitong.business.buyah.bean;

import java.io.Serializable;

public class WrapRecommendAlbum implements Serializable{
	private static final long serialVersionUID = 1L;
	private RecommendAlbumBean leftRecommendAlbum;
	private RecommendAlbumBean rightRecommendAlbum;
	public RecommendAlbumBean getLeftRecommendAlbum() {
		return leftRecommendAlbum;
	}
	public void setLeftRecommendAlbum(RecommendAlbumBean leftRecommendAlbum) {
		this.leftRecommendAlbum = leftRecommendAlbum;
	}
	public RecommendAlbumBean getRightRecommendAlbum() {
		return rightRecommendAlbum;
	}
	public void setRightRecommendAlbum(RecommendAlbumBean rightRecommendAlbum) {
		this.rightRecommendAlbum = rightRecommendAlbum;
	}
	
}
