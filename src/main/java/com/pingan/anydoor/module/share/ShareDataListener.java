package com.pingan.anydoor.module.share;

/** Gets the share data that an H5 page hands over for the share panel. */
public interface ShareDataListener {

	void onUpdate(String shareTitle, String shareDesc, String linkUrl, String shareImgUrl);
}
