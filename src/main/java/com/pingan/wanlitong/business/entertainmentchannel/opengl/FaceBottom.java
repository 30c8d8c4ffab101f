package com.pingan.wanlitong.business.entertainmentchannel.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * 魔方的下面：边长 1、中心在原点的正方体的一面，整张贴图
 */
public class FaceBottom extends TexturedSquare
{
    /** 翻开的进度（0..1/2），AnimThread 按 step 推进 */
    float progress = 0.0f;
    float step = 0.05f;

    public FaceBottom(int id)
    {
        super(id);
        // Triangle strip: bottom left, bottom right, top left, top right.
        vertexBuffer = toFloatBuffer(new float[] {
                -0.5f, -0.5f, -0.5f,
                0.5f, -0.5f, -0.5f,
                -0.5f, -0.5f, 0.5f,
                0.5f, -0.5f, 0.5f
        });
        texCoordBuffer = toFloatBuffer(new float[] { 0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f });
    }

    @Override
    public void draw(GL10 gl)
    {
        // Flips about the front bottom edge by progress * 180 degrees.
        gl.glTranslatef(0.0f, -0.5f, 0.5f);
        gl.glRotatef(progress * 180.0f, 1.0f, 0.0f, 0.0f);
        gl.glTranslatef(0.0f, 0.5f, -0.5f);
        super.draw(gl);
    }
}
