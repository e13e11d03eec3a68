/*
 * Each activity built on this class adds itself to the App instance's activity list after onCreate
 * and removes itself on onDestroy, so the list holds the activities that are currently alive.
 */
package cn.sydavo.xmgh.project.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.sydavo.xmgh.project.App;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstantce().getActivityList().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstantce().getActivityList().remove(this);
    }
}
