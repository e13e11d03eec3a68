// Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.IConstants (a vendor SDK no registry serves).
package com.sangfor.ssl;

public interface IConstants {

    enum VPNStatus {
        VPNONLINE,
        VPNOFFLINE,
        VPNRECONNECTED
    }

    enum VPNMode {
        L3VPN
    }
}
