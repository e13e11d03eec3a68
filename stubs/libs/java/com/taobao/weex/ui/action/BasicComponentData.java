// Stand-in for the Weex SDK's com.taobao.weex.ui.action.BasicComponentData (no registry serves
// Weex): what a page says of one of its components: its ref, type, parent and attributes.
package com.taobao.weex.ui.action;

import java.util.HashMap;
import java.util.Map;

public class BasicComponentData {
    public final String mRef;
    public final String mComponentType;
    public final String mParentRef;
    private final Map<String, Object> mAttrs = new HashMap<>();

    public BasicComponentData(String ref, String componentType, String parentRef) {
        mRef = ref;
        mComponentType = componentType;
        mParentRef = parentRef;
    }

    public Map<String, Object> getAttrs() {
        return mAttrs;
    }
}
