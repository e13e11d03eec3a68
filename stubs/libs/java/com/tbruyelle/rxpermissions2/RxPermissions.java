// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2.RxPermissions; no registry serves
// it): request() emits true once every permission is granted. Permissions the platform already
// grants answer at once; the others are asked for through a headless fragment of the activity,
// which hands back the platform's answer.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final Activity mActivity;
    private boolean mLogging;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                log("request " + missing.size() + " of " + permissions.length + " permissions");
                // With no permissions given at all, this stub emits true at once, while
                // RxPermissions throws an IllegalArgumentException for a request without any
                // permission.
                if (missing.isEmpty()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                fragment().request(missing.toArray(new String[0]), new RxPermissionsFragment.Callback() {
                    @Override
                    public void onResult(String[] asked, int[] grantResults) {
                        boolean granted = grantResults.length == asked.length;
                        for (int result : grantResults) {
                            granted &= result == PackageManager.PERMISSION_GRANTED;
                        }
                        log("granted: " + granted);
                        emitter.onNext(granted);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = mActivity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    private void log(String message) {
        if (mLogging) {
            Log.d(TAG, message);
        }
    }
}
