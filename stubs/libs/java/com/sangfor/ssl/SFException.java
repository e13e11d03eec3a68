// Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.SFException (a vendor SDK no registry serves).
package com.sangfor.ssl;

public class SFException extends Exception {

    public SFException(String message) {
        super(message);
    }
}
