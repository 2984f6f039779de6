/*
 * Checks for an app update by sending the installed version name, the platform type android and
 * the login pair to NetControl.loadVersion. A private helper reads the version name from the
 * package manager.
 */
package cn.wd090.wd.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import cn.wd090.wd.bean.VersionBean;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;

import com.lidroid.xutils.http.RequestParams;

public class VersionBusiness {
	/**
	 * 检查更新
	 * 
	 * @param context
	 * @param handler
	 */
	public static void checkVersion(Context context,Handler handler) {
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context) + "&type=android&version=" + getVersionName(context);
		NetControl.loadVersion(params, "ver.php", handler, VersionBean.class, appendUrl);
	}

	/**
	 * 获取版本号名称
	 * 
	 * @param context
	 * @return
	 */
	private static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String versionName = "";
		try {
			// Flag 0 asks for no extra package data; if the package is not found, the error is
			// printed and an empty version name is sent.
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

}
