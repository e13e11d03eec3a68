/*
 * Writes log text through Android's Log.println. Messages longer than 3500 characters are split
 * into consecutive chunks sent under the same priority and tag. It also exposes the platform line
 * separator, computed once at class load.
 */
package cn.sydavo.xmgh.log;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

public class XPrinter {
    /**
     * Example: an 8000-character message is printed as three chunks, 0-3500, 3500-7000 and
     * 7000-8000. A message of exactly 3500 characters goes out in one call.
     */
    static final int MAX_LENGTH_OF_SINGLE_MESSAGE = 3500;

    public static String lineSeparator = lineSeparator();

    public static void println(int priority, String tag, String msg) {
        // msg must be non-null, because its length is read unconditionally.
        int length = msg.length();
        int index = 0;
        int end;
        if (length <= MAX_LENGTH_OF_SINGLE_MESSAGE) {
            printChunk(priority, tag, msg);
            return;
        }
        final int totalLength = msg.length();
        while (index < totalLength) {
            end = Math.min(MAX_LENGTH_OF_SINGLE_MESSAGE + index, totalLength);
            printChunk(priority, tag, msg.substring(index, end));
            index = end;
        }
    }

    private static void printChunk(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String lineSeparator() {
        // Any exception from the class lookup, or an SDK level below KITKAT, falls through to a
        // bare newline.
        try {
            Class.forName("android.os.Build");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return System.lineSeparator();
            }
        } catch (Exception ignored) {
        }
        return "\n";
    }
}
