/*
 * Plain holder pairing a folder name with its image items and a count.
 */
package cn.wd090.wd.utils;

import java.util.List;

public class ImageBucket {
	//图片数量
	public int count = 0;
	//图片文件夹
	public String bucketName;
	//图片集合
	public List<ImageItem> imageList;
}
