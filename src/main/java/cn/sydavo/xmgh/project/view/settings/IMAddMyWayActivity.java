/*
 * Settings screen for the ways other users may find or add the current user, saved through
 * QDClient. Phone search is kept as searchType in QDLoginInfo, where 0 shows the switch open and 1
 * closed. Each tap sends the opposite value and, on success, flips the icon and saves the new
 * value locally. The group, QR code and card switches share one integer, friendCode, read from the
 * cached user's extData1, using bits 1, 2 and 4; a set bit shows that switch closed. Each request
 * shows the warning dialog, dismisses it in both callbacks, and changes local state only on
 * success.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDStringUtil;
import com.qd.eldanix.activity.QDBaseActivity;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDUtil;

import java.util.HashMap;
import java.util.Map;

public class IMAddMyWayActivity extends QDBaseActivity {
    @BindView(R.id.view_setting_title)
    View viewTitle;
    @BindView(R.id.iv_add_me_by_tel_switch)
    ImageView ivAddMeByTelSwitch;
    @BindView(R.id.iv_add_me_by_card_switch)
    ImageView ivAddMeByCardSwitch;
    @BindView(R.id.iv_add_me_by_group_switch)
    ImageView ivAddMeByGroupSwitch;
    @BindView(R.id.iv_add_me_by_qrcode_switch)
    ImageView ivAddMeByQrCodeSwitch;
    /**
     * Copy of QDLoginInfo's search type, read again at each tap so the toggle always starts from
     * the stored value.
     */
    private int searchType;
    /**
     * Bit set for group (1), QR code (2) and card (4); stays 0 when no cached user is found.
     */
    private int friendCode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, IMAddMyWayActivity.class));
    }

    @OnClick(R.id.ll_add_me_by_tel)
    public void onAddMeByTelSwitch() {
        searchType = QDLoginInfo.getInstance().getSearchType();
        Map<String, String> map = new HashMap<String, String>();
        // Request the opposite of the current value: a stored 1 sends "0", any other value sends
        // "1".
        if (searchType == 1) {
            map.put("search_type", "0");
        } else {
            map.put("search_type", "1");
        }
        getWarningDailog().show();
        QDClient.getInstance().updateSelfInfo(map, new QDResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                getWarningDailog().dismiss();
                // The same test picks the new local value, so searchType and the icon match what
                // was sent.
                if (searchType == 1) {
                    searchType = 0;
                    ivAddMeByTelSwitch.setImageResource(R.mipmap.ic_switch_open);
                } else {
                    searchType = 1;
                    ivAddMeByTelSwitch.setImageResource(R.mipmap.ic_switch_close);
                }

                // Saving locally after success lets the next onCreate show the value the server
                // accepted.
                QDLoginInfo.getInstance().setSearchType(searchType);
                QDLoginInfo.getInstance().save();
            }

            @Override
            public void onError(String errorCode) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context, errorCode);
            }
        });
    }

    @OnClick(R.id.ll_add_me_by_group)
    public void onAddMeByGroupSwitch() {
        // A set bit means the switch is currently closed, so subtracting 1 clears the bit and
        // adding 1 sets it.
        if ((friendCode & 0x0001) != 0) {
            updateSelfInfo(-1);
        } else {
            updateSelfInfo(1);
        }
    }

    /**
     * Parses extData1 of the user matching the logged-in id as the bit set; negative values are
     * reset to 0 so the bit tests start from an empty set.
     */
    private void getFriendCode() {
        QDUser mUser = QDUserHelper.getUserById(QDLanderInfo.getInstance().getId());
        if (mUser != null) {
            friendCode = QDStringUtil.strToInt(mUser.getExtData1());
            if (friendCode < 0) {
                friendCode = 0;
            }
        }
    }

    /**
     * Sends friendCode + modify as extdata1, where modify is plus or minus one bit value. Callers
     * test the bit first, so the addition never carries into another bit: friendCode 5 with the QR
     * bit clear sends 5 + 2 = 7, and a later group tap sends 7 - 1 = 6. friendCode itself changes
     * only in onSuccess, so a failed request leaves the field and the icons unchanged.
     */
    private void updateSelfInfo(final int modify) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("extdata1", String.valueOf(friendCode + modify));
        getWarningDailog().show();
        QDClient.getInstance().updateSelfInfo(map, new QDResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                getWarningDailog().dismiss();
                friendCode = friendCode + modify;
                initSwitch();
            }

            @Override
            public void onError(String errorCode) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context, errorCode);
            }
        });
    }

    /**
     * Maps each bit of friendCode to its icon: a set bit shows the closed image and a clear bit
     * the open one.
     */
    private void initSwitch() {
        if ((friendCode & 0x0001) != 0) {
            ivAddMeByGroupSwitch.setImageResource(R.mipmap.ic_switch_close);
        } else {
            ivAddMeByGroupSwitch.setImageResource(R.mipmap.ic_switch_open);
        }
        if ((friendCode & 0x0002) != 0) {
            ivAddMeByQrCodeSwitch.setImageResource(R.mipmap.ic_switch_close);
        } else {
            ivAddMeByQrCodeSwitch.setImageResource(R.mipmap.ic_switch_open);
        }
        if ((friendCode & 0x0004) != 0) {
            ivAddMeByCardSwitch.setImageResource(R.mipmap.ic_switch_close);
        } else {
            ivAddMeByCardSwitch.setImageResource(R.mipmap.ic_switch_open);
        }
    }

    @OnClick(R.id.ll_add_me_by_qrcode)
    public void onAddMeByQrCodeSwitch() {
        if ((friendCode & 0x0002) != 0) {
            updateSelfInfo(-2);
        } else {
            updateSelfInfo(2);
        }
    }

    @OnClick(R.id.ll_add_me_by_card)
    public void onAddMeByCardSwitch() {
        if ((friendCode & 0x0004) != 0) {
            updateSelfInfo(-4);
        } else {
            updateSelfInfo(4);
        }
    }

    /**
     * setContentView must precede ButterKnife.bind, and getFriendCode must run before initSwitch
     * so the icons reflect the stored bits rather than the default 0.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_me_way);
        ButterKnife.bind(this);
        initTitleView(viewTitle);
        getFriendCode();
        initSwitch();
        if (QDLoginInfo.getInstance().getSearchType() == 0) {
            ivAddMeByTelSwitch.setImageResource(R.mipmap.ic_switch_open);
        } else {
            ivAddMeByTelSwitch.setImageResource(R.mipmap.ic_switch_close);
        }
        tvTitleName.setText("添加我的方式");
    }
}
