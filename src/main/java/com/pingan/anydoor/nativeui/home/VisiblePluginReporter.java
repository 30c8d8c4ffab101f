/*
 * Posted by CenterLayout so the content row reports the visible plugins for a position; it holds
 * layoutPending true meanwhile, so no second reporter is posted.
 */
package com.pingan.anydoor.nativeui.home;

final class VisiblePluginReporter
  implements Runnable
{
  private CenterLayout layout;
  private int position;

  VisiblePluginReporter(CenterLayout layout, int position)
  {
    this.layout = layout;
    this.position = position;
  }

  @Override
  public final void run()
  {
    this.layout.layoutPending = true;
    HorizontalPluginLayout contentView = this.layout.getContentView();
    if (contentView != null)
      contentView.reportVisiblePlugins(this.position);
    this.layout.layoutPending = false;
  }
}
