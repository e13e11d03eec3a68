package com.eldanix.base.interfaces;

/**
 * Connection callbacks, taken in through QILoginListener.
 */
public interface QIConnectListener {
}
