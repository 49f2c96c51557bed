/*
 * Formatting helpers for the record list: a creation timestamp shown as a time or a date, and a
 * duration in seconds shown as a clock.
 */
package io.dcloud.H599F89E0.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    /**
     * 列表显示的时间：今天的显示时分，其他显示日期
     * @param createTime 毫秒数；null 或非数字原样返回
     */
    public static String getAutoTime(String createTime) {
        long millis;
        try {
            // Long.parseLong throws NumberFormatException for null as well, so null is returned
            // unchanged below.
            millis = Long.parseLong(createTime);
        } catch (NumberFormatException e) {
            return createTime;
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Same calendar day in the default time zone: a stamp from earlier today gives "HH:mm",
        // while the same day of the year in another year gives a date.
        boolean today = time.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
    }

    /**
     * 秒数转为 mm:ss，满一小时为 HH:mm:ss
     */
    public static String getFormatTime(long seconds) {
        // Example: 3725 gives "01:02:05"; 3599 stays below the threshold and gives "59:59".
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
