/*
 * Draws a textured quad with OpenGL ES 1.x. The vertex and texture-coordinate buffers are
 * package-private and start null, so callers must fill them, for example with toFloatBuffer,
 * before calling draw. Draw rotates the current matrix by rotationX and rotationY, points GL at
 * both buffers, binds textureId and draws one triangle strip. It does not save or restore the
 * matrix.
 */
package com.pingan.wanlitong.business.entertainmentchannel.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TexturedSquare
{

    FloatBuffer vertexBuffer;
    FloatBuffer texCoordBuffer;
    float rotationX = 0.0f;
    float rotationY = 0.0f;
    int textureId;

    public TexturedSquare(int id)
    {
        textureId = id;
    }

    public FloatBuffer toFloatBuffer(float fArray[])
    {
        // a float is 4 bytes, therefore we multiply the number of
        // floats with 4.
        ByteBuffer vbb = ByteBuffer.allocateDirect(fArray.length * 4);
        // GL reads the buffer directly, so it must use the device's native byte order. Position 0
        // makes reads start at the first float.
        vbb.order(ByteOrder.nativeOrder());
        FloatBuffer vertBuff = vbb.asFloatBuffer();
        vertBuff.put(fArray);
        vertBuff.position(0);
        return vertBuff;
    }

    public void draw(GL10 gl)
    {
        gl.glRotatef(rotationX, 1.0f, 0.0f, 0.0f);
        gl.glRotatef(rotationY, 0.0f, 1.0f, 0.0f);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

        // Four strip vertices need at least 12 floats in vertexBuffer (3 per vertex) and 8 in
        // texCoordBuffer (2 per vertex).
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisable(GL10.GL_TEXTURE_2D);

    }
}
