/*
 * Holds the file path of one picked image, as kept in Bimp.tempSelectBitmap.
 */
package cn.wd090.wd.utils;

/**
 * 相册中的一张图片
 */
public class ImageItem {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
