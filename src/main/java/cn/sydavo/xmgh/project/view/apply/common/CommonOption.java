/*
 * Option that also carries a string value, saved to and restored from a Bundle under the "value"
 * key next to what Option itself stores.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class CommonOption extends Option {
    public String value;

    public CommonOption(Bundle bundle) {
        super(bundle);
        this.value = bundle.getString("value");
    }

    public CommonOption(int index, String title, String value) {
        super(index, title);
        this.value = value;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("value", this.value);
        return bundle;
    }

    /**
     * Equality needs value, index and title to all match; TextUtils.equals treats two null strings
     * as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof CommonOption) {
            CommonOption anotherOption = (CommonOption) obj;
            return TextUtils.equals(anotherOption.value, value) && anotherOption.index == index && TextUtils.equals(anotherOption.title, title);
        }
        return false;
    }
}
