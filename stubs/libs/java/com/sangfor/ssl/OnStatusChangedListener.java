// Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.OnStatusChangedListener (a vendor SDK no
// registry serves).
package com.sangfor.ssl;

public interface OnStatusChangedListener {
    void onStatusCallback(IConstants.VPNStatus vpnStatus, StatusChangedReason reason);
}
