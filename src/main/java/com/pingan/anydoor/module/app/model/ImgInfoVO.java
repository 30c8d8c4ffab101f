package com.pingan.anydoor.module.app.model;

import java.io.Serializable;

/** One background image of an app in the app list. */
public class ImgInfoVO implements Serializable {
	public String imgUrl;
}
