// Stand-in for WeSwipe's cn.we.swipe.helper.RecoverCallback (no registry serves WeSwipe).
package cn.we.swipe.helper;

/**
 * Told when every open item has slid back.
 */
public interface RecoverCallback {
    void recoverEnd();
}
