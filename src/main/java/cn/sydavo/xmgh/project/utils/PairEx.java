/*
 * A Pair that can serve as a picker-wheel item, showing its first value as text. It is also
 * serializable: writing swaps it for a SerialForm that holds the two values, and reading turns
 * that form back into a PairEx.
 */
package cn.sydavo.xmgh.project.utils;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class PairEx<F, S> extends Pair<F,S> implements Serializable ,IPickerViewData {
    public PairEx(@Nullable F first, @Nullable S second) {
        super(first, second);
    }

    @NonNull
    public static <A, B> PairEx<A,B> wrapper(Pair<A, B> pair) {
        return new PairEx<>(pair.first,pair.second);
    }

    @NonNull
    public static <A, B> PairEx<A, B> create(@Nullable A a, @Nullable B b) {
        return new PairEx<>(a,b);
    }

    @Override
    public String getPickerViewText() {
        // A null first value is shown as the text "null".
        return String.valueOf(first);
    }

    /**
     * Pair is not serializable and has no no-arg constructor, so its values travel in SerialForm.
     */
    private Object writeReplace() {
        return new SerialForm(first, second);
    }

    private static class SerialForm implements Serializable {
        private final Object first;
        private final Object second;

        SerialForm(Object first, Object second) {
            this.first = first;
            this.second = second;
        }

        /**
         * Rebuilds a PairEx on read, so callers get the Pair subtype back; writing succeeds only
         * if both values are themselves serializable.
         */
        private Object readResolve() {
            return new PairEx<>(first, second);
        }
    }
}
