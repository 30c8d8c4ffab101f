/*
 * Shows the first hint in the bridge's loading queue, removes it, and posts itself again after
 * that hint's time in milliseconds, so hints appear one after another until the list is empty.
 */
package com.fenbenor.core;

import com.jallelia.sdk.common.model.PALoadingInfo;

class LoadingQueueRunner
  implements Runnable
{
  LoadingQueueRunner(CashierBridge paramCashierBridge)
  {
    this.bridge = paramCashierBridge;
  }

  public void run()
  {
    if ((this.bridge.loadingQueue != null) && (this.bridge.loadingQueue.size() > 0))
    {
      PALoadingInfo temPALoadingInfo = this.bridge.loadingQueue.get(0);
      this.bridge.loading.show(temPALoadingInfo.message, Boolean.valueOf(false));
      this.bridge.handler.postDelayed(this.bridge.loadingDismissTask, temPALoadingInfo.time);
      this.bridge.loadingQueue.remove(0);
    }
  }

  final CashierBridge bridge;
}
