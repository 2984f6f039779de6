/*
 * Static state shared across screens: a selection limit of 6 and an activity list.
 */
package cn.wd090.wd.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

	//选择图片数
	public static int num = 6;

	//保存activity集合
	public static List<Activity> activityList = new ArrayList<Activity>();

}
