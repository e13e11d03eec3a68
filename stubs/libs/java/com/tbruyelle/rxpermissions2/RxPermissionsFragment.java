// Stand-in for RxPermissions 0.9.x (no registry serves it): the headless fragment that asks the
// platform for permissions and hands back its answer.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    interface Callback {
        void onResult(String[] permissions, int[] grantResults);
    }

    private final Map<Integer, Callback> mCallbacks = new HashMap<>();
    private int mNextCode = 42;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    void request(String[] permissions, Callback callback) {
        int requestCode = mNextCode++;
        mCallbacks.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = mCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(permissions, grantResults);
        }
    }
}
