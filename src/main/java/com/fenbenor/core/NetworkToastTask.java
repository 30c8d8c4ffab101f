/*
 * Shows a short network toast on the launch task's activity; CashierLaunchTask posts it to the UI
 * thread when pay returns false.
 */
package com.fenbenor.core;

import android.widget.Toast;

class NetworkToastTask
  implements Runnable
{
  NetworkToastTask(CashierLaunchTask paramCashierLaunchTask)
  {
    this.launchTask = paramCashierLaunchTask;
  }

  public void run()
  {
    Toast.makeText(this.launchTask.activity, "网络不给力， 请重新操作", Toast.LENGTH_SHORT).show();
  }

  final CashierLaunchTask launchTask;
}
