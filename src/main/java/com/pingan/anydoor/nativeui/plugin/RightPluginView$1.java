package com.pingan.anydoor.nativeui.plugin;

import com.nineoldandroids.animation.Animator;

/**
 * Listener for the rotate animation. Only an expanding animation posts a follow-up, queued on the
 * view rather than run inside the end callback.
 */
final class RightPluginView$1
implements Animator.AnimatorListener
{
    final boolean expand;
    private RightPluginView pluginView;

    RightPluginView$1(RightPluginView view, boolean expand)
    {
    this.pluginView = view;
    this.expand = expand;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
    if (expand)
      this.pluginView.post(new RightPluginView$1$1(this));
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
    }
}
