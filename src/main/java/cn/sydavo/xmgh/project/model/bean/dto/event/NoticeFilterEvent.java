/*
 * Bus event that carries notice filter criteria. It has named string fields and an open
 * key-to-value map.
 */
package cn.sydavo.xmgh.project.model.bean.dto.event;

import cn.sydavo.xmgh.event.IBus;

import java.util.HashMap;
import java.util.Map;

public class NoticeFilterEvent extends IBus.AbsEvent {
    public String fillStatus;
    public String classify;//公告类型
    public String readStatus;//查阅状态
    public String report;//汇报部门
    public String publicUnit;//发布单位
    public String title;//公告标题
    public String publicDepartment;//公告部门
    public String publicDate;//公告日期
    public Map<String, Object> filterMap;


    /**
     * The map is created here, so a new event always starts with an empty, non-null filterMap that
     * senders can fill directly.
     */
    public NoticeFilterEvent() {
        filterMap = new HashMap<>();
    }

    @Override
    public int getTag() {
        return 0;
    }
}
