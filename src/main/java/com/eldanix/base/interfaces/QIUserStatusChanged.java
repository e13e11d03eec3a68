package com.eldanix.base.interfaces;

/**
 * User status callbacks, taken in through QIServiceListener.
 */
public interface QIUserStatusChanged {
}
