package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK 6.0 (not served by any registry): takes the platform keys it
 * is given and keeps none, since no platform is reached.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
