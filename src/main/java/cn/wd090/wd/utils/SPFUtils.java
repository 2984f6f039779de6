/*
 * Stores the logged-in user's fields in one private SharedPreferences file, named by
 * StaticValue.SPF, and reads them back. storageUserInfo replaces the whole file with the values
 * from a login result. cancellation wipes the file and setShopping updates a single key. Each
 * getter opens the same file and returns "" when its key is absent, so callers never receive null
 * for a missing entry.
 */
package cn.wd090.wd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.wd090.wd.bean.NetLoginBean;

public class SPFUtils {



    /**
     * 存储用户信息
     * @param netLoginBean
     * @param context
     */
    public static void storageUserInfo(NetLoginBean netLoginBean, Context context) {

        SharedPreferences sp = context.getSharedPreferences(StaticValue.SPF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clearing first drops every key left by an earlier session, so after the commit the file
        // holds only the six keys written below.
        editor.clear();
        editor.putString("UID", netLoginBean.getUid());
        editor.putString("MOBILE", netLoginBean.getMobile());
        editor.putString("TOKEN", netLoginBean.getToken());
        // The avatar URL is written under both UESRICON and ICON_URL; userIconUrl reads the first
        // and getUserIcon the second, so both return the same value.
        editor.putString("UESRICON", netLoginBean.getMember_avatar_url());
        editor.putString("SHOP_NAME", netLoginBean.getShop_name());
        editor.putString("ICON_URL", netLoginBean.getMember_avatar_url());
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();

    }

    /**
     * 注销
     * @param context
     */
    public static void cancellation(Context context){
        SharedPreferences sp = context.getSharedPreferences(StaticValue.SPF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // After the clear, UID and TOKEN hold empty strings, which getUID and getToken return just
        // as they would for a missing key.
        editor.putString("UID", "");
        editor.putString("TOKEN", "");
        editor.commit();
    }



    public static String getUID(Context context){
        SharedPreferences sp = context.getSharedPreferences(StaticValue.SPF, Context.MODE_PRIVATE);
        return sp.getString("UID", "");
    }

    public static String getMobile(Context context){
        SharedPreferences sp = context.getSharedPreferences(StaticValue.SPF, Context.MODE_PRIVATE);
        return sp.getString("MOBILE", "");
    }

    public static String getUserIcon(Context context){
        SharedPreferences sp = context.getSharedPreferences(StaticValue.SPF, Context.MODE_PRIVATE);
        return sp.getString("ICON_URL", "");
    }

    public static String getToken(Context context){
        SharedPreferences sp = context.getSharedPreferences(StaticValue.SPF, Context.MODE_PRIVATE);
        return sp.getString("TOKEN", "");
    }

    public static String userIconUrl(Context context){
        SharedPreferences sp = context.getSharedPreferences(StaticValue.SPF, Context.MODE_PRIVATE);
        return sp.getString("UESRICON", "");
    }

    public static String getShoppingName(Context context){
        SharedPreferences sp = context.getSharedPreferences(StaticValue.SPF, Context.MODE_PRIVATE);
        return sp.getString("SHOP_NAME", "");
    }

    /**
     * Unlike storageUserInfo this edits without clearing, so every other stored field keeps its
     * value.
     */
    public static void setShopping(Context context ,String shoppingName){
        SharedPreferences sp = context.getSharedPreferences(StaticValue.SPF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SHOP_NAME", shoppingName);
        editor.commit();
    }
}
