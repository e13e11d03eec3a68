/*
 * Edits the user's home area and street address. initData calls doRefresh, and onNotifyDataChange
 * fills the area picker and the detail field from a UserBean, which ChangeAddressPresenter's
 * provider loads. The save menu action reads the province, city, district and street from the area
 * item's object map and passes them, with the typed address, to the presenter's submit. On success
 * the screen returns RESULT_OK and closes.
 */
package cn.sydavo.xmgh.project.view.account;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.AreaBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;

import java.util.Map;

public class ChangeAddressActivity extends EvToolbarActivity<ChangeAddressPresenter, UserBean> {

    @BindView(R.id.iov_area)
    ItemOptionView iovArea;
    @BindView(R.id.iov_address_detail)
    ItemEditView ievDetail;

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Starts from the inherited config and only sets this screen's layout.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_change_address)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(UserBean userBean) {
        // Each item uses the same string as both its display text and its value.
        iovArea.setItem(userBean.juzhudi, userBean.juzhudi);
        ievDetail.setItem(userBean.address, userBean.address);
    }

    @Override
    public ChangeAddressPresenter createPresenter() {
        return new ChangeAddressPresenter();
    }

    private void save() {
        Item item = iovArea.getItem();
        // An empty area item stops the save with a toast.
        if (item.isEmpty()) {
            ToastUtil.showToast(this, "请选择所在地区.");
            return;
        }
        String address = ievDetail.getItem().value;
        Object obj = item.object;
        // If the area item carries no object map, save returns without any message.
        if (obj == null) return;
        // The map is expected to hold the keys province, city, district and street. A missing key
        // gives null, which submit skips.
        Map<String, AreaBean> map = (Map<String, AreaBean>) obj;
        AreaBean province = map.get("province");
        AreaBean city = map.get("city");
        AreaBean district = map.get("district");
        AreaBean street = map.get("street");
        getP().submit(province, city, district, street, address, new LoadingStatusCallback<String>(this) {
            @Override
            public void onSuccess(String msg) {
                ChangeAddressActivity.this.setResult(RESULT_OK);
                ChangeAddressActivity.this.finish();
            }

            @Override
            public void onFail(CharSequence errMsg, Throwable ex) {
                ToastUtil.showToast(ChangeAddressActivity.this.getContext(), errMsg);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                save();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_save;
    }
}
