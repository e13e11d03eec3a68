/*
 * A fragment that filters a contact list, passed in its arguments, by name, or replaces the list
 * with the members of a tapped label, and lets the user tick rows before confirming. searchResult
 * is the shared state: doSearch and getLabelDetail clear and refill it, the adapter shows it,
 * convert reads neighbouring rows from it, and the confirm button posts it in a
 * ChooseUser4CreateGroupEvent over RxBus and then finishes the activity. Selection is stored in
 * each QDContact's isSelected flag. Filtering by name reuses the objects in contactList, so ticks
 * survive a new query. A back press posts Boolean true on EventBus, and onSubscribe receives it
 * and finishes the activity.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;

import cn.sydavo.xmgh.event.RxBusImpl;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.OnBackPressedListener;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.LabelBean;
import cn.sydavo.xmgh.project.model.bean.dto.event.ChooseUser4CreateGroupEvent;
import cn.sydavo.xmgh.project.utils.JsonUtil;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.manager.QDFriendManager;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.model.QDChatModel;
import com.qd.eldanix.model.QDContact;
import com.qd.eldanix.util.QDContactUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchFragment4CreateGroup extends RvLazyFragment<Search4CreateGroupPresenter, List<QDContact>> implements Searchable, OnBackPressedListener,
        ItemClickSupport.OnItemClickListener {

    /**
     * Search type codes, read from the searchType argument and handed to the presenter; in this
     * class they only choose the hint text of the search box.
     */
    public static final int SEARCH_TYPE_CONVERSATION = 101;
    public static final int SEARCH_TYPE_USER = 102;
    public static final int SEARCH_TYPE_GROUP = 103;
    public static final int SEARCH_TYPE_MORE_USER = 104;
    public static final int SEARCH_TYPE_MORE_PERSONAL_MSG = 105;
    public static final int SEARCH_TYPE_MORE_GROUP_MSG = 106;
    public static final int SEARCH_TYPE_PERSONAL_HISTORY = 107;
    public static final int SEARCH_TYPE_GROUP_HISTORY = 108;
    public static final int SEARCH_TYPE_GROUP_MEMBER = 109;
    public static final int SEARCH_TYPE_MORE_GROUP = 110;
    public static final int SEARCH_TYPE_REMOTE = 110;

    private SearchView searchView;
    private int type;
    /**
     * Full candidate list from the contact argument; doSearch only reads it, copying matches into
     * searchResult.
     */
    private ArrayList<QDContact> contactList = new ArrayList<>();
    /**
     * Same instance throughout: the adapter's data, the payload of the confirm event and the list
     * convert reads neighbours from.
     */
    private ArrayList<QDContact> searchResult = new ArrayList<>();
    private QDAlertView alertView;
    private QDMessage message;
    private String chatId;
    private String groupId;
    /**
     * Last query, from the searchText argument, the debounced text watcher or search().
     */
    String searchText = "";
    private int mode;
    private String searchTitle;
    private boolean isRemote;

    /**
     * Starts SearchProxyActivity hosting this fragment class, with an empty title.
     */
    public static void toSearch(Context context, Bundle bundle) {
        context.startActivity(toSearchIntent(context, bundle));
    }

    public static void toSearch(Context context, String searchTitle, Bundle bundle) {
        context.startActivity(toSearchIntent(context, searchTitle, bundle));
    }

    public static Intent toSearchIntent(Context context, Bundle bundle) {
        // The bundle carries keys such as searchType, searchText and contact that initData and
        // createPresenter read back.
        return SearchProxyActivity.startIntent(context, SearchFragment4CreateGroup.class, "", bundle);
    }

    public static Intent toSearchIntent(Context context, String searchTitle, Bundle bundle) {
        return SearchProxyActivity.startIntent(context, SearchFragment4CreateGroup.class, searchTitle, bundle);
    }

    /**
     * An empty bundle keeps getArguments() non-null, so every key read later gets its default
     * value.
     */
    public static SearchFragment4CreateGroup newInstance() {
        Bundle args = new Bundle();
        SearchFragment4CreateGroup fragment = new SearchFragment4CreateGroup();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Same config as the base class, with retry turned on.
        return super.getConfig().newBuilder().setRetryAble(true).build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mode = getArguments().getInt("contactMode", 0);
        message = getArguments().getParcelable("message");
        messageList=getArguments().getParcelableArrayList("messageList");
        searchText = getArguments().getString("searchText");
        searchTitle = getArguments().getString("searchTitle");
        contactList = getArguments().getParcelableArrayList("contact");
        // The hint depends on type, which createPresenter reads from the searchType argument. Any
        // code not listed falls to the plain user-name hint.
        if (searchView != null) {
            EditText editText = searchView.getEditText();
            switch (type) {
                case SEARCH_TYPE_GROUP:
                    editText.setHint("搜索群名称");
                    break;
                case SEARCH_TYPE_PERSONAL_HISTORY:
                case SEARCH_TYPE_GROUP_HISTORY:
                case SEARCH_TYPE_MORE_PERSONAL_MSG:
                case SEARCH_TYPE_MORE_GROUP_MSG:
                    editText.setHint("搜索聊天记录");
                    break;
                case SEARCH_TYPE_USER:
                    editText.setHint("搜索用户名/简拼/手机号");
                    break;
                default:
                    editText.setHint("搜索用户名");
            }
        }
        // Clears the list widget's status views before any result is shown.
        getEasyRecyclerView().hideAll();
        // A preset query is written into the box with the caret at its end and run at once. For
        // example, searchText "Li" sets the selection to 2.
        if (!TextUtils.isEmpty(searchText) && searchView != null) {
            EditText editText = searchView.getEditText();
            editText.setText(searchText);
            editText.setSelection(searchText.length());
            doSearch(searchText);
        }
        // skipInitialValue drops the emission for the text already in the box, so the preset query
        // is not searched twice. The 600 ms debounce runs a search only after typing pauses for
        // that long.
        if (!isRemote && searchView != null) {
            RxTextView.afterTextChangeEvents(searchView.getEditText())
                    .skipInitialValue()
                    .debounce(600, TimeUnit.MILLISECONDS)
                    .compose(RxUtil.applyComputationAndMain())
                    .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                        @Override
                        public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                            searchText = textViewAfterTextChangeEvent.editable().toString();
                            doSearch(searchText);
                        }
                    });
        }
        // Registered here and unregistered in onDestroyViewLazy; it lets onSubscribe receive the
        // Boolean posted by onBackPressed.
        EventBus.getDefault().register(this);
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(this);
        // Posted so it runs after the current layout pass. It relabels the host activity's
        // tv_cancel view as the confirm button.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                if (SearchFragment4CreateGroup.this.getActivity() != null) {
                    TextView tvCancel = (TextView) SearchFragment4CreateGroup.this.getActivity().findViewById(R.id.tv_cancel);
                    tvCancel.setText("确定");
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The event carries the whole current result list, selected and
                            // unselected rows alike, and the receiver reads isSelected on each
                            // contact.
                            ChooseUser4CreateGroupEvent event = new ChooseUser4CreateGroupEvent();
                            event.contacts = searchResult;
                            RxBusImpl.get().post(event);
                            SearchFragment4CreateGroup.this.getActivity().finish();
                        }
                    });
                }
            }
        });

        // These views must be found before getLabelList, because its success callback shows or
        // hides them.
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.tag_flowlayout);
        tvFilterLabelTip = (TextView) findViewById(R.id.tv_filter_label_tip);
        // 获取标签列表
        getLabelList();
    }

    /**
     * Loads the label list. An unparsable or empty result hides the tip and the tag area.
     * Otherwise it shows one tag per label, and tapping a tag loads that label's members.
     */
    private void getLabelList() {
        QDFriendManager.getInstance().getLabelList(new QDResultCallBack<String>() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String result) {
                List<LabelBean> labelBeans = JsonUtil.parseToList(result, LabelBean.class);
                if (labelBeans == null || labelBeans.size() == 0) {
                    tvFilterLabelTip.setVisibility(View.GONE);
                    tagFlowLayout.setVisibility(View.GONE);
                    return;
                } else {
                    tvFilterLabelTip.setVisibility(View.VISIBLE);
                    tagFlowLayout.setVisibility(View.VISIBLE);
                }
                TagAdapter tagAdapter = new TagAdapter<LabelBean>(labelBeans) {

                    @Override
                    public View getView(FlowLayout parent, int position, final LabelBean bean) {
                        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_label_flow, tagFlowLayout, false);
                        TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
                        tvName.setText(bean.getName());
                        tvName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getLabelDetail(bean);
                            }
                        });
                        return inflate;
                    }
                };
                tagFlowLayout.setAdapter(tagAdapter);
            }
        });
    }

    /**
     * Replaces the rows with the label's members. The contacts are built here from JSON, so they
     * are not the objects in contactList and a later name search will not show their ticks.
     */
    private void getLabelDetail(LabelBean bean) {
        QDFriendManager.getInstance().getLabelDetail(bean.getId(), new QDResultCallBack<String>() {
            @Override
            public void onError(String error) {
                // Failures only show the error text as a toast, and the current rows stay as they
                // are.
                QDUtil.showToast(context, error);
            }

            @Override
            public void onSuccess(String result) {
                JsonArray jsonArray = QDGson.getGson().fromJson(result, JsonArray.class);
                searchResult.clear();

                // Each element must have id, name and avatar keys. Every contact is typed as a
                // user.
                for (JsonElement jsonElement : jsonArray) {
                    QDContact contact = new QDContact();
                    contact.setId(jsonElement.getAsJsonObject().get("id").getAsString());
                    contact.setName(jsonElement.getAsJsonObject().get("name").getAsString());
                    contact.setIcon(jsonElement.getAsJsonObject().get("avatar").getAsString());
                    contact.setType(QDContactUtil.TYPE_USER);
                    searchResult.add(contact);
                }
                // Reattaches the adapter before handing it the refilled list, the same steps
                // doSearch takes.
                getRecyclerView().setAdapter(getAdapter());
                ((CommonRecyclerAdapter<QDContact>) getAdapter()).setData(searchResult);
            }
        });
    }

    /**
     * Assigned in initData and used by the label callbacks.
     */
    TagFlowLayout tagFlowLayout;
    TextView tvFilterLabelTip;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Binds one contact row: letter header, divider, portrait, name and tick icon.
        CommonRecyclerAdapter<QDContact> adapter = new CommonRecyclerAdapter<QDContact>(getContext(), R.layout.item_im_contact_friend_4_create_group) {
            @Override
            protected void convert(ViewHolder holder, QDContact entity, int position) {
                // A letter header starts each run of equal funcName, compared with searchResult at
                // position - 1. For example, funcNames A, A, B put headers on rows 0 and 2.
                if (!TextUtils.isEmpty(entity.getFuncName()) && (position == 0 || !TextUtils.equals(entity.getFuncName(), searchResult.get(position - 1).getFuncName()))) {
                    holder.delegate().setVisibility(R.id.tv_item_index, View.VISIBLE);
                    holder.delegate().setText(R.id.tv_item_index, QDUtil.getInitial(entity.getFuncName().toUpperCase()));
                } else {
                    holder.delegate().setVisibility(R.id.tv_item_index, View.GONE);
                }
                // A divider appears only when the next row has the same non-empty funcName. For
                // funcNames A, A, B, row 0 shows it, row 1 hides it, and row 2 is last.
                if (TextUtils.isEmpty(entity.getFuncName()) || position == searchResult.size() - 1 || !TextUtils.equals(entity.getFuncName(), searchResult.get(position + 1).getFuncName())) {
                    holder.delegate().setVisibility(R.id.iv_item_line, View.GONE);
                } else {
                    holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                }
                //最后一条都显示线
                if (position == getCount() - 1) {
                    holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                }

                PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_item_icon), entity.getName(), entity.getIcon());
                holder.delegate().setText(R.id.tv_item_name, entity.getName());
                // The tick icon is always shown, and isSelected picks the filled or empty circle.
                holder.delegate().setVisibility(R.id.iv_item_check, View.VISIBLE);
                if (entity.isSelected) {
                    holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_selected);
                } else {
                    holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_unselected);
                }
            }
        };
        return adapter;
    }

    @Override
    protected Search4CreateGroupPresenter createPresenter() {
        // searchType defaults to 101 (SEARCH_TYPE_CONVERSATION). type is kept in a field because
        // initData picks the hint from it.
        type = getArguments().getInt("searchType", 101);
        isRemote = getArguments().getBoolean("isRemote", false);
        chatId = getArguments().getString("chatId");
        groupId = getArguments().getString("groupId");
        Search4CreateGroupPresenter p = new Search4CreateGroupPresenter(type, isRemote);
        p.setChatId(chatId);
        p.setGroupId(groupId);
        return p;
    }

    /**
     * Presenter results go into the adapter's own data, cleared first when isClear is true.
     * searchResult is not touched.
     */
    @Override
    public void onNotifyDataChange(boolean isClear, List<QDContact> result) {
        CommonRecyclerAdapter<QDContact> adapter = (CommonRecyclerAdapter<QDContact>) getAdapter();
        if (isClear) {
            adapter.clear();
        }
        adapter.appendData(result);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_group_search_user_layout;
    }

    @Override
    public void onBind(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * Entry point for the search view. It stores the query and runs the same local filter as
     * typing.
     */
    @Override
    public void search(CharSequence query) {
        searchText = query.toString();
        doSearch(query.toString());
    }

    /**
     * Keeps contacts whose name contains the trimmed query, with case mattering. Query " Li "
     * matches "Li Wei" but not "lina", and an empty query keeps every contact.
     */
    private void doSearch(String trim) {
        searchResult.clear();
        for (QDContact contact : contactList) {
            if (contact.getName().contains(trim.trim())) {
                searchResult.add(contact);
            }
        }
        // Each search resets the adapter on the RecyclerView before setting the new data.
        getRecyclerView().setAdapter(getAdapter());
        ((CommonRecyclerAdapter<QDContact>) getAdapter()).setData(searchResult);
    }

    /**
     * Returns true so the host does not handle the back press itself. onSubscribe finishes the
     * activity when the posted Boolean arrives.
     */
    @Override
    public boolean onBackPressed() {
        EventBus.getDefault().post(true);
        return true;
    }

    /**
     * Flips the tapped row's selection flag. The position indexes searchResult, the list the
     * adapter was given.
     */
    @Override
    public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
        searchResult.get(position).isSelected = !searchResult.get(position).isSelected;
        // A full refresh redraws every row, including the tapped row's tick icon.
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Opens a user's detail page for userId.
     */
    private void toPersonDetail(String userId) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    /**
     * The chat screen receives the user id as chatId and the time to position at as messageTime.
     */
    private void toPersonChat(String userId, long lastOpenChatTime) {
        Intent intent = new Intent(context, PersonChatActivity.class);
        intent.putExtra("chatId", userId);
        intent.putExtra("messageTime", lastOpenChatTime);
        startActivity(intent);
    }

    /**
     * Opens a group chat with the group id as chatId and the time to position at as messageTime.
     */
    private void toGroupChat(String groupId, long lastOpenChatTime) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("chatId", groupId);
        intent.putExtra("messageTime", lastOpenChatTime);
        startActivity(intent);
    }

    private void toSearchActivity(int type, String searchTitle) {
        toSearchActivity(type, "", searchTitle);
    }

    /**
     * Opens another search screen of the given type, carrying over the text now in the box. linkId
     * is added as chatId only when non-empty.
     */
    private void toSearchActivity(int type, String linkId, String searchTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt("searchType", type);
        if (!TextUtils.isEmpty(linkId)) {
            bundle.putString("chatId", linkId);
        }
        String str = "";
        if (searchView != null) {
            str = searchView.getEditText().getText().toString();
        }
        bundle.putString("searchText", str);
        bundle.putString("searchTitle", searchTitle);
        toSearch(getContext(), bundle);
    }

    /**
     * Receives the Boolean posted by onBackPressed, or by any other poster of a Boolean on the
     * default bus.
     */
    @Subscribe
    public void onSubscribe(Boolean event) {
        getActivity().finish();
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
    }

    public SearchView getSearchView() {
        return searchView;
    }

    /**
     * Built once and reused. On OK it forwards the single message argument if there is one,
     * otherwise the messageList one by one.
     */
    private void initAlert(final QDUser finalUser) {
        if (alertView == null) {
            alertView = new QDAlertView.Builder()
                    .setContext(context)
                    .setStyle(QDAlertView.Style.Alert)
                    .setContent("是否转发")
                    .isHaveCancelBtn(true)
                    .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                        @Override
                        public void onClick(boolean isOk) {
                            if (isOk) {
                                if (message == null) {
                                    forwardMessageList(finalUser);
                                } else {
                                    getP().forwardMessage(finalUser, message, new LoadingStatusCallback<QDMessage>(getContext()) {
                                        @Override
                                        public void onSuccess(QDMessage result) {
                                            ToastUtil.showToast("转发成功");
                                            result.setStatus(1);
                                            // 10002 is passed as the model code to QDChatModel,
                                            // with the target user id and the sent message marked
                                            // with status 1.
                                            EventBus.getDefault().post(new QDChatModel(10002, finalUser.getId(), result));
                                        }
                                    });
                                }
                            }
                        }
                    })
                    .build();
        }
        alertView.show();
    }

    /**
     * index is the 1-based position of the next message to forward. It goes back to 1 once the
     * list is done.
     */
    private List<QDMessage> messageList;
    private int index = 1;

    /**
     * Sends messageList[index - 1] with a progress text built from index and the list size.
     * onSuccess advances index, and onComplete schedules the next send on the main thread. With
     * three messages it sends 1, 2, 3; index then reaches 4, which is past the size, so it is
     * reset to 1.
     */
    private void forwardMessageList(final QDUser finalUser) {
        String messageFormat = getResources().getString(R.string.sending_message_list);
        String message = String.format(messageFormat, String.valueOf(index), String.valueOf(messageList.size()));
        getP().forwardMessage(finalUser, messageList.get(index - 1), new LoadingStatusCallback<QDMessage>(getContext(), message) {
            @Override
            public void onSuccess(QDMessage result) {
                index++;
                result.setStatus(1);
                EventBus.getDefault().post(new QDChatModel(10002, finalUser.getId(), result));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        if (index <= messageList.size()) {
                            forwardMessageList(finalUser);
                        } else {
                            index = 1;
                        }
                    }
                });
            }
        });
    }

    /**
     * Filled from resources by SearchFragment4CreateGroup_ViewBinding.
     */
    @BindString(R.string.search_personal_msg)
    String strPersonalMsg;
    @BindString(R.string.search_group_msg)
    String strGroupMsg;
    @BindString(R.string.search_linkman)
    String strLinkman;
    @BindString(R.string.str_with)
    String strWith;
    @BindString(R.string.search_history)
    String strHistory;
    @BindString(R.string.group_title)
    String strGroup;

}
