package cn.wd090.wd;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
