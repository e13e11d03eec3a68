/*
 * Builds a new contact group from a name, a set of chosen people and optional remarks. onAdd opens
 * GroupAddActivity with the current selection, and the returned list replaces users and the tag
 * view. onSave checks the input, joins the person ids and hands everything to NewGroupPresenter.
 * The presenter calls saveSuccess once the server accepts the group, and saveSuccess reports
 * RESULT_OK to the caller and closes.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.edittag.EditTag;

import java.util.ArrayList;

public class NewGroupActivity extends StyleToolbarActivity<NewGroupPresenter> {
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.edittag_group)
    EditTag editTagGroup;
    @BindView(R.id.et_remarks)
    EditText etRemarks;

    private static final String EXTRA_USERS = "users";
    /**
     * Request code that onActivityResult matches to recognise the member picker's reply.
     */
    private static final int REQUEST_ADD = 8;
    private ArrayList<SelectedModel> users = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewGroupActivity.class));
    }

    @Override
    public NewGroupPresenter createPresenter() {
        return new NewGroupPresenter();
    }

    @OnClick(R.id.tv_save)
    public void onSave() {
        // The name is trimmed both here and when sent, so a name made only of spaces is refused.
        if (TextUtils.isEmpty(etGroupName.getText().toString().trim())) {
            ToastUtil.showToast("请填写名称");
            return;
        }
        // Ids are joined with commas placed only between entries: people with ids 3, 7 and 12 give
        // "3,7,12".
        StringBuilder personIds = new StringBuilder();
        for (SelectedModel model : users) {
            if (personIds.length() > 0) {
                personIds.append(",");
            }
            personIds.append(model.personId);
        }
        if (TextUtils.isEmpty(personIds.toString())) {
            ToastUtil.showToast("请选择人员");
            return;
        }
        getP().save(etGroupName.getText().toString().trim(), personIds.toString(), etRemarks.getText().toString().trim());
    }

    @OnClick(R.id.iv_add)
    public void onAdd() {
        Intent intent = new Intent(this, GroupAddActivity.class);
        // The selection is passed only when non-empty, under the key selectedUses, while the reply
        // is read under EXTRA_USERS.
        if (users != null && users.size() > 0) {
            intent.putExtra("selectedUses", users);
        }
        startActivityForResult(intent, REQUEST_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK && data != null) {
            users = data.getParcelableArrayListExtra(EXTRA_USERS);
            editTagGroup.setTagList(users);
        }
    }

    public void saveSuccess() {
        ToastUtil.showToast("新建组成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_group;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
