package io.dcloud.H599F89E0.util;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class BtnClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * @return true when called again within MIN_CLICK_DELAY_TIME of the last call let through
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
