/*
 * Screen whose creation only runs the base activity's onCreate, with no layout or views of its
 * own.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class QDSecretActivity extends QDBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
