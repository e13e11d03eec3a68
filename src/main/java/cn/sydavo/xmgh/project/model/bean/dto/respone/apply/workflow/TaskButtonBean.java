/*
 * Groups ActionButton objects into two lists, either of which may be null.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow;

import java.util.List;

public class TaskButtonBean {
    public List<ActionButton> actionButtons;
    public List<ActionButton> viewButtons;
}
