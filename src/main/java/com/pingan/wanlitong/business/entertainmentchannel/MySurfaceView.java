/*
 * Hosts the cube renderer and turns touches into cube rotation. Dragging changes xrot and yrot on
 * the renderer's cubeLines and requests a redraw, because the view renders only when asked. On
 * release the angles are stepped to the nearest quarter turn. A short tap over the middle of the
 * view then works out which face points at the viewer and asks the EntertainmentChannelActivity to
 * open that face's link. openCubeIn2D instead turns the cube back toward its starting angles and
 * then notifies the registered RotBeforeOpenlistener.
 */
package com.pingan.wanlitong.business.entertainmentchannel;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.pingan.wanlitong.business.entertainmentchannel.activity.EntertainmentChannelActivity;
import com.pingan.wanlitong.business.entertainmentchannel.bean.CubeFaceModel;

import java.util.ArrayList;

public class MySurfaceView extends GLSurfaceView {
    //立方体各面的排列顺序
    public static final String[][] CUBE_FACE_SEQUENCE = new String[][]{
            {"front", "top", "back", "bottom"},
            {"left", "top", "right", "bottom"},
            {"back", "top", "front", "bottom"},
            {"right", "top", "left", "bottom"}
    };
    //每个立方体面对应的点击链接数据的排列序号
    public static final int[][] CUBE_FACE_DATE_SEQUENCE = new int[][]{
            {1, 2, 6, 3},
            {4, 2, 5, 3},
            {6, 2, 1, 3},
            {5, 2, 4, 3}
    };

    private CubeRender myRenderer; //渲染器
    /**
     * Degrees per pixel of drag: 180/640 = 0.28125, so a 640-pixel swipe turns the cube half a
     * revolution.
     */
    private final float TOUCH_SCALE_FACTOR = 180.0f/640; //旋转系数
    private float myPreviousX;
    private float myPreviousY;
    private float touchDownX, touchDownY;
    private Context context;
    private ArrayList<CubeFaceModel> data;
    private RotBeforeOpenlistener rotBeforeOpenlistener;

    /**
     * 构造器
     */

    public MySurfaceView(Context context, ArrayList<CubeFaceModel> data){
        super(context);
        this.context = context;
        this.data = data;
        this.myRenderer = new CubeRender(context, data); //设置渲染器
        setRenderer(myRenderer);
        // In RENDERMODE_WHEN_DIRTY a frame is drawn only after requestRender, which is why every
        // angle change below is followed by one.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setRotBeforeOpenlistener(RotBeforeOpenlistener rotBeforeOpenlistener){
        this.rotBeforeOpenlistener = rotBeforeOpenlistener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        int mWidth = this.getWidth(); //mSurfaceView的宽度
        int mHeight = this.getHeight(); //mSurfaceView的高度

        float y = e.getY();
        float x = e.getX();
        switch (e.getAction()){
            //手指按下的时候，记录按下的位置
        case MotionEvent.ACTION_DOWN:
            touchDownX = e.getX();
            touchDownY = e.getY();
            break;

            //在触屏事件结束的时候，对最终旋转角进行处理；如果结束时的角度是斜角，旋转至直角；
            //如果操作过程未移动，则视为想要打开立方体
        case MotionEvent.ACTION_UP:
            //恢复每个面旋转角
            rotBack();
            //判断手指停留的位置是否是立方体所在位置
            double touchDistance = Math.sqrt(Math.pow(x-touchDownX, 2)+Math.pow((y-touchDownY), 2));
            // A release within 5 pixels of the press point counts as a tap rather than a drag.
            // Only taps inside the central square open a link.
            if(touchDistance<5 && touchOnCube(x, y, mWidth, mHeight)){
                    this.getFrontFace(); //打开对应链接
                    touchDownX = 0;
                    touchDownX = 0;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            // The delta is measured from the previous event of any kind, because myPreviousX and
            // myPreviousY are updated at the end of every call. Horizontal drag feeds yrot and
            // vertical drag feeds xrot.
            float dy = y - myPreviousY;
            float dx = x - myPreviousX;
            myRenderer.cubeLines.yrot+= (float)(dx*TOUCH_SCALE_FACTOR);
            myRenderer.cubeLines.xrot+= (float)(dy*TOUCH_SCALE_FACTOR);
            this.requestRender();
            break;
        }
        myPreviousY=y;
        myPreviousX=x;
        // Returning true consumes every event, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    private boolean touchOnCube(float x, float y, int mWidth, int mHeight){
        boolean touchCondX, touchCondY;
        //判断手指停留的位置是否是立方体所在位置
        int length = mWidth/4;
        if(x >= mWidth/2-length && x<=mWidth/2+length){
            touchCondX = true;
        }else{
            touchCondX = false;
        }
        if(y >= mHeight/2-length && y<=mHeight/2+length){
            touchCondY = true;
        }else{
            touchCondY = false;
        }
        return touchCondX&&touchCondY;
    }

    /**
     * 如果手指离开屏幕的时候发现每个面的旋转角是斜角则恢复至直角(旋转角都为90的倍数)
     */
    private void rotBack(){
        float EVEROT = 0.005f;

        // This is the distance past the last multiple of 90 on each axis. A remainder of 45 or
        // more rounds up to the next multiple, and less rounds down.
        float needXRot = Math.abs(myRenderer.cubeLines.xrot)%90;
        float needYRot = Math.abs(myRenderer.cubeLines.yrot)%90;
        //欲将每个面旋转，因此需要判断往顺时针还是逆时针转
        float eveXRot = (myRenderer.cubeLines.xrot >= 0) ? ((needXRot >= 45) ? EVEROT : -EVEROT) : ((needXRot >= 45) ? -EVEROT : EVEROT);
        float eveYRot = (myRenderer.cubeLines.yrot >= 0) ? ((needYRot >= 45) ? EVEROT : -EVEROT) : ((needYRot >= 45) ? -EVEROT : EVEROT);

        // Loops synchronously in 0.005-degree steps until each remainder leaves its open range,
        // leaving the angles at roughly a multiple of 90.
        while(((needXRot>=45)?(needXRot<90):(needXRot>0)) || ((needYRot>=45)?(needYRot<90):(needYRot>0))){
            if((needXRot>=45)?(needXRot<90):(needXRot>0)){
                if(myRenderer.cubeLines.xrot>=0)
                    needXRot += eveXRot;
                else
                    needXRot -= eveXRot;
                myRenderer.cubeLines.xrot+= eveXRot;
            }
            if((needYRot>=45)?(needYRot<90):(needYRot>0)){
                if(myRenderer.cubeLines.yrot>=0)
                    needYRot += eveYRot;
                else
                    needYRot -= eveYRot;
                myRenderer.cubeLines.yrot+= eveYRot;
            }
            this.requestRender();
        }
    }

    /**
     * 获取当前那个面面向用户，并打开这个面对应的链接
     */
    private void getFrontFace(){
        int rotx = Math.round(myRenderer.cubeLines.xrot);
        int roty = Math.round(myRenderer.cubeLines.yrot);

        while(rotx<0){
            rotx += 360;
        }
        while(roty<0){
            roty += 360;
        }

        // Example: xrot = -90 and yrot = 180 give rotx 270 (count 3) and roty 180 (count 2), so
        // CUBE_FACE_DATE_SEQUENCE[2][3] = 3 selects data.get(2). The context must be an
        // EntertainmentChannelActivity for the cast below.
        int xRotCount = (Math.round(rotx/90f)) % 4;
        int yRotCount = (Math.round(roty/90f)) % 4;

        ((EntertainmentChannelActivity)context).jumpToActivity(data.get(CUBE_FACE_DATE_SEQUENCE[yRotCount][xRotCount]-1).getLink());
    }

    /**
     * 启动正面的打开线程
     */
    public void openCube(){
        // Starts the open thread owned by the front face. That face exists only after
        // onSurfaceCreated has run.
        myRenderer.cubeFront.openThread.start();
    }

    private void rotBackToFront(){
        float EVEROT = 0.0005f;
        // Only the remainder modulo 360 is undone, so xrot = 370 comes back to 360, which shows
        // the same face as 0.
        float needXRot = Math.abs(myRenderer.cubeLines.xrot)%360;
        float needYRot = Math.abs(myRenderer.cubeLines.yrot)%360;
        //欲将立方体还原到最初状态，因此xrot/yrot大于0时便逆时针转，小于0时便顺时针转
        float eveXRot = (myRenderer.cubeLines.xrot >= 0) ? (-EVEROT) : EVEROT;
        float eveYRot = (myRenderer.cubeLines.yrot >= 0) ? (-EVEROT) : EVEROT;

        while(needXRot>0 || needYRot>0){
            if(needXRot>0){
                if(myRenderer.cubeLines.xrot>=0)
                    needXRot += eveXRot;
                else
                    needXRot -= eveXRot;

                // Once the remainder drops below one step, the two additions together subtract
                // exactly what was left. For example, a remainder of 0.0003 becomes -0.0002, and
                // -0.0005 + 0.0002 moves xrot by -0.0003, landing it on the whole turn.
                if(needXRot<EVEROT){
                    myRenderer.cubeLines.xrot+= eveXRot;
                    myRenderer.cubeLines.xrot+= eveXRot/EVEROT*needXRot;
                    needXRot = 0;
                }else{
                    myRenderer.cubeLines.xrot+= eveXRot;
                }
            }
            if(needYRot>0){
                if(myRenderer.cubeLines.yrot>=0)
                    needYRot += eveYRot;
                else
                    needYRot -= eveYRot;

                if(needYRot<EVEROT){
                    myRenderer.cubeLines.yrot+= eveYRot;
                    myRenderer.cubeLines.yrot+= eveYRot/EVEROT*needYRot;
                    needYRot = 0;
                }else{
                    myRenderer.cubeLines.yrot+= eveYRot;
                }
            }
            this.requestRender();
        }
    }

    public void openCubeIn2D(){
        rotBackToFront();
        // The listener runs on the calling thread right after the rotation loop returns, and is
        // skipped if none was registered.
        if(rotBeforeOpenlistener != null){
            rotBeforeOpenlistener.onRotFinish();
        }
    }

    /**
     * Callback for openCubeIn2D, fired once the cube has been turned back.
     */
    public interface RotBeforeOpenlistener{
        void onRotFinish();
    }
}
