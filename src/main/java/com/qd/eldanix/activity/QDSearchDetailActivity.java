/*
 * Activity that runs only its base class's creation step and adds no behavior of its own.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class QDSearchDetailActivity extends QDBaseActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
}
