/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the platforms are not reached;
 * each share is logged (tag ShareSDK) with the platform and what was shared.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
