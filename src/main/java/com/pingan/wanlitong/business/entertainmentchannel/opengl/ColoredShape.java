package com.pingan.wanlitong.business.entertainmentchannel.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Three axis lines of length 0.1 from the origin: red along x, green along y, blue along z.
 */
public class ColoredShape
{

    //  The buffer holding the vertices
    private FloatBuffer vertexBuffer;
    //  The buffer holding the colors
    private FloatBuffer colorBuffer;
    //  The buffer holding the indices
    private ByteBuffer indexBuffer;
    int vertexCount = 0;
    //  The number of indices.
    int indexCount = 0;
    //  Rotation around the x and y axes
    public float angleX = 10.0f;
    public float angleY = -10.0f;

    public ColoredShape()
    {
        vertexCount = 6;
        // Two points per line; 6 vertices times 3 floats is 18 floats, so 72 bytes.
        float vertices[] = {
                0.0f, 0.0f, 0.0f,
                0.1f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f,
                0.0f, 0.1f, 0.0f,
                0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.1f
        };

        // The float buffer holding the vertices
// a float has 4 bytes so we allocate for each coordinate 4 bytes
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

// one RGBA color per vertex
        float colors[] = {
                1.0f, 0.0f, 0.0f, 0.0f,
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f
        };
        // 24 floats at 4 bytes each gives 96 bytes.
        ByteBuffer cBuffer = ByteBuffer.allocateDirect(colors.length * 4);
        cBuffer.order(ByteOrder.nativeOrder());
        colorBuffer = cBuffer.asFloatBuffer();
        colorBuffer.put(colors);
        colorBuffer.position(0);

        indexCount = 6;
        byte indices[] =
                {
                        0, 1, 2, 3, 4, 5
                };
        // Single bytes, so no byte order is needed.
        indexBuffer = ByteBuffer.allocateDirect(indices.length);
        indexBuffer.put(indices);
        indexBuffer.position(0);
    }

    public void draw(GL10 gl)
    {
        // Both rotations multiply into the caller's current matrix, so they add to whatever
        // transform is already set.
        gl.glRotatef(angleX, 1.0f, 0.0f, 0.0f);
        gl.glRotatef(angleY, 0.0f, 1.0f, 0.0f);

        // GL_LINES below takes the indices two at a time, (0,1), (2,3), (4,5); both arrays are
        // disabled again afterwards.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
// Enable the color array.
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
// Point to our vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
// Set the color buffer
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
// Draw the vertices as lines, based on the Index Buffer information
        gl.glDrawElements(GL10.GL_LINES, indexCount, GL10.GL_UNSIGNED_BYTE,
                indexBuffer);
// Disable the vertices buffer.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
// Disable the color buffer.
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
    }
}
