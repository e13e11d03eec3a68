/*
 * Turns a Throwable into a user-facing message and can wrap it in a MobileException. Every
 * propagate overload ends in a Propagator. The two-argument form uses the shared static
 * sDefaultExceptionPropagator, and getDefault substitutes a pass-through that returns defaultText
 * whenever that field is null. The built-in propagator prefers a MobileException's own message and
 * otherwise maps network and Gson failures to fixed Chinese texts.
 */
package cn.sydavo.xmgh.project.common.exception;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 只是为了调哪里的报错信息只用
 */
public class ExceptionHelper {
    public interface Propagator {
        CharSequence propagate(Throwable throwable, CharSequence defaultText);
    }

    /**
     * The message comes from the current default propagator with "" as the fallback. The cast
     * requires the active propagator to return a String or null; returning a StringBuilder, for
     * example, would throw ClassCastException here.
     */
    public static MobileException wrapper(Throwable throwable) {
        return new MobileException((String) propagate(throwable, ""), throwable);
    }

    public static MobileException wrapper(String message, Throwable throwable) {
        return new MobileException(message, throwable);
    }

    /**
     * Throwing from the private constructor also blocks creating an instance through reflection.
     */
    private ExceptionHelper() {
        throw new IllegalAccessError();
    }

    public static CharSequence propagate(Throwable throwable, CharSequence defaultText) {
        return propagate(throwable, defaultText, getDefault());
    }

    public static CharSequence propagate(Throwable throwable, CharSequence defaultText, Propagator propagator) {
        return propagator.propagate(throwable, defaultText);
    }

    /**
     * The fallback is a new object on each call and is never stored, so the field stays null until
     * setDefault assigns it again.
     */
    public static Propagator getDefault() {
        if (sDefaultExceptionPropagator == null) {
            return new Propagator() {
                @Override
                public CharSequence propagate(Throwable throwable, CharSequence defaultText) {
                    return defaultText;
                }
            };
        }
        return sDefaultExceptionPropagator;
    }

    public static void setDefault(Propagator propagator) {
        sDefaultExceptionPropagator = propagator;
    }

    /**
     * The field is public and static, so setDefault or a direct assignment changes the mapping for
     * every caller of the two-argument propagate.
     */
    public static Propagator sDefaultExceptionPropagator = new Propagator() {
        @Override
        public CharSequence propagate(Throwable throwable, CharSequence defaultText) {
            if (throwable == null) {
                return defaultText;
            }
            // A null or empty message falls back to defaultText, so wrapper(new
            // MobileException("")) ends with the empty default "".
            if (throwable instanceof MobileException) {
                CharSequence message = throwable.getMessage();
                return TextUtils.isEmpty(message) ? defaultText : message;
            }

            if (throwable instanceof UnknownHostException) {
                return "无法连接到服务器.";
            }
            if (throwable instanceof SocketTimeoutException) {
                return "网络状况不佳,请检查您的网络.";
            }
            if (throwable instanceof ConnectException) {
                return "连接服务器超时.";
            }
            // JsonSyntaxException is a subclass of JsonParseException, so it must be tested first.
            // Below that check, syntax errors would get the parse-error text instead of an empty
            // string.
            if (throwable instanceof JsonSyntaxException) {
                return "";
            }
            if (throwable instanceof JsonParseException) {
                return "解析数据异常";
            }

            // Any type not matched above, such as IllegalStateException, yields defaultText
            // unchanged.
            return defaultText;
        }
    };
}
