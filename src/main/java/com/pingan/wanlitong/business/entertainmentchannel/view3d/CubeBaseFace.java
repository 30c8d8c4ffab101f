/*
 * Draws one textured quad as a four-vertex triangle strip, rotated by xrot about X and then yrot
 * about Y. makeFloatBuffer turns float arrays into buffers that GL can read. drawSelf reads
 * cubeBuff at three floats per vertex and texBuff at two per vertex, binds textureId and draws.
 */
package com.pingan.wanlitong.business.entertainmentchannel.view3d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**  
 * 立方体的纹理面，绘制一个带纹理的四边形
 */   
public class CubeBaseFace{
	
	float xrot;
	float yrot;

	//x轴和y轴的旋转角度

	int textureId;
	FloatBuffer cubeBuff;
	FloatBuffer texBuff;
	public CubeBaseFace(int textureId)
	{
		xrot = 0.0f;
		yrot = 0.0f;
		this.textureId = textureId;
	}
	//初始化Buff
	public FloatBuffer makeFloatBuffer(float[] arr) {
		// Four bytes per float, so 12 floats become 48 bytes; direct memory in native byte order
		// is the layout GL reads.
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		// Rewind after put so GL starts reading at the first element.
		fb.position(0);
		return fb;
	}
	public void drawSelf(GL10 gl)
	{
		
		// These rotations multiply the current matrix with no push or pop, so they carry over to
		// whatever is drawn next.
		gl.glRotatef(xrot,1.0f,0.0f,0.0f);
		gl.glRotatef(yrot,0.0f,1.0f,0.0f);
		
		
		//打开顶点
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, cubeBuff);//为画笔指定顶点坐标数据
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);//客户方式开启--顶点坐标
		//打开纹理
	    gl.glEnable(GL10.GL_TEXTURE_2D);  
	      
	    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);  
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuff);  
		//绑定纹理
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisable(GL10.GL_TEXTURE_2D);  
	}
}
