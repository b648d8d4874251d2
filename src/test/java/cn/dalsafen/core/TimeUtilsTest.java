package cn.dalsafen.core;

import static org.junit.Assert.assertEquals;

import cn.dalsafen.utils.TimeUtils;

import org.junit.Test;

import java.util.GregorianCalendar;

/** Activity end times come as "yyyy-MM-dd HH:mm:ss": the countdowns rest on reading them right. */
public class TimeUtilsTest {

    @Test
    public void noonAndAfternoonTimesKeepTheirHour() {
        assertEquals(new GregorianCalendar(2026, 11, 16, 12, 30, 0).getTimeInMillis() / 1000,
                (long) TimeUtils.parseDate("2026-12-16 12:30:00", 1));
        assertEquals(new GregorianCalendar(2026, 11, 16, 18, 5, 0).getTimeInMillis() / 1000,
                (long) TimeUtils.parseDate("2026/12/16 18:05:00", 2));
    }
}
