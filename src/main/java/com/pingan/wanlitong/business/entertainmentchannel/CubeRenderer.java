/*
 * Draws a textured cube with OpenGL ES 1.0 inside a GLSurfaceView. When the surface is created it
 * sets GL state, uploads one background texture and six face textures, then builds a colored shape
 * and six face objects from those texture ids. When the size changes it sets a perspective
 * projection. Each frame clears the buffers, puts the camera at z=3 looking at the origin, and
 * draws the shape and then each face. Face images come from the supplied model list, reordered
 * through FACE_ORDER, with a drawable as the fallback.
 */
package com.pingan.wanlitong.business.entertainmentchannel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.entertainmentchannel.opengl.ColoredShape;
import com.pingan.wanlitong.business.entertainmentchannel.opengl.FaceBack;
import com.pingan.wanlitong.business.entertainmentchannel.opengl.FaceBottom;
import com.pingan.wanlitong.business.entertainmentchannel.opengl.FaceFront;
import com.pingan.wanlitong.business.entertainmentchannel.opengl.FaceLeft;
import com.pingan.wanlitong.business.entertainmentchannel.opengl.FaceRight;
import com.pingan.wanlitong.business.entertainmentchannel.opengl.FaceTop;
import com.pingan.wanlitong.business.entertainmentchannel.bean.CubeFaceModel;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CubeRenderer implements GLSurfaceView.Renderer {
	private Context context;

	/**
	 * The context is kept for decoding drawables. The list must hold at least six models, because
	 * loadTextures reads positions 0 to 5 through FACE_ORDER.
	 */
	public CubeRenderer(Context context, ArrayList<CubeFaceModel> cubeFaces) {
		this.context = context;
		this.cubeFaces = cubeFaces;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// 表示使用当前对象的坐标系统
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);

		// The modelview matrix is reset every frame, so the lookAt is not stacked on top of the
		// previous frame's transform.
		gl.glLoadIdentity();
		// 设置沿Z轴正向位移3
		GLU.gluLookAt(gl, 0, 0, 3, 0f, 0f, 0f, 0f, 1.0f, 0.0f);

		// 绘制正方体
		cube.draw(gl);

		// The push and pop around the bottom and right faces keep any matrix changes they make
		// from reaching the faces drawn after them; the other four faces are drawn without this
		// isolation.
		gl.glPushMatrix();
		bottomFace.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		rightFace.draw(gl);
		gl.glPopMatrix();

		frontFace.draw(gl);
		backFace.draw(gl);
		leftFace.draw(gl);
		topFace.draw(gl);

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// 设置OpenGL场景的大小,(0,0)表示窗口内部视口的左下角，(w,h)指定了视口的大小
		gl.glViewport(0, 0, width, height);

		// The projection matrix is selected first so the perspective lands there and not in the
		// modelview matrix. The far plane at 10 keeps a cube seen from 3 units away inside the
		// view volume.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		// 设置視圖窗口
		GLU.gluPerspective(gl, 45.0f, ((float) width) / height, 0.1f, 10.0f);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Textures must exist before the faces are built, because each face constructor takes a
		// texture id filled in by loadTextures.
		setupGl(gl);
		loadTextures(gl);

		cube = new ColoredShape();
		// 绘制下的面
		bottomFace = new FaceBottom(bottomTexture);
		// 绘制前面
		frontFace = new FaceFront(frontTexture);
		// 绘制后面
		backFace = new FaceBack(backTexture);
		// 绘制左面
		leftFace = new FaceLeft(leftTexture);
		// 绘制右面
		rightFace = new FaceRight(rightTexture);
		// 绘制上的面
		topFace = new FaceTop(topTexture);

	}

	/**
	 * Its angleX and angleY are changed by CubeSurfaceView's touch handling and read when this
	 * shape is drawn.
	 */
	ColoredShape cube; // 正方体的一面

	FaceBottom bottomFace; // 绘制下的面

	FaceFront frontFace; // 绘制前面

	FaceBack backFace; // 绘制后面

	FaceLeft leftFace; // 绘制左面

	FaceRight rightFace; // 绘制右面

	FaceTop topFace; // 绘制上的面

	/**
	 * Filled by slot 0 from the cube_bg drawable.
	 */
	int backgroundTexture; // 背景贴图ID

	int topTexture;

	int leftTexture;

	int rightTexture;

	int frontTexture;

	int backTexture;

	int bottomTexture;

	private ArrayList<CubeFaceModel> cubeFaces;

	/**
	 * Maps texture slot i+1 to model position FACE_ORDER[i]-1. Traced through: bottom uses get(0),
	 * front get(5), back get(3), left get(4), right get(1), top get(2).
	 */
	public final static int[] FACE_ORDER = new int[] { 1, 6, 4, 5, 2, 3 };

	private void loadTextures(GL10 gl) {
		int[] resFaces;

		// Every fallback is the same drawable, so the index chosen in resFaces does not change
		// which image a face gets.
		resFaces = new int[] { R.drawable.cube_default, R.drawable.cube_default, R.drawable.cube_default, R.drawable.cube_default, R.drawable.cube_default, R.drawable.cube_default };

		// Slot 0 passes a null bitmap, so the background always comes from the cube_bg drawable.
		loadTexture(gl, 0, null, R.drawable.cube_bg);
		for (int i = 0; i < resFaces.length; i++) {
			// A model's own bitmap wins; the drawable is decoded only when getBitmap returns null.
			loadTexture(gl, 1 + i, cubeFaces.get(FACE_ORDER[i] - 1).getBitmap(), resFaces[FACE_ORDER[i] - 1]);
		}
	}

	/**
	 * Generates one texture name, stores it in the field for resIndex, and binds it so the
	 * parameters and image below apply to it. A resIndex outside 0 to 6 generates and binds
	 * nothing, so the upload then goes to whatever texture is already bound.
	 */
	public void loadTexture(GL10 gl, int resIndex, Bitmap bitmap, int resId) {
		int[] textures = new int[1];
		switch (resIndex) {
		case 0:
			gl.glGenTextures(1, textures, 0);
			backgroundTexture = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, backgroundTexture);
			break;
		case 1:
			gl.glGenTextures(1, textures, 0);
			bottomTexture = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, bottomTexture);
			break;
		case 2:
			gl.glGenTextures(1, textures, 0);
			frontTexture = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, frontTexture);
			break;
		case 3:
			gl.glGenTextures(1, textures, 0);
			backTexture = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, backTexture);
			break;
		case 4:
			gl.glGenTextures(1, textures, 0);
			leftTexture = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, leftTexture);
			break;
		case 5:
			gl.glGenTextures(1, textures, 0);
			rightTexture = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, rightTexture);
			break;
		case 6:
			gl.glGenTextures(1, textures, 0);
			topTexture = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, topTexture);
			break;
		}

		// Setup parameters for the texture
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Linear filtering for both minification and magnification needs no mipmaps, so uploading
		// only level 0 is enough.
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);

		if (bitmap != null) {
			// The model's bitmap is uploaded but not recycled here; it stays with its model.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		} else {
			// 生成纹理
			Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), resId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap1, 0);
			// 生成纹理后，图片资源就可以释放了
			bitmap1.recycle();
		}
	}

	// GL 环境设置
	private void setupGl(GL10 gl) {
		// Clears to white with zero alpha.
		gl.glClearColor(1.0f, 1.0f, 1.0f, 0);
		// 启用深度测试
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// 启用背面剪裁
		gl.glEnable(GL10.GL_CULL_FACE);
		// Clearing depth to 1 with LEQUAL lets a fragment at the same depth as one drawn earlier
		// still pass.
		gl.glClearDepthf(1.0f);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glShadeModel(GL10.GL_SMOOTH);
	}
}
