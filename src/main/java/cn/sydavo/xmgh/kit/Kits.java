/*
 * Static helper groups for package info, dp conversion, random ids, file sizes and deletion, date
 * strings and emptiness checks. Each nested class stands alone, except that the Date group reads
 * the current time from TimeSyncUtil, so every date it prints follows that one clock. The checked
 * exceptions these helpers meet (missing package, parse error, I/O error) are caught and turned
 * into sentinel values such as -1, null, 0 or false.
 */
package cn.sydavo.xmgh.kit;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 常用工具集合
 */
public class Kits {

    public static class Package {

        /**
         * 取不到时返回 -1
         */
        public static int getVersionCode(Context context) {
            PackageInfo info = getPackageInfo(context);
            // versionCode is the deprecated int field; -1 also covers a null context.
            return info == null ? -1 : info.versionCode;
        }

        /**
         * 取不到时返回 null
         */
        public static String getVersionName(Context context) {
            PackageInfo info = getPackageInfo(context);
            return info == null ? null : info.versionName;
        }

        public static boolean isInstalled(Context context, String packageName) {
            try {
                // Flags 0 because only existence matters, so no extra package data is requested.
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * 判断指定 Activity 是否位于任务栈顶
         */
        @SuppressWarnings("deprecation")
        public static boolean isActivityTop(Class<?> clazz, Context context) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            // Asks for at most one task, the front one; newer platforms limit this list to the
            // caller's own tasks, so in practice it checks only this app's top activity.
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty()) {
                return false;
            }
            ComponentName top = tasks.get(0).topActivity;
            // Compared by fully qualified class name, so a subclass of clazz on top does not
            // match.
            return top != null && clazz.getName().equals(top.getClassName());
        }

        private static PackageInfo getPackageInfo(Context context) {
            if (context == null) {
                return null;
            }
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    public static class Dimens {

        public static float dpToPx(Context context, float dp) {
            // Scales by the display density; for example, 16dp at density 2.75 gives 44.0px.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }

        public static int dpToPxInt(Context context, float dp) {
            // Adds 0.5 and truncates: 10.4px becomes 10 and 10.6px becomes 11. A negative value
            // rounds toward zero instead, so -10.6 gives -10.
            return (int) (dpToPx(context, dp) + 0.5f);
        }
    }

    public static class Random {

        /**
         * 32 位小写十六进制随机串（去掉连字符的 UUID）
         */
        public static String uuid() {
            // A random version 4 UUID; removing the four hyphens turns its 36-character form into
            // 32 characters.
            return UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static class File {

        /**
         * 取路径最后一个 / 之后的部分
         */
        public static String getFileName(String filePath) {
            if (filePath == null) {
                return null;
            }
            // Only '/' counts as a separator: a path without one is returned whole, and a path
            // ending in '/' gives an empty string.
            int index = filePath.lastIndexOf('/');
            return index < 0 ? filePath : filePath.substring(index + 1);
        }

        /**
         * 删除文件或整个目录，全部删除成功返回 true
         */
        public static boolean deleteFile(String path) {
            if (path == null) {
                return false;
            }
            return delete(new java.io.File(path));
        }

        private static boolean delete(java.io.File file) {
            // A missing file counts as deleted, so deleting the same path twice still returns
            // true.
            if (!file.exists()) {
                return true;
            }
            boolean result = true;
            // Children are removed first, because a directory must be empty before it can be
            // deleted.
            if (file.isDirectory()) {
                // listFiles returns null on an I/O error, which is treated as no children; the
                // directory's own delete then fails if it was not empty.
                java.io.File[] children = file.listFiles();
                if (children != null) {
                    for (java.io.File child : children) {
                        // &= keeps going after a failed child, so as much as possible is removed,
                        // while still recording the failure.
                        result &= delete(child);
                    }
                }
            }
            // file.delete() runs first, so the directory is tried even after a child failed; true
            // needs both its own result and the children's.
            return file.delete() && result;
        }

        /**
         * 文件或目录的总字节数
         */
        public static long getFolderSize(java.io.File file) {
            if (file == null || !file.exists()) {
                return 0;
            }
            // A plain file returns its length; a directory is summed recursively, and an
            // unreadable one adds 0.
            if (!file.isDirectory()) {
                return file.length();
            }
            long size = 0;
            java.io.File[] children = file.listFiles();
            if (children != null) {
                for (java.io.File child : children) {
                    size += getFolderSize(child);
                }
            }
            return size;
        }

        /**
         * 字节数格式化，如 1536 得到 1.50KB
         */
        public static String format(long size) {
            // A larger unit is used once the value reaches 1024 of the one below: 500 gives 500B
            // with no decimals, and 1048576 gives 1.00MB. A negative size falls into the byte
            // branch.
            DecimalFormat df = new DecimalFormat("0.00");
            if (size < 1024) {
                return size + "B";
            } else if (size < 1024L * 1024) {
                return df.format(size / 1024.0) + "KB";
            } else if (size < 1024L * 1024 * 1024) {
                return df.format(size / (1024.0 * 1024)) + "MB";
            }
            return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }

        /**
         * 读取文件的全部字节，读取失败返回 null
         */
        public static byte[] readFile(java.io.File file) {
            // Directories and missing paths return null without any read being tried.
            if (file == null || !file.isFile()) {
                return null;
            }
            try {
                // Reads the whole file into one array in memory.
                return java.nio.file.Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                return null;
            }
        }
    }

    public static class Date {
        private static final String YMD = "yyyy-MM-dd";

        private static String format(String pattern, long timeMillis) {
            // A new SimpleDateFormat per call, because instances are not thread-safe; it uses the
            // device's default time zone, and Locale.CHINA only affects locale-dependent text.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new java.util.Date(timeMillis));
        }

        public static String getYmd() {
            return getYmd(TimeSyncUtil.currentTimeMillis());
        }

        public static String getYmd(long timeMillis) {
            return format(YMD, timeMillis);
        }

        public static String getYmdhm(long timeMillis) {
            return format("yyyy-MM-dd HH:mm", timeMillis);
        }

        public static String getHms(long timeMillis) {
            return format("HH:mm:ss", timeMillis);
        }

        /**
         * 本月第一天
         */
        public static String getFirstOfMonthYmd() {
            Calendar calendar = TimeSyncUtil.getCalendar();
            // Only the day field changes on a calendar set to now in the default zone, so the
            // month and year stay the current ones.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            return getYmd(calendar.getTimeInMillis());
        }

        /**
         * 今年第一天
         */
        public static String getFirstOfYearYmd() {
            Calendar calendar = TimeSyncUtil.getCalendar();
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            return getYmd(calendar.getTimeInMillis());
        }

        /**
         * 上个月的今天
         */
        public static String getLastMonthYMD() {
            Calendar calendar = TimeSyncUtil.getCalendar();
            // add clamps the day when the earlier month is shorter, so the 31st of a month that
            // follows a 30-day month gives the 30th.
            calendar.add(Calendar.MONTH, -1);
            return getYmd(calendar.getTimeInMillis());
        }

        /**
         * 解析 yyyy-MM-dd，格式不对返回 0
         */
        public static long getLongTimeFromYMD(String ymd) {
            try {
                // Gives midnight at the start of that day in the default zone. Parsing is lenient,
                // so month 13 rolls into the next year, and text after the date is ignored.
                return new SimpleDateFormat(YMD, Locale.CHINA).parse(ymd).getTime();
            } catch (ParseException e) {
                return 0;
            }
        }

        public static boolean isSameDay(long timeMillis1, long timeMillis2) {
            // Compares the formatted day strings in the default zone, so two instants only minutes
            // apart on either side of local midnight count as different days.
            return getYmd(timeMillis1).equals(getYmd(timeMillis2));
        }
    }

    public static class Empty {

        /**
         * null、空串、空集合、空 Map、空数组都算空
         */
        public static boolean check(Object obj) {
            // Only CharSequence, Collection, Map and object arrays are inspected. A primitive
            // array, even an empty int[], counts as non-empty, and so does a string of spaces.
            if (obj == null) {
                return true;
            }
            if (obj instanceof CharSequence) {
                return ((CharSequence) obj).length() == 0;
            }
            if (obj instanceof Collection) {
                return ((Collection<?>) obj).isEmpty();
            }
            if (obj instanceof Map) {
                return ((Map<?, ?>) obj).isEmpty();
            }
            if (obj instanceof Object[]) {
                return ((Object[]) obj).length == 0;
            }
            return false;
        }
    }

    public static class ScreenUtils {

        public static int getScreenHeight(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Taken from the resources' display metrics, so the value follows the current
            // orientation.
            return metrics.heightPixels;
        }
    }
}
