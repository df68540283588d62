/*
 * Wraps a camera preview in a frame layout so an activity can show a live picture, focus on touch
 * and take a JPEG photo. Inflating the layout hooks up a surface callback, and once the surface
 * exists openCamera opens either the front or the default camera, sets orientation and picture
 * size, and starts the preview. takePicture needs that open camera; the JPEG callback then swaps
 * the activity's buttons, hands the bytes to ami and freezes the preview. The static focused flag
 * is shared by the touch handler, openCamera and takePicture.
 */
package com.jalvirex.mobile.account.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.framework.util.ResourceUtil;
import com.jalvirex.mobile.account.activitys.FacePhotographActivity;

import java.util.List;

import unnamed.ami;
import unnamed.ats;

public class FaceEditPhotoView extends FrameLayout {

    private SurfaceView photoView = null; // 预览图像
    private SurfaceHolder surfaceHolder = null;
    private Camera camera;
    /**
     * Guards openCamera so a second call does not reopen an already previewing camera; only
     * releaseCamera clears it.
     */
    private boolean cameraOpened = false; // 摄像头是否打开
    /**
     * Used only as a selector in openCamera: the real front camera index is found by scanning
     * CameraInfo, not taken from this value.
     */
    private int frontCameraId = 1;
    private int backCameraId = 0;
    private Context context;

    /**
     * 自动聚焦 手动聚焦
     */
    public static boolean focused = false;

    /**
     * Empty shutter callback; takePicture still needs one to be passed.
     */
    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
        }
    };

    /**
     * Empty raw-data callback; only the JPEG stage below does any work.
     */
    private Camera.PictureCallback emptyPictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };

    /**
     * Runs after capture with the compressed bytes, so data is the JPEG that ami receives.
     */
    private Camera.PictureCallback jpegPictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {

            // Casts context to Activity, so this view must sit inside an Activity that has these
            // three ids in its layout, or this callback fails.
            TextView btn_ok = (TextView) ((Activity) context).findViewById(ResourceUtil.getResourceID(context, "id", "btn_photo_ok"));
            TextView btn_cancel = (TextView) ((Activity) context).findViewById(ResourceUtil.getResourceID(context, "id", "btn_photo_cancel"));
            Button btn_photo = (Button) ((Activity) context).findViewById(ResourceUtil.getResourceID(context, "id", "btn_get_photo"));

            btn_photo.setVisibility(View.INVISIBLE);
            btn_photo.setEnabled(true);
            btn_ok.setVisibility(View.VISIBLE);
            btn_cancel.setText("重拍");
            btn_cancel.setVisibility(View.VISIBLE);
            // The landscape button backgrounds are applied only when FacePhotographActivity.b is
            // not "3".
            if (!FacePhotographActivity.b.equals("3")) {
                btn_ok.setBackgroundResource(ResourceUtil.getResourceID(context, "drawable", "fxc_kh_ok_land_draw"));
                btn_cancel.setBackgroundResource(ResourceUtil.getResourceID(context, "drawable", "fxc_kh_cancel_land_draw_selector"));
            }
            FacePhotographActivity.d = true;

            ami.b();
            ami.a(data);

            // Stops the preview so the captured frame stays on screen; the camera stays open until
            // releaseCamera is called.
            FaceEditPhotoView.this.camera.stopPreview();

            System.gc();
        }
    };

    /**
     * This constructor and the one-argument one leave context null and inflate nothing, so there
     * is no preview surface and no camera setup.
     */
    public FaceEditPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FaceEditPhotoView(Context context) {
        super(context);
    }

    /**
     * The XML-inflation constructor, and the only one that builds the preview and wires the
     * surface callback.
     */
    public FaceEditPhotoView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        // 加载视图布局文件
        View layout = LayoutInflater.from(context)
                .inflate(ResourceUtil.getResourceID(this.context, "layout", "fxc_kh_control_photo_view"), this, true);
        // 实例化组件
        photoView = (SurfaceView) layout
                .findViewById(ResourceUtil.getResourceID(this.context, "id", "photo_view"));
        // Any touch on the preview starts an autofocus pass; returning false leaves the event
        // unconsumed.
        photoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (camera != null) {
                    try {
                        // A successful focus sets the static flag, which later lets takePicture
                        // shoot at once. Nothing in this class sets it back to false.
                        camera.autoFocus(new Camera.AutoFocusCallback() {
                            public void onAutoFocus(boolean success, Camera camera) {
                                if (success) {
                                    focused = true;
                                }
                            }
                        });
                    } catch (Exception ex) {
                    }

                }
                return false;
            }
        });
        surfaceHolder = photoView.getHolder();
        // 设置surface为了兼容旧的版本
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The camera is opened only once the surface exists, because setPreviewDisplay needs a
        // live holder.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // When b is "3" the front camera is searched for; otherwise 0 picks Camera.open(),
                // the first back-facing camera.
                if (FacePhotographActivity.b.equals("3")) {
                    openCamera(frontCameraId);
                } else {
                    openCamera(0);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }

        });
    }

    /**
     * 打开摄像头
     *
     * @param cameraId 打开摄像头ID，如果是0打开默认摄像头
     */
    public final void openCamera(int cameraId) {
        if (!cameraOpened) {
            try {
                if (cameraId == 0) {
                    try {
                        camera = Camera.open();// 打开默认摄像头
                    } catch (Throwable e) {
                        Toast.makeText(this.context, "无法启动相机服务", Toast.LENGTH_LONG).show();
                    }
                } else if (cameraId == frontCameraId) {
                    int facing = -1;
                    boolean frontCameraExist = false;
                    // Takes the first camera whose facing is FRONT; with no front camera, camera
                    // stays null and setup below is skipped.
                    for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(i, info);
                        facing = info.facing;
                        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            camera = Camera.open(i);
                            frontCameraExist = true;
                            break;
                        }
                    }
                    // Without a front camera the user is told and the hosting activity is closed.
                    if (frontCameraExist == false) {
                        // 没有前置摄像头时提示用户并关闭页面
                        Toast.makeText(this.context, "你的手机没有前置摄像头，无法开启相机服务！", Toast.LENGTH_LONG).show();
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                }
                if (camera != null) {
                    // The two listed models get a 270 degree preview; every other device gets 90
                    // for portrait.
                    if (Build.MODEL.equals("N9180") || Build.MODEL.equals("U9180"))// 这两款机型预览方向为270度
                    {
                        camera.setDisplayOrientation(270);
                    } else {
                        camera.setDisplayOrientation(90);
                    }

                    // 设置摄像头参数
                    Camera.Parameters parameters = camera.getParameters();

                    // Saved JPEG rotation is set only when b is "3": for example openCamera(1)
                    // gives setRotation(270), and any other id gives 90.
                    if (FacePhotographActivity.b.equals("3")) {
                        // setRotation :用来搭配setDisplayOrientation纠正图片的角度
                        if (cameraId == frontCameraId) {
                            parameters.setRotation(270);
                        } else {
                            parameters.setRotation(90);
                        }
                    }

                    // 照片尺寸和格式
                    List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
                    // ats picks one of the supported sizes using the 1024 and 768 targets; a null
                    // result would throw here and reach the outer catch.
                    Camera.Size size = ats.a().a(sizes, 1024, 768);
                    parameters.setPictureSize(size.width, size.height);

                    parameters.setPictureFormat(ImageFormat.JPEG);

                    // A rejected parameter set is only logged, so the preview still starts with
                    // the camera's current settings.
                    try {
                        camera.setParameters(parameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // setPreviewDisplay can throw IOException, which lands in the outer catch
                    // below.
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.startPreview();
                    cameraOpened = true;
                }
            } catch (Exception ex) {
                // Any failure during open shows a permission hint, frees the camera and closes the
                // activity, so no half-open camera is left.
                Toast.makeText(this.context, "无法启动相机服务，请检查拍照权限。", Toast.LENGTH_LONG).show();
                ex.printStackTrace();
                this.releaseCamera(); // 出现异常时一定要记得释放摄像头
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }

        // Runs on every call, even when the camera was already open; if camera is null the
        // exception is only printed.
        try {
            // 对焦成功时将focused置为true
            camera.autoFocus(new Camera.AutoFocusCallback()
            {
                @Override
                public void onAutoFocus(boolean success, Camera camera)
                {
                    if (success)
                    {
                        focused = true;
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 释放摄像头
     */
    public final void releaseCamera() {
        // The null check makes repeat calls harmless, and resetting cameraOpened lets openCamera
        // open again.
        if (camera != null) {
            camera.stopPreview();// 停止预览
            camera.release(); // 释放摄像头
            camera = null;
            cameraOpened = false;
        }
    }

    /*
     * 执行拍照操作 流程
     * 0. autofocus
     * 1. onShutter 如果有拍照声音回调这里。
     * 2. onPictureTaken 获得图形原始数据回调这里。
     * 3. onPictureTaken 获得压缩图形数据回调这里。（我们需要的数据）
     */
    public final void takePicture() {
        // Does nothing unless openCamera finished successfully.
        if (camera != null && cameraOpened) {
            // If an earlier focus succeeded, it shoots straight away without refocusing.
            if (FaceEditPhotoView.focused) {
                camera.takePicture(shutterCallback, // 拍照瞬间的操作
                        emptyPictureCallback, // 获得未压缩的原始数据的操作
                        jpegPictureCallback); // 获得压缩后的图片数据的操作
            } else {
                try {
                    // Otherwise it focuses first and shoots in the callback whether or not focus
                    // succeeded, using the camera passed to the callback.
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        public void onAutoFocus(boolean success, Camera camera) {
                            camera.takePicture(shutterCallback, // 拍照瞬间的操作
                                    emptyPictureCallback, // 获得未压缩的原始数据的操作
                                    jpegPictureCallback); // 获得压缩后的图片数据的操作
                        }
                    });
                } catch (Exception ex) {
                }
            }
        }
    }
}
