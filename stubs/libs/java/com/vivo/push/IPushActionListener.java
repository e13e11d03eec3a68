// Stand-in for vivo push's com.vivo.push.IPushActionListener (a vendor SDK no registry serves).
package com.vivo.push;

public interface IPushActionListener {
    /** state 0: done. */
    void onStateChanged(int state);
}
