/*
 * Screen with one checkable row that turns a stored boolean, face_switcher in SharedPref, on or
 * off. initData binds the view and shows the saved value, or false when nothing is stored. Each
 * click writes the inverse of the current check state and then updates the row, so the stored flag
 * and the view stay equal.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

public class FaceActivity extends StyleToolbarActivity<IPresent> {

    @BindView(R.id.ctv_face)
    CheckedTextView ctvFace;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FaceActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        boolean isOpen = SharedPref.getInstance().getBoolean("face_switcher", false);
        setFaceSwitcher(isOpen);
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face;
    }

    private void setFaceSwitcher(boolean checked) {
        ctvFace.setChecked(checked);
    }

    @OnClick(R.id.ctv_face)
    public void onFace(View view) {
        // The decision reads the view's state instead of the preference; this works because both
        // are changed together in each branch.
        if (ctvFace.isChecked()) {
            SharedPref.getInstance().putBoolean("face_switcher", false);
            setFaceSwitcher(false);
        } else {
            SharedPref.getInstance().putBoolean("face_switcher", true);
            setFaceSwitcher(true);
        }
    }

}
