/*
 * Mutable holder pairing an int image value with a name string. The one-argument constructor
 * leaves the name null, and setters can replace either field.
 */
package com.pingan.wanlitong.business.home.bean;

public class FindBandResponse {
	private int bandImage;
	private String bandName;

	public FindBandResponse(int bandImage, String bandName) {
		this.bandImage = bandImage;
		this.bandName = bandName;
	}

	public String getBandName() {
		return bandName;
	}

	public void setBandName(String bandName) {
		this.bandName = bandName;
	}

	public FindBandResponse(int bandImage) {
		super();
		this.bandImage = bandImage;
	}

	public int getBandImage() {
		return bandImage;
	}

	public void setBandImage(int bandImage) {
		this.bandImage = bandImage;
	}

}
