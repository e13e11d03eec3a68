/*
 * Shows one daily work diary with its author, times, text, remark, attachments, praises and
 * comments, loaded by a presenter built from the id in the starting intent. initData sets up the
 * three lists before doRefresh. Each later load arrives in onNotifyDataChange, which fills the
 * views, splits commentList into praises and comments, and re-evaluates the options menu. Edit
 * rights need two steps: the diary's creator must be the current user, and an asynchronous date
 * check must then return true. Praising and commenting call the presenter and then reload and
 * redraw the diary, while deleting removes only that comment from its list.
 */
package cn.sydavo.xmgh.project.view.diary.daily;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryAttachBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryCommentBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryDailyBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.diary.CommentDialogFragment;
import cn.sydavo.xmgh.project.view.diary.DiaryHelper;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.SimpleDataObserver;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * <p> 描述：工作日报详情
 * <p>
 * {@link com.facebook.drawee.view.SimpleDraweeView sdv_avatar}
 * {@link android.widget.TextView tv_name}
 * {@link android.widget.TextView tv_time}
 * {@link android.widget.CheckedTextView ctv_praise}
 * {@link android.widget.TextView tv_diary_time} 日志时间
 * {@link android.widget.TextView tv_content} 正文
 * {@link android.widget.TextView tv_remark} 备注
 * {@link android.widget.CheckedTextView ctv_praise_num}
 */
public class DiaryDailyDetailActivity extends EvToolbarActivity<DiaryDailyDetailPresenter, DiaryDailyBean> {
    /**
     * Intent extra key for the diary id; startIntent writes it and createPresenter reads it back.
     */
    public static final String EXTRA_ID = "Id";
    /**
     * 编辑 启动请求码
     */
    private static final int REQUEST_MODIFY_FORM = 2065;

    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_diary_time)
    TextView tvDiaryTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ctv_praise)
    CheckedTextView ctvPraise;
    @BindView(R.id.tv_attr_num)
    TextView tvAttrNum;
    @BindView(R.id.attr_recycler)
    RecyclerView attrRecycler;
    @BindView(R.id.ctv_praise_num)
    CheckedTextView ctvPraiseNum;
    @BindView(R.id.praise_recycler)
    RecyclerView praiseRecycler;
    @BindView(R.id.comment_recycler)
    RecyclerView commentRecycler;

    /**
     * Last loaded diary, null until the first load; onPrepareOptionsMenu uses it to hide the whole
     * menu and to decide the view-other item.
     */
    private DiaryDailyBean diaryDailyBean;
    /**
     * 是否可以编辑
     */
    boolean canEditableFlag = false;

    public static void start(@NonNull Context context, String id) {
        context.startActivity(startIntent(context, id));
    }

    /**
     * Builds the intent without starting it, so callers can use startActivityForResult; start
     * wraps it for a plain launch.
     */
    public static Intent startIntent(@NonNull Context context, String id) {
        Intent intent = new Intent(context, DiaryDailyDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Copies the base config, turns on retry and sets this screen's layout.
        return super.getConfig()
                .newBuilder()
                .setRetryAble(true)
                .setContentView(R.layout.activity_diary_daily_detail)
                .build();
    }

    @Override
    public void initData(Bundle state) {
        // The adapters must exist before doRefresh, because onNotifyDataChange casts each
        // RecyclerView's adapter and fills it.
        initAttrRecycler();
        initPraiseRecycler();
        initCommentRecycler();
        doRefresh();
    }

    private void initAttrRecycler() {
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        attrRecycler.addItemDecoration(decoration);
        // Scrolling is turned off in both directions, so the list never scrolls by itself; the
        // praise and comment lists do the same.
        attrRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Each row shows a file-type icon chosen from the file name, the name itself and the
        // attachment's note.
        final CommonRecyclerAdapter<DiaryAttachBean> adapter = new CommonRecyclerAdapter<DiaryAttachBean>(getContext(), R.layout.layout_diary_attr_item) {
            @Override
            protected void convert(ViewHolder helper, DiaryAttachBean item, int position) {
                helper.delegate().setImageResource(R.id.iv_icon, FileExtUtl.getFileTypeCover(item.name));
                helper.delegate().setText(R.id.tv_file_name, item.name);
                helper.delegate().setText(R.id.tv_remark, item.note);
                String str = "";
                helper.delegate().setText(R.id.tv_file_size, str);
                helper.delegate().setVisible(R.id.tv_file_size, !TextUtils.isEmpty(str));
            }
        };
        // Every data change rewrites the count label; for example, three attachments give 共3个.
        adapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                tvAttrNum.setText(String.format("共%d个", adapter.getItemCount()));
            }
        });
        attrRecycler.setAdapter(adapter);
        ItemClickSupport.addTo(attrRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, View view, int position) {
                // Opens the tapped attachment through FileExtUtl, using its name and stored path.
                final DiaryAttachBean item = adapter.getItem(position);
                FileExtUtl.viewAttr(getContext(), item.name, item.filesavingpath);
            }
        });
    }

    private void initPraiseRecycler() {
        // Eight avatars per row; for example, ten praises lay out as two rows, eight then two.
        praiseRecycler.setLayoutManager(new GridLayoutManager(getContext(), 8) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        final CommonRecyclerAdapter<DiaryCommentBean> adapter = new CommonRecyclerAdapter<DiaryCommentBean>(getContext(), R.layout.layout_diary_praise_item) {
            @Override
            protected void convert(ViewHolder helper, DiaryCommentBean item, int position) {
                // Only the praiser's avatar is shown, loaded by the creator's name.
                PictureHelper.loadPortrait((SimpleDraweeView) helper.getView(R.id.sdv_icon), item.createName, "");
            }
        };
        adapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                // On each data change the count is shown with 人, for example 5人, and both praise
                // views are checked when DiaryHelper finds the current user's id among the
                // praises.
                List<DiaryCommentBean> data = adapter.getDatas();
                ctvPraiseNum.setText(String.format("%d人", adapter.getItemCount()));
                boolean praised = DiaryHelper.isContainById(data, AccountProvider.getUserIdByImmediate());
                ctvPraise.setChecked(praised);
                ctvPraiseNum.setChecked(praised);
            }
        });
        praiseRecycler.setAdapter(adapter);
    }

    private void initCommentRecycler() {
        commentRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        commentRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Each comment row shows avatar, name, text and time; deletion goes through a confirmation
        // dialog.
        final CommonRecyclerAdapter<DiaryCommentBean> adapter = new CommonRecyclerAdapter<DiaryCommentBean>(getContext(), R.layout.layout_diary_comment_item) {
            @Override
            protected void convert(ViewHolder helper, DiaryCommentBean item, final int position) {
                PictureHelper.loadPortrait((SimpleDraweeView) helper.getView(R.id.sdv_avatar), item.createName, "");
                helper.delegate().setText(R.id.tv_name, item.createName);
                helper.delegate().setText(R.id.tv_comnent, item.phraiseContent);
                helper.delegate().setText(R.id.tv_time, item.createTime);
                // 删除权限
                final String userId = AccountProvider.getUserIdByImmediate();
                helper.delegate().setVisible(R.id.tv_delete, TextUtils.equals(item.creater, userId));
                helper.delegate().setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteCommentDialog(item);
                    }
                });
            }
        };
        commentRecycler.setAdapter(adapter);
    }

    @Override
    protected DiaryDailyDetailPresenter createPresenter() {
        // The presenter keeps this id for the detail load, commenting and praising.
        String id = getIntent().getStringExtra(EXTRA_ID);
        return new DiaryDailyDetailPresenter(id);
    }

    private void showDeleteCommentDialog(final DiaryCommentBean item) {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确定要删除该条评论?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On success the comment is removed from the adapter directly, without
                        // reloading the diary.
                        getP().deleteComment(item.id, new LoadingStatusCallback<String>(getContext()) {
                            @Override
                            public void onSuccess(String data) {
                                ((CommonRecyclerAdapter) commentRecycler.getAdapter()).removeData(item);
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void onNotifyDataChange(final DiaryDailyBean obj) {
        // Stored before the menu is invalidated, so onPrepareOptionsMenu sees the new bean; the
        // lists are then filled, which fires their observers and updates the counts and praise
        // state.
        diaryDailyBean = obj;
        supportInvalidateOptionsMenu();
        PictureHelper.loadPortrait(sdvAvatar, obj.createName, "");
        tvName.setText(obj.createName);
        tvTime.setText(obj.createTime);
        tvDiaryTime.setText(obj.dateReport);
        tvContent.setText(obj.content);
        tvRemark.setText(obj.note);

        // attribute
        ((CommonRecyclerAdapter) attrRecycler.getAdapter()).setData(obj.attachments);
        // praise
        ((CommonRecyclerAdapter) praiseRecycler.getAdapter()).setData(DiaryHelper.filterPraise(obj.commentList));
        // comment
        ((CommonRecyclerAdapter) commentRecycler.getAdapter()).setData(DiaryHelper.filterComment(obj.commentList));

        // 只允许自己编辑
        if (TextUtils.equals(obj.creater, AccountProvider.getUserIdByImmediate())) {
            // Only the creator reaches this check. The answer arrives after the first menu pass,
            // so the menu is invalidated again once canEditableFlag is set, with a null answer
            // counting as false.
            getP().validDailyTime(obj.dateReport, new SimpleStatusCallback<Boolean>() {
                @Override
                public void onSuccess(@Nullable Boolean data) {
                    canEditableFlag = (null != data && data);
                    // 更新菜单项
                    supportInvalidateOptionsMenu();
                }
            });
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Modify needs both the edit flag and the update permission from MenuProvider; share and
        // view-all need only their permissions.
        menu.findItem(R.id.action_modify)
                .setVisible(canEditableFlag && MenuProvider.get().containsButtonByProtocol("workbench/workDiary/daily/detail/update"));
        MenuItem shareItem = menu.findItem(R.id.action_share);
        shareItem.setVisible(MenuProvider.get().containsButtonByProtocol("workbench/workDiary/daily/detail/share"));
        MenuItem catOtherItem = menu.findItem(R.id.action_cat_other);
        // View-other is offered only when a diary is loaded and was written by someone else.
        catOtherItem.setVisible(null != diaryDailyBean
                // 不是自己
                && !TextUtils.equals(diaryDailyBean.creater, AccountProvider.getUserIdByImmediate())
                && MenuProvider.get().containsButtonByProtocol("workbench/workDiary/daily/detail/catOnly"));
        MenuItem catAllItem = menu.findItem(R.id.action_cat_all);
        catAllItem.setVisible(MenuProvider.get().containsButtonByProtocol("workbench/workDiary/daily/detail/catAll"));
        // Returning false until a diary is loaded keeps the whole menu from showing.
        return this.diaryDailyBean != null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_modify: {// 修改
                // This item is visible only after canEditableFlag is set, which happens only after
                // a diary is loaded, so diaryDailyBean is present here.
                Intent intent = DiaryDailyFormActivity.startIntent(getContext(), diaryDailyBean.id);
                startActivityForResult(intent, REQUEST_MODIFY_FORM);
                return true;
            }
            case R.id.action_share:// 分享
                if (null == diaryDailyBean) {
                    return true;
                }
                IMProvider.shareDiaryDaily(getContext(), diaryDailyBean);
                return true;
            // Opens the records of this diary's creator; the item is visible only for a loaded
            // diary.
            case R.id.action_cat_other:
                // 查看他的日志
                DiaryDailyRecordsActivity.start(this, diaryDailyBean.creater);
                return true;
            case R.id.action_cat_all:
                // 查看全部
                DiaryDailyRecordsActivity.start(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_MODIFY_FORM:
                // After a successful edit the diary is reloaded and RESULT_OK is passed on to the
                // screen that started this one; returning here skips the superclass for this
                // request code.
                if (resultCode == Activity.RESULT_OK) {
                    // 刷新
                    doRefresh();
                    setResult(Activity.RESULT_OK);
                }
                return;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 弹出评论输入框
     */
    @OnClick(R.id.tv_comment)
    public void showCommentDialog() {
        // Opens the comment input, which reports back through CommentFragment.submit.
        CommentFragment.show(getSupportFragmentManager());
    }

    /**
     * 发表评论
     */
    public static class CommentFragment extends CommentDialogFragment {
        public static void show(FragmentManager manager) {
            CommentFragment fragment = new CommentFragment();
            fragment.show(manager, "CommentDialogFragment");
        }

        /**
         * Passes the text to the host activity's submitComment, along with the fragment itself so
         * it can be dismissed after success; the host must be a DiaryDailyDetailActivity.
         */
        @Override
        public void submit(String comment) {
            ((DiaryDailyDetailActivity) getActivity()).submitComment(this, comment);
        }
    }

    @OnClick(R.id.ctv_praise)
    public void praiseReport() {
        // The checked state before the request only chooses the presenter's failure text; the same
        // request is sent whether praising or unpraising.
        final boolean checked = ctvPraise.isChecked();
        getP().praiseReport(checked, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String data) {
                // 刷新
                getP().refresh(new SimpleStatusCallback<DiaryDailyBean>() {
                    @Override
                    public void onSuccess(@Nullable DiaryDailyBean data) {
                        if (data != null) {
                            // 重绘
                            onNotifyDataChange(data);
                        }
                    }
                });
            }
        });
    }

    private void submitComment(final DialogFragment dialogFragment, String comment) {
        getP().submitComment(comment, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String data) {
                // The dialog closes only after the server accepts the comment; on failure it stays
                // open.
                dialogFragment.dismiss();
                // 刷新
                getP().refresh(new SimpleStatusCallback<DiaryDailyBean>() {
                    @Override
                    public void onSuccess(@Nullable DiaryDailyBean data) {
                        if (data != null) {
                            // 重绘
                            onNotifyDataChange(data);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getOptionsMenuId() {
        // Menu for this screen; onPrepareOptionsMenu shows or hides its items.
        return R.menu.diary_daily_detail;
    }
}
