/*
 * Starts camera, gallery and crop intents from a BaseActivity with fixed request codes. A photo
 * from takeCropPhoto is left in mCurrentPhotoFile. Passing it to doCropTakePhoto crops it and
 * reports under the same code as a gallery pick.
 */
package cn.wd090.wd.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import cn.wd090.wd.activity.BaseActivity;

/**
 * 拍照 / 从相册选图并裁剪。结果回到传入Activity的 onActivityResult：
 * 3023 = 拍照完成（照片在 mCurrentPhotoFile），3021 = 裁剪完成（extra "data" 为Bitmap）
 */
public class TakePhoto {

    public static final int PHOTO_PICKED_WITH_DATA = 3021;
    public static final int CAMERA_WITH_DATA = 3023;

    private final BaseActivity activity;

    //拍照得到的图片文件
    public File mCurrentPhotoFile;

    public TakePhoto(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 拍照，照片存到 mCurrentPhotoFile
     */
    public void takeCropPhoto() {
        // App-specific external pictures directory; mkdirs makes sure it exists before the camera
        // writes into it.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A timestamped name gives each photo its own file.
        mCurrentPhotoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to this file, so the caller reads the
        // file rather than the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
        activity.startActivityForResult(intent, CAMERA_WITH_DATA);
    }

    /**
     * 从相册选图并裁剪
     */
    public void doPickPhotoFromGalleryByCrop() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        // The crop extras ride along with the pick, so the pick reports under the same code as
        // doCropTakePhoto.
        putCropExtras(intent);
        activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    /**
     * 裁剪拍好的照片
     */
    public void doCropTakePhoto(File file) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        putCropExtras(intent);
        activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    private void putCropExtras(Intent intent) {
        // A 1:1 aspect with a 300x300 output. return-data asks for the cropped bitmap back in the
        // result's "data" extra.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
    }
}
