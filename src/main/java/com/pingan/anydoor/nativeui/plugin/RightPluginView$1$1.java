package com.pingan.anydoor.nativeui.plugin;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.pingan.anydoor.common.eventbus.BusEvent;

/**
 * Posts bus event 11 carrying the listener's expand flag.
 */
final class RightPluginView$1$1
implements Runnable
{
    private RightPluginView$1 animatorListener;

    RightPluginView$1$1(RightPluginView$1 listener)
    {
    animatorListener = listener;
    }

    @Override
    public final void run()
    {
    EventBus.getDefault().post(new BusEvent(11, Boolean.valueOf(animatorListener.expand)));
    }
}
