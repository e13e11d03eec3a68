// Stand-in for OPPO push's com.heytap.mcssdk.mode.SubscribeResult (a vendor SDK no registry serves).
package com.heytap.mcssdk.mode;

/**
 * One tag, alias or account of a subscription answer; this local client makes none.
 */
public class SubscribeResult {
}
