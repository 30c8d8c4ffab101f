package com.pingan.wanlitong.business.entertainmentchannel.opengl;

// Advances the owner's progress step by step until it reaches one half
class AnimThread extends Thread
{
    final FaceBottom owner;

    AnimThread(FaceBottom flippingFaceBottom)
    {
        owner = flippingFaceBottom;
    }

    public void run()
    {
        // step must be positive or this loop never ends; progress can pass 1/2 by up to one step.
        while (owner.progress < 1f/2f)
        {
            owner.progress += owner.step;

            try
            {
                Thread.sleep(50);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
