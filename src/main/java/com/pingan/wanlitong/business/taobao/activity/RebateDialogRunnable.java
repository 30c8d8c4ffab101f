/*
 * Wraps a showRebateDialog call with the stored rebate result, so TaobaoRebateListener can post it
 * to the activity's handler.
 */
package com.pingan.wanlitong.business.taobao.activity;

class RebateDialogRunnable implements Runnable{

	final TaobaoRebateListener parent;
	final boolean hasRebate;
	
	
	RebateDialogRunnable(TaobaoRebateListener parent, boolean hasRebate) {
		super();
		this.parent = parent;
		this.hasRebate = hasRebate;
	}


	@Override
	public void run(){
		parent.activity.showRebateDialog(hasRebate);
	}


}
