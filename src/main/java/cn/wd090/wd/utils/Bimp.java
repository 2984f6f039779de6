/*
 * Static holder that hands picked images between screens without passing them through intents.
 */
package cn.wd090.wd.utils;

import java.util.ArrayList;
import java.util.List;

public class Bimp {

    //相册中选中的图片，AddNewGoodsAc 取出后清空
    public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
