// Stand-in for ShareSDK's Platform: a share is recorded in ShareSDK and completes at once; showUser reports an identity.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in: the identity set by ShareSDK.setNextUser, else one derived from the platform name; or is cancelled. */
    public void showUser(String account) {
        if (ShareSDK.cancelNext) {
            ShareSDK.cancelNext = false;
            listener.onCancel(this, ACTION_USER_INFOR);
            return;
        }
        db = ShareSDK.nextUser;
        ShareSDK.nextUser = null;
        if (db == null) {
            String id = name.toLowerCase();
            db = new PlatformDb(id + "-openid", id + "-token", 7200, id + "-unionid");
        }
        listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
    }

    /**
     * Nothing is sent in this stub: the params go to ShareSDK's static fields and onComplete runs
     * at once on the calling thread, unlike ShareSDK, which hands the content to the named
     * platform.
     */
    public void share(ShareParams params) {
        ShareSDK.lastShare = params;
        ShareSDK.lastSharePlatform = name;
        listener.onComplete(this, SHARE, new HashMap<String, Object>());
    }

    public void removeAccount(boolean removeCookie) {
        db = null;
    }

    public static class ShareParams {
        private String title, text, url, imageUrl, imagePath;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getImagePath() { return imagePath; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    }
}
