/*
 * Shows one contact's details and lets the viewer dial the contact's numbers, open the contact's
 * organisation info, or start a one-to-one chat. The user id travels in the launching intent;
 * AddressDetailPresenter fetches a list of detail records for it, and onNotifyDataChange copies
 * the first record into the views. It also caches the phone numbers and the list for the click
 * handlers. Click handlers are wired by the ButterKnife binding class, and the edit menu appears
 * only when the contact is the signed-in account.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressUserDetailResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.account.MineProfileActivity;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.im.PersonChatActivity;
import cn.sydavo.xmgh.project.widget.AttachView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDLinkmanHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDUtil;

import java.util.ArrayList;

public class AddressDetailActivity extends EvToolbarActivity<AddressDetailPresenter, ArrayList<AddressUserDetailResponse>> {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.attachView_im)
    AttachView attachViewIm;
    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    /**
     * Copy of the last loaded landline number, read by callPhone; null until the first load fills
     * it.
     */
    private String phone;
    /**
     * Copy of the last loaded mobile number, read by showMobile; null until the first load fills
     * it.
     */
    private String mobile;
    /**
     * Whole list from the last load, handed unchanged to AddressOrgInfoActivity; null until data
     * arrives.
     */
    private ArrayList<AddressUserDetailResponse> addressUserDetailResponses;

    private static final String EXTRA_ID = "id";

    /**
     * The user id is read back by getAddressUserId for the presenter, the menu and the chat check, so it
     * must be set here.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, AddressDetailActivity.class);
        intent.putExtra(EXTRA_ID, userId);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The screen has no cached content, so it requests a load as soon as it is created.
        doRefresh();
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Retry is enabled so a failed detail request can be repeated from the screen.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_address_detail)
                .setRetryAble(true)
                .build();
    }

    @Override
    public AddressDetailPresenter createPresenter() {
        // The presenter captures the id once at creation, so it always loads the contact the
        // activity was started for.
        return new AddressDetailPresenter(getAddressUserId());
    }

    public String getAddressUserId() {
        return getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    public int getOptionsMenuId() {
        String accountId = AccountProvider.getUserIdByImmediate();
        String userId = getIntent().getStringExtra(EXTRA_ID);
        // The edit menu is offered only when the viewed contact is the signed-in account; for
        // anyone else this returns 0.
        return userId.equals(accountId) ? R.menu.comom_edit_address : 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit: {
                // Editing goes to the user's own profile screen, which matches the menu only being
                // shown for one's own entry.
                MineProfileActivity.start(getContext());
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.tv_unit)
    public void toOrgInfo() {
        // Passes whatever list was last delivered, which is still null if the unit is tapped
        // before the first load completes.
        AddressOrgInfoActivity.start(this, addressUserDetailResponses);
    }

    @OnClick(R.id.tv_telephone)
    public void callPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call-placing
        // permission is needed; an empty or missing number does nothing.
        if (!TextUtils.isEmpty(phone)) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + phone));
            startActivity(callIntent);
        }

    }

    @OnClick(R.id.attachView_im)
    public void onAttachViewIm() {
        String id = getAddressUserId();
        // Starting a chat with oneself is refused: if the contact id equals the logged-in chat
        // user's id, a toast is shown and nothing opens.
        if (TextUtils.equals(id, QDLanderInfo.getInstance().getId())) {
            QDUtil.showToast(this, "不运行对直接发起会话");
            return;
        }
        QDUser user = QDUserHelper.getUserById(id);
        boolean isFriend = QDFriendHelper.isFriend(id);
        QDLinkmanHelper.isLinkman(id);
        // The contact must exist in the local chat user store; otherwise a toast is shown and no
        // chat opens.
        if (user == null) {
            ToastUtil.showToast("查无此人");
            return;
        }
        // with client permission 512, non-friends of a lower level may not be chatted with
        if (QDUtil.isHaveClientAce(512) && !isFriend && user.getLevel() < QDLanderInfo.getInstance().getLevel()) {
            ToastUtil.showToast(R.string.user_detail_no_permission_chat);
            return;
        }
        // The chat screen gets the contact id as chatId, and isUser=true marks it as a
        // person-to-person chat.
        Intent intent = new Intent(this, PersonChatActivity.class);
        intent.putExtra("chatId", id);
        intent.putExtra("isUser", true);
        startActivity(intent);

    }

    @OnClick(R.id.tv_mobile)
    public void showMobile() {
        if (!TextUtils.isEmpty(mobile)) {
            Intent i = new Intent(Intent.ACTION_DIAL);
            i.setData(Uri.parse("tel:" + mobile));
            startActivity(i);
        }

    }

    @Override
    public void onNotifyDataChange(ArrayList<AddressUserDetailResponse> response) {
        addressUserDetailResponses = response;
        // Only the first record is displayed; an empty list leaves the views as they were, though
        // the empty list is still stored for toOrgInfo.
        if (response.size() > 0) {
            AddressUserDetailResponse addressUserDetailResponse = response.get(0);
            sdvAvatar.setImageURI(addressUserDetailResponse.avatar);
            tvName.setText(addressUserDetailResponse.fullName);
            tvUnit.setText(addressUserDetailResponse.bigDepartmentName);
            tvDepartment.setText(addressUserDetailResponse.departmentName);
            tvTelephone.setText(addressUserDetailResponse.phone);
            // The number is kept beside the text view so the dial handlers do not read it back
            // from the view.
            phone = addressUserDetailResponse.phone;
            tvMobile.setText(addressUserDetailResponse.mobile);
            mobile = addressUserDetailResponse.mobile;
            tvEmail.setText(addressUserDetailResponse.email);
            tvPosition.setText(addressUserDetailResponse.job);
            tvLevel.setText(addressUserDetailResponse.jobRank);
            tvStatus.setText(addressUserDetailResponse.politics);
        }
    }
}
