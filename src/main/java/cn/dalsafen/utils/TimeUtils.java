/*
 * Time helpers that work in whole seconds. They split a second count into days, hours, minutes and
 * seconds, and parse date strings in four fixed patterns to epoch seconds. They also cut a date
 * string down to dotted form and read the current epoch second.
 */
package cn.dalsafen.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeUtils {


    //分解秒数 【天 时 分 秒】
    public static int[] splitSeconds(long creatTime) {
        long time = creatTime;
        // For example, 90061 s is 1 day (86400) with 3661 left, which is 1 hour, 1 minute and 1
        // second, giving [1, 1, 1, 1]. Negative input gives negative parts, because Java's % keeps
        // the sign.
        long days = time / (24 * 60 * 60);     //天
        long hours = time % (24 * 60 * 60) / 3600;    //小时
        long min = time % (24 * 60 * 60) % 3600 / 60;    //分
        long seconds = time % (24 * 60 * 60) % 3600 % 60;  //秒

        int[] timeDate = new int[4];
        timeDate[0] = (int) days;
        timeDate[1] = (int) hours;
        timeDate[2] = (int) min;
        timeDate[3] = (int) seconds;

        return timeDate;
    }

    /**
     * 解析时间
     *
     * @param dateStr
     * @param level
     * @return
     */
    public static Long parseDate(String dateStr, int level) {
        SimpleDateFormat format = null;
        Long data=0L;
        // level chooses the pattern. Any level outside 0 to 3 leaves format null, so parse throws
        // NullPointerException, which is not caught.
        switch (level) {
            case 0:
                format = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case 1:
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case 2:
                format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                break;
            case 3:
                format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
                break;
        }
        try {
            // Converts the millisecond value to whole seconds. Unparsable input returns 0. Parsing
            // uses the device time zone.
            data = format.parse(dateStr).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 使用string而不使用Calendar 转换时间格式
     * @param originalDate
     * @return 2015.09.28
     */
    public static String formatDate(String originalDate) {

        // Keeps the first 10 characters, then replaces dashes with dots: "2015-09-28 10:00:00"
        // gives "2015.09.28". Input shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        String newDate=originalDate.substring(0,10);
        newDate=newDate.replace("-",".");

        return newDate;
    }

    /**
     * 将时间转换成秒
     */
    public static String getCurrentTimeSeconds(){

        // Dividing the milliseconds by 1000 drops the fraction, giving the current Unix second.
        long time=System.currentTimeMillis()/1000;

        return String.valueOf(time);
    }




    /**
     * 将时间转换成秒
     */
    public static Long getCurrentTimeSecondsLong(){

        long time=System.currentTimeMillis()/1000;

        return time;
    }
}
