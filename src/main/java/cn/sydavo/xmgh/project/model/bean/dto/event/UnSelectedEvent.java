/*
 * Bus event that carries a single model that was deselected. It reports tag 1, like the other
 * selection events.
 */
package cn.sydavo.xmgh.project.model.bean.dto.event;

import cn.sydavo.xmgh.event.IBus;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;

public class UnSelectedEvent extends IBus.AbsEvent {
    public SelectedModel unSelectedModel;

    public UnSelectedEvent(SelectedModel unSelectedModel) {
        this.unSelectedModel = unSelectedModel;
    }

    @Override
    public int getTag() {
        return 1;
    }
}
