package com.pingan.anydoor.nativeui.plugin;

/**
 * Listener for the rotate animation. Only an expanding animation posts a follow-up, queued on the
 * view rather than run inside the end callback.
 */
final class RightPluginView$1
implements com.a.a.a.a_2
{
    final boolean expand;
    private RightPluginView pluginView;

    RightPluginView$1(RightPluginView view, boolean expand)
    {
    this.pluginView = view;
    this.expand = expand;
    }

    @Override
    public final void onAnimationCancel(com.a.a.a animator)
    {
    }

    @Override
    public final void onAnimationEnd(com.a.a.a animator)
    {
    if (expand)
      this.pluginView.post(new RightPluginView$1$1(this));
    }

    @Override
    public final void onAnimationRepeat(com.a.a.a animator)
    {
    }

    @Override
    public final void onAnimationStart(com.a.a.a animator)
    {
    }
}
