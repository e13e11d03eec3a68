/*
 * Debug helpers: writeLog echoes a message to the Logger and appends it with a timestamp line to
 * testLog.txt at the external storage root. getErr renders a throwable's stack trace as a String.
 */
package cn.sydavo.xmgh.project.common.exception;

import android.os.Environment;

import com.orhanobut.logger.Logger;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

/**
 * 调试日志写入以及异常堆栈转字符串
 */
public class ExceptionUtil {
    public static void writeLog(String msg) {
        Logger.d("log: " + msg);
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            String fileName = Environment.getExternalStorageDirectory().getPath() + "/testLog.txt";
            // The file is opened in append mode as UTF-8 and closed by try-with-resources, so
            // every call adds two lines: the time, then the message.
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, true), StandardCharsets.UTF_8))) {
                writer.write(format.format(System.currentTimeMillis()) + "\n");
                writer.write(msg + "\n");
            }
        } catch (IOException e) {
            // Write failures are only printed and never rethrown, so callers cannot tell whether
            // the line reached the file.
            e.printStackTrace();
        }

    }

    /**
     * throwable must be non-null. Its full trace is printed first, then each cause's trace is
     * printed again in turn down the chain.
     */
    public static String getErr(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        return stringWriter.toString();
    }
}
