// Stand-in for ShareSDK's PlatformDb: the identity a sign-in reports.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId, token, unionid;
    private final long expiresIn;

    PlatformDb(String userId, String token, long expiresIn, String unionid) {
        this.userId = userId;
        this.token = token;
        this.expiresIn = expiresIn;
        this.unionid = unionid;
    }

    public String getUserId() { return userId; }
    public String getToken() { return token; }
    public long getExpiresIn() { return expiresIn; }

    /** Only "unionid" is kept. */
    public String get(String key) {
        return "unionid".equals(key) ? unionid : null;
    }
}
