/*
 * Draws a fixed textured background rectangle 2.2 wide and 3.0 tall at z = -0.5. The constructor
 * builds its buffers once from box and texCoords. drawSelf applies no rotation of its own: it
 * binds textureId, draws a four-vertex triangle strip and turns texturing off again.
 */
package com.pingan.wanlitong.business.entertainmentchannel.view3d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**  
 * 自定义背景面变换类
 */   
  
public class CubeBg{
	
	float xrot;
	float yrot;
	/**
	 * The vertex order is bottom-left, bottom-right, top-left, top-right, which lets a triangle
	 * strip cover the rectangle with two triangles.
	 */
	float[] box = {	
  		-1.1f,-1.5f,-0.5f,
  		 1.1f,-1.5f,-0.5f,
  		-1.1f, 1.5f,-0.5f,			
  		 1.1f, 1.5f,-0.5f,
  	};
	
    /**
     * One pair per box vertex, in the same order; v is 1 at the two bottom vertices and 0 at the
     * two top ones.
     */
    float[] texCoords = { 
    	0.0f,1.0f,	
		1.0f,1.0f,
		0.0f,0.0f,
		1.0f,0.0f,
    };  

	//x轴和y轴的旋转角度

	int textureId;
	FloatBuffer cubeBuff;
	FloatBuffer texBuff;
	public CubeBg(int textureId)
	{
		xrot = 0.0f;
		yrot = 0.0f;
		this.textureId = textureId;
		
		cubeBuff = makeFloatBuffer(box);
		texBuff = makeFloatBuffer(texCoords);

	}
	//初始化Buff
	public FloatBuffer makeFloatBuffer(float[] arr) {
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4); 
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}
	public void drawSelf(GL10 gl)
	{		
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
