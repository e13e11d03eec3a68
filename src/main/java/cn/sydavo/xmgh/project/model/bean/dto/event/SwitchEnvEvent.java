/*
 * Bus event that tells receivers which environment to switch to. It reports tag 0.
 */
package cn.sydavo.xmgh.project.model.bean.dto.event;

import cn.sydavo.xmgh.event.IBus;

public class SwitchEnvEvent extends IBus.AbsEvent {
    public boolean isInner;

    public SwitchEnvEvent(){
        // A new event defaults to inner, so a sender has to set isInner to false explicitly.
        isInner = true;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
