/*
 * Returns the one RxBusImpl instance, typed as IBus, to every caller.
 */
package cn.sydavo.xmgh.event;

/**
 * 全局事件总线入口
 */
public class BusProvider {

    public static IBus getBus() {
        return RxBusImpl.get();
    }
}
