/*
 * Renders a textured cube with OpenGL ES 1.0 for a GLSurfaceView. onSurfaceCreated sets global GL
 * state, uploads a background texture and six face textures, and only then builds the face objects
 * with those texture ids, so onDrawFrame depends on onSurfaceCreated having run first.
 * onSurfaceChanged sets a perspective projection. Each frame resets the model-view matrix, places
 * the camera, and draws the wireframe object followed by the six faces. The face objects and
 * cubeLines are package-visible, which is how MySurfaceView reads and changes the xrot and yrot
 * values held in cubeLines.
 */
package com.pingan.wanlitong.business.entertainmentchannel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.entertainmentchannel.bean.CubeFaceModel;
import com.pingan.wanlitong.business.entertainmentchannel.view3d.CubeFaceBack;
import com.pingan.wanlitong.business.entertainmentchannel.view3d.CubeFaceBottom;
import com.pingan.wanlitong.business.entertainmentchannel.view3d.CubeFaceFront;
import com.pingan.wanlitong.business.entertainmentchannel.view3d.CubeFaceLeft;
import com.pingan.wanlitong.business.entertainmentchannel.view3d.CubeFaceRight;
import com.pingan.wanlitong.business.entertainmentchannel.view3d.CubeFaceTop;
import com.pingan.wanlitong.business.entertainmentchannel.view3d.Lines;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CubeRender implements GLSurfaceView.Renderer{

	private Context context;
	CubeFaceFront cubeFront;
	CubeFaceBack cubeBack;
	CubeFaceLeft    cubeLeft;
	CubeFaceRight   cubeRight;
	CubeFaceTop     cubeTop;
	CubeFaceBottom  cubeBottom;
	Lines  cubeLines;
	/**
	 * Supplies the face bitmaps. initTexture reads indexes 0 to 5, so the list needs at least six
	 * entries.
	 */
	private ArrayList<CubeFaceModel> bitmapData;

	/**
	 * These are texture names generated by loadTexture and handed to the face constructors. They
	 * are valid only in the GL context that created them.
	 */
	int textureId_front;
	int textureId_back;
	int textureId_left;
	int textureId_right;
	int textureId_top;
	int textureId_bottom;
	int textureId_bg;
			

	//立方体每个面图片摆放的数据顺序
	public static final int[] cubeDataSequence = new int[]{1,6,4,5,2,3};

	public CubeRender(Context context, ArrayList<CubeFaceModel> data){
		this.context = context;
		this.bitmapData = data;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		//清除深度缓冲与颜色缓冲
		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_COLOR_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity(); //重置当前的模型观察矩阵
		//设置视点观察者
		GLU.gluLookAt(gl, 0f, 0f, 3f, 
				0f, 0f, 0f, 
				0f, 1f, 0f);

		// cubeLines is drawn before any face. The push/pop pairs around the front and top faces
		// restore the model-view matrix afterwards, so any transform those two apply does not
		// carry into the faces drawn after them.
		cubeLines.drawSelf(gl);  //绘制长方体线框
		gl.glPushMatrix();
		cubeFront.drawSelf(gl);			
		gl.glPopMatrix();
		gl.glPushMatrix();
		cubeTop.drawSelf(gl);
		gl.glPopMatrix();
		cubeBack.drawSelf(gl);			
		cubeLeft.drawSelf(gl);			
		cubeRight.drawSelf(gl);		
		cubeBottom.drawSelf(gl);
	}

	//当surface尺寸发生改变时被回调，如横竖屏切换
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Uses a 45 degree vertical field of view, an aspect ratio taken from the new surface
		// size, and a depth range of 0.1 to 10, which contains the camera at z = 3 looking at the
		// origin.
		GLU.gluPerspective(gl, 45.0f, ((float)width)/height, 0.1f, 10.0f);
	}

	//当surface创建时被回调
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// GL state and textures must exist before the faces are created, because each face
		// constructor receives its texture id.
		this.init(gl);
		this.initTexture(gl);

		cubeLines=new Lines();
		cubeFront = new CubeFaceFront(textureId_front);
		cubeBack = new CubeFaceBack(textureId_back);
		cubeLeft = new CubeFaceLeft(textureId_left);
		cubeRight = new CubeFaceRight(textureId_right);
		cubeTop = new CubeFaceTop(textureId_top);
		cubeBottom = new CubeFaceBottom(textureId_bottom);
	}

	/**
	 * 读取图片，产生纹理图
	 */
	private void initTexture(GL10 gl){
		int[] imageList = new int[]{
				R.drawable.cube_default, R.drawable.cube_default, R.drawable.cube_default,
				R.drawable.cube_default, R.drawable.cube_default, R.drawable.cube_default};

		// Slot 0 is the background. Passing a null bitmap makes loadTexture decode cube_bg from
		// resources instead.
		loadTexture(gl, 0, null, R.drawable.cube_bg);

		for(int i = 0; i<imageList.length; i++){
			// Trace for i = 1: cubeDataSequence[1] = 6, so the back face (slot 2) gets
			// bitmapData.get(5). If that bitmap is null, the fallback resource is imageList[5].
			loadTexture(gl, i+1, bitmapData.get(cubeDataSequence[i]-1).getBitmap(), imageList[cubeDataSequence[i]-1]);
		}
	}
	/**
	 * 为每个面加载纹理图
	 * @param number 面的序号
	 * @param bmp Bitmap对象
	 * @param drawableId bmp为空时使用的图片资源
	 */
	public void loadTexture(GL10 gl, int number, Bitmap bmp, int drawableId){
		int[] textures = new int[1];
		// Each number from 0 to 6 generates one texture and stores its id in the matching field.
		// Any other number generates nothing, and the filter settings and upload below then go to
		// whichever texture is already bound.
		switch(number){
		//case 0-6代表各个纹理
		case 0:
			gl.glGenTextures(1, textures, 0);
			textureId_bg = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_bg); //把textureId绑定到纹理单元
			break;
		case 1:
			gl.glGenTextures(1, textures, 0); //生成一个纹理，并得到textureId
			textureId_front = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_front); //把textureId绑定到纹理单元
			break;
		case 2:
			gl.glGenTextures(1, textures, 0);
			textureId_back = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_back);
			break;
		case 3:
			gl.glGenTextures(1, textures, 0);
			textureId_left = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_left);
			break;
		case 4:
			gl.glGenTextures(1, textures, 0);
			textureId_right = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_right);
			break;
		case 5:
			gl.glGenTextures(1, textures, 0);
			textureId_top = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_top);
			break;
		case 6:
			gl.glGenTextures(1, textures, 0);
			textureId_bottom = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_bottom);
			break;
		}

		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);	//放大时用线性插值
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);	//缩小时用线性插值
		if(bmp != null)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);		//将Bitmap规定的图转换为纹理图
		else{
			// A decoded fallback bitmap is recycled right after the upload because GL keeps its
			// own copy of the pixels. A bitmap passed in by the caller is not recycled here.
			Bitmap bitmapTmp = BitmapFactory.decodeResource(context.getResources(), drawableId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmapTmp, 0);		//将bitmapTmp规定得图转换为纹理图
			bitmapTmp.recycle();
		}
	}

	/**
	 * 初始函数
	 */
	private void init(GL10 gl){
		gl.glClearColor(1, 1, 1, 0);		//设置清空缓冲区的时候，颜色缓冲区的RGBA值
		gl.glEnable(GL10.GL_DEPTH_TEST);	//启用深度测试
		// With culling on, triangles wound as back faces are not drawn, so each face's vertex
		// order decides whether it is visible.
		gl.glEnable(GL10.GL_CULL_FACE);		//启用剔除技术,OpenGL默认剔除背面
		gl.glClearDepthf(1.0f);				//设置清空缓冲区的时候，深度缓冲区数组全部元素的值
		gl.glDepthFunc(GL10.GL_LEQUAL);		//选择深度测试的比较函数
		gl.glShadeModel(GL10.GL_SMOOTH);	//设置模型的着色方式为平滑着色
	}

}
