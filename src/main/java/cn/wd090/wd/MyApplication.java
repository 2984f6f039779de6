/*
 * Application subclass that stores itself in a static field in onCreate, so any code can reach it
 * through getInstance. It also holds app-wide state: a login flag checked before actions that need
 * a session, and the current cloud goods data bean.
 */
package cn.wd090.wd;

import android.app.Application;

import cn.wd090.wd.bean.GoodsCloudDataBean;

public class MyApplication extends Application {
    public static MyApplication instance;

    private GoodsCloudDataBean cloudDataBean;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }


    //需要登录才能进行的操作的判断
    private boolean isLogin;

    /**
     * setIsLogin and setLogin both write the same isLogin field.
     */
    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }


    public static MyApplication getInstance() {
        return instance;
    }

    public static void setInstance(MyApplication instance) {
        MyApplication.instance = instance;
    }

    public GoodsCloudDataBean getCloudDataBean() {
        return cloudDataBean;
    }

    public void setCloudDataBean(GoodsCloudDataBean cloudDataBean) {
        this.cloudDataBean = cloudDataBean;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
