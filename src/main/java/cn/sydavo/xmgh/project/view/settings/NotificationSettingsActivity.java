/*
 * Screen with a single checkable row that sets whether notifications are received. It reads the
 * stored choice on start and lets taps toggle the row locally. The choice is saved only when the
 * complete menu action is chosen, after which the screen sets RESULT_OK and closes.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckedTextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

@ContentLayout(R.layout.activity_notify)
public class NotificationSettingsActivity extends StyleToolbarActivity<NotificationSettingsPresenter> {

    @BindView(R.id.ctv_notify)
    CheckedTextView ctvNotify;

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle bundle) {
        // The row shows the stored value once the presenter's read finishes; until then it keeps
        // its initial state.
        getP().isReceiveNotification(new SimpleStatusCallback<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean isReceive) {
                ctvNotify.setChecked(isReceive);
            }
        });
    }

    @Override
    public NotificationSettingsPresenter createPresenter() {
        return new NotificationSettingsPresenter();
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.common_complete;
    }

    @OnClick(R.id.ctv_notify)
    public void onNotify(){
        // Only the view changes here; nothing is stored until the complete action runs.
        ctvNotify.setChecked(!ctvNotify.isChecked());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.action_complete){
            // The current checked state is passed as the desired value. The presenter does nothing
            // when this equals the stored value, and the screen still closes.
            getP().setReceiveNotification(ctvNotify.isChecked(), new LoadingStatusCallback(getContext()) {
                @Override
                public void onSuccess(@Nullable Object data) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
            // Returning true marks the menu event as handled, so the superclass is not called.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
