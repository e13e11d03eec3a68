// Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.common.ErrorCode (a vendor SDK no
// registry serves).
package com.sangfor.ssl.common;

/**
 * Why a login failed.
 */
public enum ErrorCode {
    SF_ERROR_AUTH_PARAM_EMPTY,
    SF_ERROR_CONNECT_VPN_FAILED
}
