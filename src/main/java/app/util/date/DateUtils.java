/*
 * Date helpers built on SimpleDateFormat and Android's Time. Many methods exchange text in the
 * "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" shapes that getCurrentDateTime and getCurrentDate produce;
 * the comparison methods parse those to compare against now. A ParseException is caught and
 * replaced by a default result: empty text, false or 0. Methods that split strings by hand throw
 * when the expected separators are missing.
 */
package app.util.date;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

//日期转换

/**
 * 日期管理工具类
 */
public class DateUtils {

    /**
     * Shared by instance methods; formatMillis replaces it with a new formatter on every call.
     */
    public SimpleDateFormat formatter = null;


    /**
     * 获得当前日期
     */
    public static String getCurrentDate(){
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        String yearS = padTwoDigits(year);
        // Time.month counts from 0, so the third month is 2 and becomes "03" after the +1 and
        // padding. setToNow uses the device's current time zone.
        int month = time.month+1;
        String monthS = padTwoDigits(month);
        int day = time.monthDay;
        String dayS = padTwoDigits(day);
        int hour = time.hour;
        String hourS = padTwoDigits(hour);
        int minute = time.minute;
        String minuteS = padTwoDigits(minute);
        String time_str =yearS+"-"+monthS+"-"+dayS;
        return time_str;
    }
    /**
     * 获得当前日期时间
     */
    public static String getCurrentDateTime(){

        Time time = new Time();
        time.setToNow();
        int year = time.year;
        String yearS = padTwoDigits(year);
        int month = time.month+1;
        String monthS = padTwoDigits(month);
        int day = time.monthDay;
        String dayS = padTwoDigits(day);
        int hour = time.hour;
        String hourS = padTwoDigits(hour);
        int minute = time.minute;
        String minuteS = padTwoDigits(minute);
        // Produces the "yyyy-MM-dd HH:mm" text that isBeforeNow parses back with the same pattern;
        // seconds are dropped.
        String time_str =yearS+"-"+monthS+"-"+dayS+" "+hourS+":"+minuteS;
        return time_str;
    }
    /**
     * 时间差
     */
    public static String getTimeDifferenceText(String s1, String s2){
        // Stays empty when either input fails to parse.
        String str = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d1 = sdf.parse(s1);
            Date d2 = sdf.parse(s2);

            // 毫秒ms
            long diff = d2.getTime() - d1.getTime();
            // Splits the gap into whole days, remaining hours and remaining minutes. Division
            // truncates toward zero, so a negative gap gives negative or zero parts.
            long diffDays = diff / (24 * 60 * 60 * 1000);
            long diffHours = diff / (60 * 60 * 1000) - diffDays * 24;
            long diffMinutes = diff / (60 * 1000) - diffDays * 24 * 60 - diffHours * 60;
            long diffSeconds = diff / 1000;
            String hours = "";
            long minutes = 0l;
            hours = (diff / (60 * 60 * 1000)) + "";
            minutes = (diff / (60 * 1000));
            // A gap with no positive part, including s2 at or before s1, prints the raw parts.
            // Otherwise the day figure is raised by a half or a whole day.
            if(diffHours<=0&&diffMinutes<=0&&diffDays<=0){
                str = diffDays+"天"+diffHours+"小时"+diffMinutes+"分";
            }else{
                // Remaining hours below 4, or exactly 4 with no minutes, add 0.5 day; more than
                // that adds 1. From 08:00 to 13:30 the next day gives 1 day 5 hours 30 minutes,
                // printed as 2天5小时30分. From 08:00 to 10:00 the same day gives 0.5天2小时0分.
                if(diffHours<=4){
                    if(diffHours == 4){
                        if(diffMinutes > 0){
                            str = (diffDays+1)+"天"+diffHours+"小时"+diffMinutes+"分";
                        }else {
                            str = (diffDays+0.5)+"天"+diffHours+"小时"+diffMinutes+"分";
                        }
                    }else {
                        str = (diffDays+0.5)+"天"+diffHours+"小时"+diffMinutes+"分";
                    }
                }else if(diffHours<=8&&diffHours>4){
                    str = (diffDays+1)+"天"+diffHours+"小时"+diffMinutes+"分";
                }else if(diffHours>8){
                    str = (diffDays+1)+"天"+diffHours+"小时"+diffMinutes+"分";
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * 时间差（小时）
     */
    public static String getHoursBetween(String s1, String s2){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String str="";

        try {
            Date d1 = sdf.parse(s1);
            Date d2 = sdf.parse(s2);

            // 毫秒ms
            long diff = d2.getTime() - d1.getTime();
            // The millisecond gap goes through text into a Float and is divided into hours. So 90
            // minutes gives "1.5", and a reversed order gives a negative value; float keeps about
            // seven significant digits.
            String s3=Long.toString(diff);
            Float f2 = Float.parseFloat(s3);
            float aa=f2/(60*60*1000);
            str=Float.toString(aa);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Turns hour text such as "1.5" into "1小时30分". The part after the last dot is read as a
     * fraction and multiplied by 60, and the minute's decimals are cut off. The text must contain
     * a dot, or substring throws.
     */
    private String formatHoursMinutes(String hours){
        String str = "";
        String h1 = hours.substring(0, hours.lastIndexOf("."));
        String h2 = hours.substring(hours.lastIndexOf(".") + 1, hours.length());
        float hhh = Float.parseFloat("0." + h2) * 60;
        String mm = Float.toString(hhh);
        String m = mm.substring(0, mm.lastIndexOf("."));
        str = h1 + "小时"+ m + "分";
        return str;
    }
    /**
     * 字符串转换为int类型
     */
    public int parseInteger(String strDate){
        // Throws NumberFormatException for text that is not a plain decimal integer.
        return Integer.parseInt(strDate);
    }

    public static String padTwoDigits(int value) {
        // Values below 10 get a leading zero: 7 gives "07", while 12 stays "12".
        if (value < 10) {
            return "0" + value;
        } else {
            return "" + value;
        }
    }
    /**
     * 判断是否为闰年
     */
    public boolean isLeapYear(int nYear) {
        // Gregorian rule: a year is leap if divisible by 400, or by 4 but not by 100.
        return nYear % 400 == 0 || nYear % 4 == 0 && nYear % 100 != 0;
    }

    /**
     * 获取某年某月的天数
     */
    public int getDaysInMonth(int year, int month) {
        // month is 1-based; any value other than 2, 4, 6, 9 or 11 returns 31.
        if (isLeapYear(year) == true && month == 2) return 29;
        else if (isLeapYear(year) == false && month == 2) return 28;
        else if (month == 4 || month == 6 || month == 9 || month == 11) return 30;
        else return 31;
    }

    public String getDatePart(String strDatetime){
        // Returns the text before the last space, which is the date of a "yyyy-MM-dd HH:mm" value.
        // Text without a space throws.
        return strDatetime.substring(0, strDatetime.lastIndexOf(" "));
    }
    /**
     * 判断当前时间是否在某个时间之前
     * @param strDate 参数时间
     */
    public static boolean isBeforeNow(String strDate){
        boolean is = false;
        //注意format的格式要与日期String的格式相匹配
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sdf.parse(strDate);
            // Now is rounded to the minute by formatting and parsing it. So a strDate in the
            // current minute or later gives true, and an unparsable strDate gives false.
            Date nowDate = sdf.parse(getCurrentDateTime());
            long diff = nowDate.getTime() - date.getTime();
            if(diff <= 0l){
                is = true;
            }else {
                is = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * 获取日期字段
     * @param str 日期时间
     * @param len 字段序号（1-5）
     */
    public String getDateField(String str, int len){
        // Expects "yyyy-MM-dd HH:mm": len 1 to 5 picks year, month, day, hour or minute, and any
        // other len gives null. With "HH:mm:ss" the hour field runs up to the last colon and so
        // includes the minutes.
        String str_y = str.substring(0,str.indexOf("-"));
        String str_m = str.substring(str.indexOf("-")+1, str.lastIndexOf("-"));
        String str_d = str.substring(str.lastIndexOf("-")+1, str.indexOf(" "));
        String str_h = str.substring(str.indexOf(" ")+1, str.lastIndexOf(":"));
        String str_mi = str.substring(str.lastIndexOf(":")+1, str.length());
        String str_result = null;
        switch (len){
            case 1:
                str_result = str_y;
                break;
            case 2:
                str_result = str_m;
                break;
            case 3:
                str_result = str_d;
                break;
            case 4:
                str_result = str_h;
                break;
            case 5:
                str_result = str_mi;
                break;
        }
        return str_result;
    }
    /**
     * 判断当前日期是否在某个日期之前
     * @param strDate 参数日期
     */
    public static boolean isBeforeToday(String strDate){
        boolean is = false;
        //注意format的格式要与日期String的格式相匹配
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Day precision: true only when strDate is a later day than today, so today itself
            // gives false. DateFormat.parse ignores trailing text, so a value with a time part
            // still parses.
            Date date = sdf.parse(strDate);
            Date nowDate = sdf.parse(getCurrentDate());
            long diff = nowDate.getTime() - date.getTime();
            if(diff < 0l){
                is = true;
            }else {
                is = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return is;
    }
    /**
     * 判断结束时间是否不早于开始时间
     */
    public static boolean isNotBefore(String start_date, String end_date){
        boolean is = false;
        //注意format的格式要与日期String的格式相匹配
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date s_date = sdf.parse(start_date);
            Date e_date = sdf.parse(end_date);
            long diff = e_date.getTime() - s_date.getTime();
            // Equal times count, so identical start and end give true; an unparsable input gives
            // false.
            if(diff >= 0l){
                is = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return is;
    }
    /**
     * 日期转换为毫秒数
     * @param strDate 日期
     */
    public long parseToMillis(String strDate){
        // Stays 0 when the text does not parse.
        long millis = 0;
        //注意format的格式要与日期String的格式相匹配
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sdf.parse(strDate);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }
    /**
     * 毫秒数转换为日期
     * @param millis 毫秒数
     */
    public String formatMillis(long millis ){
        Date date = new Date(millis);
        // A new formatter is stored in the shared field on each call; the result uses the default
        // time zone.
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(date);
    }

    public static boolean isOnOrAfterDate(String checkDate,String limitDate){
        boolean is = false;
        //注意format的格式要与日期String的格式相匹配
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(checkDate);
            Date nowDate = sdf.parse(limitDate);
            long diff = nowDate.getTime() - date.getTime();
            // diff is limitDate minus checkDate. So the result is true when limitDate is the same
            // day as checkDate or later, and false for an unparsable input.
            if(diff >= 0l){
                is = true;
            }else {
                is = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Formats a time in milliseconds with the given pattern, for example "yyyyMMddHHmmss".
     */
    public static String format(long millis, String pattern) {
        // Builds a new formatter per call, with the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" time into milliseconds; 0 when the text does not parse.
     */
    public static long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Formats milliseconds as "yyyy-MM-dd".
     */
    public static String formatTime(long millis) {
        return format(millis, "yyyy-MM-dd");
    }
}
