/*
 * Immutable option holding a display label, a stored value and an optional attached object, built
 * only through the static create factories. Equality and hashing compare display and value and
 * ignore the attached object. The display label is the text a picker shows for the option.
 */
package cn.sydavo.xmgh.project.widget.form;

import android.text.TextUtils;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.Objects;

/**
 * 表单项数据，表示选项的信息，包括了value、display、extraObject的绑定。
 *
 */
public class Item implements IPickerViewData {

    public final String value;
    public final String display;
    /**
     * Extra payload carried along with the option. It is null when the two-argument factory is
     * used, and it plays no part in equals or hashCode.
     */
    public final Object object;

    private Item(String display, String value) {
        this(display, value, null);
    }

    private Item(String display, String value, Object object) {
        this.value = value;
        this.display = display;
        this.object = object;
    }

    public boolean isEmpty() {
        // True only when both value and display are null or empty, so an item with just one of
        // them set is not empty.
        return TextUtils.isEmpty(value) && TextUtils.isEmpty(display);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Item item = (Item) o;
        // The attached object is left out here, so create("A","1",x) equals create("A","1") and
        // both give the same hash.
        return Objects.equals(display, item.display) &&
                Objects.equals(value, item.value);
    }

    @Override
    public String getPickerViewText() {
        return display;
    }

    @Override
    public int hashCode() {
        return Objects.hash(display, value);
    }

    @Override
    public String toString() {
        return "Item{" +
                "display='" + display + '\'' +
                ", value=" + value +
                '}';
    }

    /**
     * Arguments come display first, then value, which is the reverse of the field declaration
     * order.
     */
    public static Item create(String display, String value) {
        return new Item(display, value);
    }

    public static Item create(String display, String value, Object object) {
        return new Item(display, value, object);
    }
}
