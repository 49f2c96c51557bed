package io.dcloud.H599F89E0;

import io.dcloud.H599F89E0.util.BtnClickUtil;
import io.dcloud.H599F89E0.util.DateUtil;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void autoTimeShowsTimeOfDayForTodayAndDateOtherwise() {
        long now = System.currentTimeMillis();
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(now)), DateUtil.getAutoTime(String.valueOf(now)));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1500000000000L)), DateUtil.getAutoTime("1500000000000"));
        assertNull(DateUtil.getAutoTime(null));
        assertEquals("昨天", DateUtil.getAutoTime("昨天"));
    }

    @Test
    public void formatTimeIsMinutesAndSecondsWithHoursFromOneHourOn() {
        assertEquals("00:00", DateUtil.getFormatTime(0));
        assertEquals("02:05", DateUtil.getFormatTime(125));
        assertEquals("59:59", DateUtil.getFormatTime(3599));
        assertEquals("01:02:05", DateUtil.getFormatTime(3725));
    }

    @Test
    public void secondTapWithinHalfASecondIsADoubleClick() throws InterruptedException {
        Fixtures.ready();
        assertFalse(BtnClickUtil.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        assertTrue(BtnClickUtil.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        assertFalse(BtnClickUtil.isFastDoubleClick());
    }
}
