package com.pingan.wanlitong.business.entertainmentchannel.opengl;

/**
 * 魔方的上面：边长 1、中心在原点的正方体的一面，整张贴图
 */
public class FaceTop extends TexturedSquare
{
    public FaceTop(int id)
    {
        super(id);
        // Triangle strip: bottom left, bottom right, top left, top right.
        vertexBuffer = toFloatBuffer(new float[] {
                -0.5f, 0.5f, 0.5f,
                0.5f, 0.5f, 0.5f,
                -0.5f, 0.5f, -0.5f,
                0.5f, 0.5f, -0.5f
        });
        texCoordBuffer = toFloatBuffer(new float[] { 0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f });
    }
}
