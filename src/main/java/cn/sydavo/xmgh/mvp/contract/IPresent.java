/*
 * hasV lets presenter code check for the view before touching it.
 */
package cn.sydavo.xmgh.mvp.contract;

/**
 * Presenter 契约，V 由页面在创建时绑定，销毁时解绑
 */
public interface IPresent<V> {
    void attachV(V view);

    void detachV();

    boolean hasV();
}
