/*
 * Bus event that reports a change in selection. Each constructor sets a different type constant.
 */
package cn.sydavo.xmgh.project.model.bean.dto.event;

import cn.sydavo.xmgh.event.IBus;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;

import java.util.List;

public class SelectedChangeEvent extends IBus.AbsEvent {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SELECTED = 1;
    public static final int TYPE_UNSELECTED = 2;
    public static final int TYPE_SELECTED_LIST = 3;
    public SelectedModel selectedModel;
    /**
     * Receivers should branch on type. TYPE_SELECTED_LIST fills only selectedModelList, the
     * single-item types fill only selectedModel, and TYPE_NONE fills neither.
     */
    public int type = TYPE_NONE;
    public List<SelectedModel> selectedModelList;

    /**
     * 多选
     * @param selectedModelList
     */
    public SelectedChangeEvent(List<SelectedModel> selectedModelList) {
        // selectedModel stays null in list mode.
        type = TYPE_SELECTED_LIST;
        this.selectedModelList = selectedModelList;
    }

    /**
     * 单选
     * @param selectedModel
     */
    public SelectedChangeEvent(SelectedModel selectedModel, int type) {
        // type is stored as given and not checked. A caller should pass TYPE_SELECTED or
        // TYPE_UNSELECTED, and selectedModelList stays null.
        this.selectedModel = selectedModel;
        this.type = type;
    }

    /**
     * 取消选择，重置数据
     */
    public SelectedChangeEvent() {
        // This repeats the field default. It marks an event that resets the selection and carries
        // no models.
        this.type = TYPE_NONE;
    }

    @Override
    public int getTag() {
        return 1;
    }
}
