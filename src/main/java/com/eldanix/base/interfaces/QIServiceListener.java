/*
 * Joins six listener interfaces into one and adds a lost-connection callback, so a single object
 * receives all their events.
 */
package com.eldanix.base.interfaces;

public interface QIServiceListener extends QILoginListener, QIMsgListener, QIOrganization, QIGMsgListener, QISelfData, QIUserStatusChanged {

    void onLostConnection();
}
