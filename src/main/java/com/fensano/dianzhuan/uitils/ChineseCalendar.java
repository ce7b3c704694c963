/*
 * Decides whether a yyyy-MM-dd date is a rest day, using fixed Gregorian rules and a lunar lookup.
 * days turns dates into whole-day counts since the Unix epoch. toLunar starts from the lunar new
 * year in BASE and walks the packed per-year table, subtracting month lengths from monthDays and
 * leapDays until the remainder falls inside a month. isHoliday combines the weekday, fixed dates,
 * a formula day in April and the lunar month and day.
 */
package com.fensano.dianzhuan.uitils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 判断节假日：周日、元旦、劳动节、国庆、清明，以及农历的除夕、春节、端午、中秋
 */
public class ChineseCalendar {
    // 农历 2000-2100：低4位闰月，第16到5位为1到12月大小（1为30天），第17位为闰月大小
    private static final int[] LUNAR = {
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};
    private static final long BASE = days(2000, 2, 5); // 农历2000年正月初一

    /**
     * @param date yyyy-MM-dd
     */
    public boolean isHoliday(String date) {
        String[] p = date.split("-");
        // The day part is trimmed, so a trailing space or newline still parses. A missing part or
        // a non-number throws instead of returning false.
        int y = Integer.parseInt(p[0]), m = Integer.parseInt(p[1]), d = Integer.parseInt(p[2].trim());
        long day = days(y, m, d);
        // Epoch day 0 was a Thursday, so day 3 is a Sunday and 3 + 4 = 7 leaves no remainder. Days
        // before the epoch also work, because a negative multiple of 7 leaves 0.
        if ((day + 4) % 7 == 0) return true; // 周日
        if ((m == 1 && d == 1) || (m == 5 && d == 1) || (m == 10 && d <= 3)) return true;
        int yy = y % 100;
        // For yy = 24: 24 * 0.2422 + 4.81 = 10.6228 truncates to 10, and 10 minus 24 / 4 = 6 gives
        // April 4. Only years 2000 to 2099 are checked.
        if (y >= 2000 && y < 2100 && m == 4 && d == (int) (yy * 0.2422 + 4.81) - yy / 4) return true; // 清明
        // The next day's lunar date marks the last day of the lunar year: if tomorrow is month 1
        // day 1, today is the eve.
        int[] l = toLunar(day), next = toLunar(day + 1);
        // A date outside the table's range matches no lunar holiday, and the result is false.
        if (l == null || next == null) return false;
        // Leap months come back negative, so a leap fifth or eighth month never matches month 5 or
        // 8, and a leap first month never counts as the new-year days.
        return (next[0] == 1 && next[1] == 1) || (l[0] == 1 && l[1] <= 3) || (l[0] == 5 && l[1] == 5) || (l[0] == 8 && l[1] == 15);
    }

    private static long days(int y, int m, int d) {
        // UTC with cleared fields gives exact midnight, so dividing by one day's milliseconds
        // yields whole days with no daylight-saving shift.
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(y, m - 1, d);
        return c.getTimeInMillis() / 86400000L;
    }

    private static int monthDays(int y, int m) {
        // Month m tests the bit 0x10000 >> m: month 1 checks 0x8000 and month 12 checks 0x10, and
        // a set bit means 30 days. y must lie between 2000 and 2100, or the array index is out of
        // range.
        return (LUNAR[y - 2000] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    private static int leapDays(int y) {
        // The low four bits hold the leap month number, where 0 means the year has none. When a
        // leap month exists, bit 0x10000 picks 30 days over 29.
        return (LUNAR[y - 2000] & 0xf) == 0 ? 0 : ((LUNAR[y - 2000] & 0x10000) != 0 ? 30 : 29);
    }

    /**
     * 农历 {月, 日}，闰月为负数；超出表的范围返回 null
     */
    private static int[] toLunar(long day) {
        long offset = day - BASE;
        // Days before BASE have no table entry and yield null.
        if (offset < 0) return null;
        for (int y = 2000; y <= 2100; y++) {
            int leap = LUNAR[y - 2000] & 0xf;
            for (int m = 1; m <= 12; m++) {
                // offset counts days into the current month from 0, so the day returned is offset
                // + 1, and a remainder of 0 means day 1.
                if (offset < monthDays(y, m)) return new int[]{m, (int) offset + 1};
                offset -= monthDays(y, m);
                // A leap month follows the ordinary month with the same number, so its days are
                // used up right after month m.
                if (m == leap) {
                    if (offset < leapDays(y)) return new int[]{-m, (int) offset + 1};
                    offset -= leapDays(y);
                }
            }
        }
        // Reached only when the date lies past the final table entry, the one for 2100.
        return null;
    }
}
