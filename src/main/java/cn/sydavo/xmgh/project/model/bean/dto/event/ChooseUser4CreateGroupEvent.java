/*
 * Bus event that carries a list of chosen contacts for creating a group and reports tag 0.
 */
package cn.sydavo.xmgh.project.model.bean.dto.event;

import cn.sydavo.xmgh.event.IBus;

import com.qd.eldanix.model.QDContact;

import java.util.List;

public class ChooseUser4CreateGroupEvent extends IBus.AbsEvent{
    public List<QDContact> contacts;

    @Override
    public int getTag() {
        return 0;
    }
}
