/*
 * Shows a searchable list of chat messages from one group or person chat, opened inside
 * SearchProxyActivity with a Bundle of arguments. createPresenter reads groupId, searchType and
 * isGroup into fields and builds the presenter. initData then reads the start text, sets the hint
 * from the type, runs a first search and attaches a debounced listener to the bound SearchView's
 * EditText. Each search stores the key in the presenter and calls doRefresh, and the results
 * arrive in onNotifyDataChange. Rows are grouped under day, week or month headers, a tap opens the
 * chat at that message's time, and back presses travel through EventBus to finish the host
 * activity.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.OnBackPressedListener;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDUserHelper;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 作用：群聊界面的搜索
 */
public class SearchFragment4GroupChat extends RvLazyFragment<Search4GroupChatPresenter, List<QDMessage>> implements Searchable, OnBackPressedListener, ItemClickSupport.OnItemClickListener {
    /**
     * Holds the current keyword and is never null after initData, which replaces a missing
     * argument with an empty string before using its length.
     */
    String searchText = "";
    QDAlertView.Builder alertView;
    /**
     * Set only through onBind; while it is still null, initData skips the hint, the first search
     * and the text listener.
     */
    private SearchView searchView;
    /**
     * Chat id taken from the groupId argument; onItemClicked uses it as the chatId for both group
     * and person chats.
     */
    private String groupId;
    /**
     * Message kind taken from the searchType argument; initData compares it with "file", "link",
     * "richtext" and "shoot" to pick the hint.
     */
    private String type;
    /**
     * Decides whether a tapped row opens GroupChatActivity or PersonChatActivity.
     */
    private boolean isGroup;
    private String searchTitle;

    public static void toSearch(Context context, Bundle bundle) {
        context.startActivity(toSearchIntent(context, bundle));
    }

    public static void toSearch(Context context, String title, Bundle bundle) {
        context.startActivity(toSearchIntent(context, title, bundle));
    }

    /**
     * Passes this fragment class, an empty title and the caller's Bundle to
     * SearchProxyActivity.startIntent; the overload below passes the given title instead.
     */
    public static Intent toSearchIntent(Context context, Bundle bundle) {
        return SearchProxyActivity.startIntent(context, SearchFragment4GroupChat.class, "", bundle);
    }

    public static Intent toSearchIntent(Context context, String title, Bundle bundle) {
        return SearchProxyActivity.startIntent(context, SearchFragment4GroupChat.class, title, bundle);
    }

    /**
     * Gives the fragment an empty argument Bundle, so initData finds no searchText and starts from
     * an empty string.
     */
    public static SearchFragment4GroupChat newInstance() {
        Bundle b = new Bundle();
        SearchFragment4GroupChat fragment = new SearchFragment4GroupChat();
        fragment.setArguments(b);
        return fragment;
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Keeps the inherited list configuration and only turns retry on.
        return super.getConfig().newBuilder().setRetryAble(true).build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        searchText = getArguments().getString("searchText");
        if (searchText == null) {
            searchText = "";
        }
        searchTitle = getArguments().getString("searchTitle");
        if (searchView != null) {
            final EditText editText = searchView.getEditText();
            // The hint defaults to 搜索 and is replaced for the four known types; any other type
            // keeps the default. type here is the value createPresenter read from the arguments.
            editText.setHint("搜索");
            if (type.equals("file")) {
                editText.setHint("文件");
            } else if (type.equals("link")) {
                editText.setHint("链接");
            } else if (type.equals("richtext")) {
                editText.setHint("应用");
            } else if (type.equals("shoot")) {
                editText.setHint("图片和视频");
            }
        }
        // 隐藏列表框
        getEasyRecyclerView().hideAll();
        // The start text is written and the cursor placed at its end before the text listener
        // exists, so only the direct doSearch call runs for that text.
        if (searchView != null) {
            final EditText editText = searchView.getEditText();
            editText.setText(searchText);
            editText.setSelection(searchText.length());
            doSearch(searchText);
        }
        if (searchView != null) {
            final EditText editText = this.searchView.getEditText();
            // skipInitialValue drops the value emitted on subscription, which would repeat the
            // search just run. debounce waits 600 ms after the last edit, so typing "a" then "b"
            // quickly gives one search, for "ab".
            RxTextView.afterTextChangeEvents(editText)
                    .skipInitialValue()
                    .debounce(600, TimeUnit.MILLISECONDS)
                    .compose(RxUtil.applyComputationAndMain())
                    .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                        @Override
                        public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                            // Stores the edited text so searchText matches the box, then searches
                            // for it.
                            SearchFragment4GroupChat.this.searchText = textViewAfterTextChangeEvent.editable().toString();
                            doSearch(searchText);
                        }
                    });
        }
        // Registered here and unregistered in onDestroyViewLazy; this lets onSubscribe receive the
        // Boolean that onBackPressed posts.
        EventBus.getDefault().register(this);
        //监听点击事件
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(this);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Each QDMessage row gets a time header, a sender avatar, a content view chosen by message
        // type, and the sender name with the message time.
        return new CommonRecyclerAdapter<QDMessage>(getContext(), R.layout.layout_im_group_chat_search_item) {

            // Caches each message's content view by msgId, so rebinding the same message reuses
            // its view. A null view is stored too, but get then returns null, so it is built again
            // on the next bind.
            private Map<String, View> viewMap = new HashMap<>();

            @Override
            protected void convert(ViewHolder holder, QDMessage data, int position) {
                // createDate is divided by 1000 before the date checks (5000 becomes 5). The label
                // is 今天, 本周 or 本月 for the first check that passes, otherwise month and day.
                String currentDateStr = QDDateUtil.isToday(data.getCreateDate() / 1000) ? "今天" : QDDateUtil.isThisWeek(data.getCreateDate() / 1000) ? "本周" : QDDateUtil.isThisMonth(data.getCreateDate() / 1000) ? "本月" : QDDateUtil.dateToString(new Date(data.getCreateDate() / 1000), "MM月dd日");
                // 默认当前为不显示
                holder.getView(R.id.rl_time_parent).setVisibility(View.GONE);
                // A header shows on the first row and wherever the previous row's label, computed
                // the same way, differs. For labels 今天, 今天, 本周, headers appear on rows 0 and 2
                // only.
                if (position == 0) {
                    holder.getView(R.id.rl_time_parent).setVisibility(View.VISIBLE);
                } else {
                    QDMessage preDateMsg = getDatas().get(position - 1);
                    String preDateStr = QDDateUtil.isToday(preDateMsg.getCreateDate() / 1000) ? "今天" : QDDateUtil.isThisWeek(preDateMsg.getCreateDate() / 1000) ? "本周" : QDDateUtil.isThisMonth(preDateMsg.getCreateDate() / 1000) ? "本月" : QDDateUtil.dateToString(new Date(preDateMsg.getCreateDate() / 1000), "MM月dd日");
                    if (preDateStr.equals(currentDateStr)) {
                        holder.getView(R.id.rl_time_parent).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.rl_time_parent).setVisibility(View.VISIBLE);
                    }
                }
                holder.delegate().setText(R.id.tv_time, currentDateStr);


                FrameLayout container = (FrameLayout) holder.getView(R.id.fl_collect_container);
                SimpleDraweeView dvIcImagWx = (SimpleDraweeView) holder.getView(R.id.ic_head);
                final String imageUrl;
                // A sender named 系统消息 gets a fixed notice icon. Any other sender loads a portrait
                // from the web file server plus the user's pic, or from an empty URL when
                // getUserById returns null.
                if ("系统消息".equals(data.getSenderName())) {
                    holder.delegate().setImageResource(R.id.ic_head, R.drawable.ic_im_sys_notice);
                } else {
                    QDUser person = QDUserHelper.getUserById(data.getSenderId());
                    String serverUrl = "";
                    if (person != null) {
                        serverUrl = QDUtil.getWebFileServer();
                        imageUrl = serverUrl + person.getPic();
                    } else {
                        imageUrl = "";
                    }
                    PictureHelper.loadImPortrait(dvIcImagWx, data.getSenderName(), imageUrl);
                }
                // Reuses the cached view for this msgId when one exists; otherwise builds it and
                // caches it before attaching.
                View cacheView = viewMap.get(data.getMsgId());
                if (cacheView != null) {
                    bindView(container, cacheView);
                } else {
                    View messageContentRoot = getContentView(data);
                    viewMap.put(data.getMsgId(), messageContentRoot);
                    // 移除父容器中已经填加的View
                    bindView(container, messageContentRoot);
                }
                // The same time string fills tv_collect_info after the sender name, and also
                // tv_date.
                String dateStr = QDDateUtil.getMsgTime(data.getCreateDate() / 1000);
                holder.delegate().setText(R.id.tv_collect_info, data.getSenderName() + "  " + dateStr);

                holder.delegate().setText(R.id.tv_date, dateStr);
                holder.delegate().setText(R.id.tv_user_name, data.getSenderName());

            }

            // Empties the container and then moves the view in. A cached view may still sit in
            // another row's container, and Android rejects adding a view that already has a
            // parent, so that parent is emptied first. A null view leaves the container empty.
            private void bindView(FrameLayout container, View messageContentRoot) {
                container.removeAllViews();
                if (messageContentRoot == null) {
                    return;
                }
                ViewGroup parent = (ViewGroup) messageContentRoot.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                container.addView(messageContentRoot);
            }

            // Picks a factory by msgType: voice, link and shoot all use createLinkView, richtext
            // uses ChatContentLayout, and any unlisted type yields null.
            private View getContentView(QDMessage data) {
                View contentView = null;
                switch (data.getMsgType()) {
                    case "image":
                        // 图片消息
                        contentView = CollectContentLayout.createImageView(SearchFragment4GroupChat.this.getContext(), data);
                        break;
                    case "text":
                        // 文本消息
                        contentView = CollectContentLayout.createTextView(SearchFragment4GroupChat.this.getContext(), data);
                        break;
                    case "voice":
                        // 音频消息
                        contentView = CollectContentLayout.createLinkView(SearchFragment4GroupChat.this.getContext(), data);
                        break;
                    case "location":
                        // 位置消息
                        contentView = CollectContentLayout.createLocationView(SearchFragment4GroupChat.this.getContext(), data);
                        break;
                    case "file":
                        // 文件消息
                        contentView = CollectContentLayout.createFileView(SearchFragment4GroupChat.this.getContext(), data);
                        break;
                    case "link":
                        // 超连接消息
                        contentView = CollectContentLayout.createLinkView(SearchFragment4GroupChat.this.getContext(), data);
                        break;
                    case "richtext":
                        // 富文本
                        contentView = ChatContentLayout.createRichTextView(SearchFragment4GroupChat.this.getContext(), data);
                        break;
                    case "shoot":
                        // 短视频
                        contentView = CollectContentLayout.createLinkView(SearchFragment4GroupChat.this.getContext(), data);
                        break;
                }
                return contentView;
            }

        };
    }

    @Override
    protected Search4GroupChatPresenter createPresenter() {
        // Fills groupId, type and isGroup from the arguments; these fields also drive the hint in
        // initData and the target chosen in onItemClicked.
        groupId = getArguments().getString("groupId");
        type = getArguments().getString("searchType");
        isGroup = getArguments().getBoolean("isGroup");
        return new Search4GroupChatPresenter(groupId, type, isGroup);
    }


    @Override
    public void onNotifyDataChange(boolean isRefresh, List<QDMessage> list) {
        // A refresh replaces all rows; any other load appends the list to the current rows.
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        if (isRefresh) {
            adapter.clear();
        }
        adapter.appendData(list);
    }

    @Override
    public void onBind(SearchView searchView) {
        // initData wires the text box only if this has already set the field.
        this.searchView = searchView;
    }

    @Override
    public void search(CharSequence keyword) {
        // Search requested by the host: keeps the text and reruns the query.
        searchText = keyword.toString();
        doSearch(keyword.toString());
    }

    /**
     * Puts the key into the presenter and then refreshes; the results come back through
     * onNotifyDataChange.
     */
    private void doSearch(String keyword) {
        getP().setSearchKey(keyword);
        doRefresh();
    }

    @Override
    public boolean onBackPressed() {
        // Instead of closing directly, posts true on the default EventBus, and onSubscribe in this
        // fragment finishes the activity. Returning true marks the press as handled.
        EventBus.getDefault().post(true);
        return true;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, View view, int position) {
        // Opens the chat at the tapped message, sending createDate as messageTime and groupId as
        // chatId; isGroup chooses the activity.
        QDMessage dao = ((CommonRecyclerAdapter<QDMessage>) getAdapter()).getItem(position);
        if (isGroup) {
            toGroupChat(groupId, dao.getCreateDate());
        } else {
            toPersonChat(groupId, dao.getCreateDate());
        }
    }

    private void toPersonDetail(String id) {
        // Opens UserDetailActivity with the given id as the userId extra.
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("userId", id);
        startActivity(intent);
    }

    private void toPersonChat(String chatId, long createDate) {
        // Both chat launchers put chatId and messageTime extras and differ only in the target
        // activity.
        Intent intent = new Intent(context, PersonChatActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("messageTime", createDate);
        startActivity(intent);
    }

    private void toGroupChat(String groupId, long createDate) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("chatId", groupId);
        intent.putExtra("messageTime", createDate);
        startActivity(intent);
    }

    private void toSearchActivity(int type, String searchTitle) {
        toSearchActivity(type, "", searchTitle);
    }

    private void toSearchActivity(int type, String chatId, String searchTitle) {
        // Builds arguments for a new search screen: an int searchType, chatId only when non-empty,
        // the box's current text (or an empty string if no SearchView is bound) and the title. It
        // then starts that screen through the untitled toSearch.
        Bundle arg = new Bundle();
        arg.putInt("searchType", type);
        if (!TextUtils.isEmpty(chatId)) {
            arg.putString("chatId", chatId);
        }
        arg.putString("searchText", searchView != null ? searchView.getEditText().getText().toString() : "");
        arg.putString("searchTitle", searchTitle);
        toSearch(getContext(), arg);
    }

    @Subscribe
    public void onSubscribe(Boolean isClose) {
        getActivity().finish();
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with the register call in initData, so the bus stops delivering to this fragment
        // once its view is gone.
        EventBus.getDefault().unregister(this);
    }

    public SearchView getSearchView() {
        return searchView;
    }
}
