package com.pingan.anydoor.hybrid.view;

/** Commands that an H5 page sends to the screen that shows it. */
public interface HybridEventsBus {

	int MTK_CANGOBACK = 1;
	int MTK_EXITWITHACTION = 2;
	int MTK_WEBBACKORFORWARD = 3;
	int MTK_CLOSEBTN = 4;
	int MTK_FOOTERBUTTONDISPLAY = 5;
	int MTK_JUMPTO = 6;

	void callEvent(int type, String url);
}
