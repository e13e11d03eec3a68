// Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.StatusChangedReason (a vendor SDK no
// registry serves).
package com.sangfor.ssl;

/**
 * Why the VPN status changed.
 */
public enum StatusChangedReason {
    LOGIN,
    LOGOUT
}
