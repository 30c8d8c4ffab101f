/*
 * Runs after bindPlugins adds the tiles: it returns the content row to its start, re-applies this
 * layout's offset so scrollTo recomputes the gap, refreshes the unread count and, when asked,
 * reports exposure of the collected plugins.
 */
package com.pingan.anydoor.nativeui.home;

import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.plugin.PluginRequestCallback;

import java.util.ArrayList;

final class PluginsBoundTask
  implements Runnable
{
  private CenterLayout layout;
  private boolean notifyFlag;
  private ArrayList pluginList;

  PluginsBoundTask(CenterLayout layout, boolean notifyFlag, ArrayList pluginList)
  {
    this.layout = layout;
    this.notifyFlag = notifyFlag;
    this.pluginList = pluginList;
  }

  @Override
  public final void run()
  {
    this.layout.getContentView().scrollTo(0, 0);
    this.layout.scrollTo(this.layout.getScrollX(), 0);
    MsgCenterManager.getInstance();
    MsgCenterManager.notifyUnreadCount();
    if (this.notifyFlag)
    {
      PluginRequestCallback.reportExposure(this.pluginList, 1, this.layout.modelType);
    }
  }
}
