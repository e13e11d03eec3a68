/*
 * Drives a combined search screen over chat contacts, groups, message history, collected messages
 * and workbench menu apps, hosted in a proxy activity that the static starters launch. Unless the
 * screen is remote, typed text reaches doSearch after a 600 ms pause. doSearch stores the query
 * for highlighting, hands it to the presenter built in createPresenter and refreshes, and results
 * come back through onNotifyDataChange into the adapter. The adapter draws one of three blocks per
 * item: an app-menu block or a collected-message block for MySearchInfo items, otherwise a
 * contact, group or conversation block chosen by the item's search type. Taps open chats, user
 * details, file previews or narrower searches that carry the live query in a Bundle. Back presses
 * post a Boolean on EventBus that closes the host activity, and a forward flow sends one message
 * or a list of messages to a picked user.
 */
package cn.sydavo.xmgh.project.view.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.OnBackPressedListener;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.MySearchInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.utils.LogUtil;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.account.favorite.ImFavoriteFragmentNew;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.weex.activity.MainActivity;
import cn.sydavo.xmgh.project.view.workbench.SearchAppActivity;
import cn.sydavo.xmgh.project.view.workbench.ShortcutSearchFragment;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.eldanix.base.btf.IMBTFAT;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.btf.IMBTFItem;
import com.eldanix.base.btf.IMBTFLoc;
import com.eldanix.base.btf.IMBTFManager;
import com.eldanix.base.btf.IMBTFText;
import com.eldanix.base.callback.QDFileDownLoadCallBack;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.manager.QDFileManager;
import com.eldanix.base.model.QDCollectMessage;
import com.eldanix.base.model.gd.QDAccHistoryModel;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.activity.QDAddFriendActivity;
import com.qd.eldanix.activity.QDPicActivity;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.model.QDChatModel;
import com.qd.eldanix.model.QDLocationBean;
import com.qd.eldanix.model.QDSearchInfo;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;
import com.qd.eldanix.widget.QDChatSmiley;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索
 */
public class SearchAllFragment extends RvLazyFragment<SearchAllPresenter, List<QDSearchInfo>> implements Searchable, OnBackPressedListener, ItemClickSupport.OnItemClickListener {

    /**
     * Search type codes carried in the "searchType" argument and returned by each result's
     * getType(). The switches in the adapter and in onItemClicked branch on them, and a code with
     * no case there gets only the shared header handling when drawn and does nothing when tapped.
     */
    public static final int SEARCH_TYPE_CONVERSATION = 101;
    public static final int SEARCH_TYPE_USER = 102;
    public static final int SEARCH_TYPE_GROUP = 103;
    public static final int SEARCH_TYPE_MORE_USER = 104;
    public static final int SEARCH_TYPE_MORE_PERSONAL_MSG = 105;//单聊聊天历史
    public static final int SEARCH_TYPE_MORE_GROUP_MSG = 106;//群聊聊天历史
    public static final int SEARCH_TYPE_PERSONAL_HISTORY = 107;//个人聊天历史
    public static final int SEARCH_TYPE_GROUP_HISTORY = 108;//群聊消息历史
    public static final int SEARCH_TYPE_GROUP_MEMBER = 109;//群聊成员
    public static final int SEARCH_TYPE_MORE_GROUP = 110;
    /**
     * Has the same value, 110, as SEARCH_TYPE_MORE_GROUP. Every switch here that matches
     * SEARCH_TYPE_REMOTE therefore also takes items typed SEARCH_TYPE_MORE_GROUP: they are bound
     * as users and opened through the remote-user path.
     */
    public static final int SEARCH_TYPE_REMOTE = 110;//远程搜索

    /**
     * Section titles bound from resources. strLinkman, strGroup, strGroupMsg and strPersonalMsg
     * title the narrower searches opened from the "more" tips. strWith and strHistory wrap a
     * quoted chat name to title a per-chat history search.
     */
    @BindString(R.string.search_linkman)
    String strLinkman;
    @BindString(R.string.group_title)
    String strGroup;
    @BindString(R.string.search_group_msg)
    String strGroupMsg;
    @BindString(R.string.search_personal_msg)
    String strPersonalMsg;
    @BindString(R.string.search_history)
    String strHistory;
    @BindString(R.string.str_with)
    String strWith;

    /**
     * Last query given to doSearch. The adapter highlights it in names, collected content and menu
     * names, so it has to be set before the refresh that rebinds rows.
     */
    String searchText;
    /**
     * Search type from the arguments, defaulting to SEARCH_TYPE_CONVERSATION; it is assigned in
     * createPresenter and passed to the presenter.
     */
    private int type;
    /**
     * Value of "contactMode". In onItemClicked a user result opens details for 0 and is picked or
     * forwarded for 2; any other value makes a user tap do nothing.
     */
    private int mode;
    /**
     * Single message to forward after the user confirms. When it is null, the forward flow sends
     * messageList instead.
     */
    private QDMessage message;
    /**
     * Messages forwarded one at a time by forwardMessageList, which reads them by the 1-based
     * index below.
     */
    private List<QDMessage> messageList;
    /**
     * Read from "isRemote" in createPresenter. When true, initData attaches no text watcher, so
     * only a seeded searchText argument or a call to search starts a query.
     */
    private boolean isRemote;
    /**
     * Chat scope from "chatId". It is passed to the presenter, forwarded to narrower searches, and
     * used as the chat to open for history results.
     */
    private String chatId;
    private String groupId;
    /**
     * 1-based position of the next message in messageList to forward. It advances on each
     * successful send and is reset to 1 once the position passes the list size.
     */
    private int index = 1;
    private String searchTitle;
    /**
     * Search bar supplied through onBind and null until then, so every read of its text below
     * falls back to an empty string.
     */
    private SearchView searchView;
    @BindView(R.id.ll_search_filter_parent)
    LinearLayout llSearchFilterParent;
    /**
     * Built on first use by initAlert and reused afterwards; forwardUser holds the target that the
     * dialog's confirm button acts on.
     */
    private QDAlertView alertView;
    private QDUser forwardUser;

    /**
     * Starts the proxy activity that hosts this fragment with an empty title. The bundle holds the
     * keys that createPresenter and initData read from the arguments, such as searchType, chatId
     * and searchText.
     */
    public static void toSearch(Context context, Bundle bundle) {
        context.startActivity(toSearchIntent(context, bundle));
    }
    /**
     * Same as the two-argument form, but the proxy shows the given title.
     */
    public static void toSearch(Context context, String title, Bundle bundle) {
        context.startActivity(toSearchIntent(context, title, bundle));
    }
    /**
     * Builds the Intent without starting it, so a caller can start it for a result or add flags;
     * the title is empty.
     */
    public static Intent toSearchIntent(Context context, Bundle bundle) {
        return SearchProxyActivity.startIntent(context, SearchAllFragment.class, "", bundle);
    }
    /**
     * Titled variant of the Intent builder, for callers that launch the screen themselves.
     */
    public static Intent toSearchIntent(Context context, String title, Bundle bundle) {
        return SearchProxyActivity.startIntent(context, SearchAllFragment.class, title, bundle);
    }

    /**
     * Supplies an empty argument Bundle because initData and createPresenter call getArguments()
     * with no null check. Every key then takes its default, such as SEARCH_TYPE_CONVERSATION and
     * contact mode 0.
     */
    public static SearchAllFragment newInstance() {
        Bundle args = new Bundle();
        SearchAllFragment fragment = new SearchAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts from the base list configuration and switches on retry only, leaving every other
     * option as the base class sets it.
     */
    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        return super.getConfig().newBuilder().setRetryAble(true).build();
    }

    /**
     * Filter shortcuts shown while the search box is empty. Contact, group and chat record each
     * open SearchFragment with the matching type and a title. Collection opens the favorites
     * search and app opens the shortcut search. None of these bundles include searchText.
     */
    @OnClick({R.id.tv_contact,
            R.id.tv_group,
            R.id.tv_chat_record,
            R.id.tv_collection,
            R.id.tv_app})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_contact) {
            Bundle data = new Bundle();
            data.putInt("searchType", SEARCH_TYPE_USER);
            data.putString("searchTitle", strLinkman);
            SearchFragment.toSearch(getContext(), data);
        } else if (view.getId() == R.id.tv_group) {
            Bundle data = new Bundle();
            data.putInt("searchType", SEARCH_TYPE_GROUP);
            data.putString("searchTitle", "群聊");
            SearchFragment.toSearch(getContext(), data);
        } else if (view.getId() == R.id.tv_chat_record) {
            Bundle data = new Bundle();
            data.putInt("searchType", SEARCH_TYPE_CONVERSATION);
            data.putString("searchTitle", "聊天记录");
            SearchFragment.toSearch(getContext(), data);
        } else if (view.getId() == R.id.tv_collection) {
            // The third argument becomes the favorites screen's prompt text; no bundle is passed,
            // unlike the "more" tip below, which seeds the query.
            SearchProxyActivity.start(getContext(), ImFavoriteFragmentNew.class, "请输入关键字");
        } else if (view.getId() == R.id.tv_app) {
            SearchProxyActivity.start(getContext(), ShortcutSearchFragment.class);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // contactMode defaults to 0, which means open details. message and messageList feed the
        // forward flow. searchText here is a local that seeds the first query only, while the
        // field of the same name is assigned in doSearch.
        mode = getArguments().getInt("contactMode", 0);
        message = getArguments().getParcelable("message");
        messageList = getArguments().getParcelableArrayList("messageList");
        String searchText = getArguments().getString("searchText");
        searchTitle = getArguments().getString("searchTitle");
        // Replaces any hint the bar already had; with no bar bound yet, the hint, the seeded query
        // and the watcher are all skipped.
        if (searchView != null){
            searchView.getEditText().setHint("搜索");
        }

        getEasyRecyclerView().hideAll();

        // A seeded query is written into the bar with the cursor at its end and searched at once.
        // This runs before the watcher below is attached, and skipInitialValue there drops the
        // emission for the current text, so the seeded text is searched once, not twice.
        if (!TextUtils.isEmpty(searchText)) {
            if (searchView != null) {
                EditText editText = searchView.getEditText();
                editText.setText(searchText);
                editText.setSelection(searchText.length());
                doSearch(searchText);
            }

        }


        // Live search. skipInitialValue drops the event emitted on subscribe, and debounce waits
        // until 600 ms pass with no new edit. Typing "abc" quickly therefore triggers a single
        // search for "abc" rather than three.
        if (!isRemote) {
            if (searchView != null) {
                RxTextView.afterTextChangeEvents(searchView.getEditText())
                        .skipInitialValue()
                        .debounce(600, TimeUnit.MILLISECONDS)
                        .compose(RxUtil.applyComputationAndMain())
                        .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                            @Override
                            public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                                final String s = textViewAfterTextChangeEvent.editable().toString();
                                // An empty box shows the filter shortcuts and any text hides them;
                                // doSearch runs in both cases, including with an empty string.
                                if (TextUtils.isEmpty(s)){
                                    llSearchFilterParent.setVisibility(View.VISIBLE);
                                }else {
                                    llSearchFilterParent.setVisibility(View.GONE);
                                }
                                doSearch(s);
                            }
                        });
            }
        }

        // Pairs with the unregister in onDestroyViewLazy; onSubscribe then receives Boolean
        // events, including the one that onBackPressed posts.
        EventBus.getDefault().register(this);
        // Row taps go to onItemClicked. Inner views with their own listeners, such as the "more"
        // tips, app slots and collected-message containers, take their own clicks.
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(this);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Every result uses one row layout holding three blocks: an app-menu block, a
        // collected-message block and a contact, group or conversation block. convert shows at
        // most one of them per item.
        return new CommonRecyclerAdapter<QDSearchInfo>(getContext(), R.layout.layout_im_search_all_item) {

            @Override
            protected void convert(ViewHolder holder, QDSearchInfo searchInfo, int position) {
                LinearLayout llWorkbenchApp = (LinearLayout) holder.getView(R.id.ll_workbench_app);
                LinearLayout llCollectContainer = (LinearLayout) holder.getView(R.id.ll_collect_container);
                RelativeLayout rlSearchContentParent = (RelativeLayout) holder.getView(R.id.rl_search_content_parent);
                // All three blocks and the image tag are reset first because holders are recycled.
                // Without this, a row could keep the block or the pending image of the item it
                // showed last.
                llCollectContainer.setVisibility(View.GONE);
                llWorkbenchApp.setVisibility(View.GONE);
                rlSearchContentParent.setVisibility(View.GONE);
                holder.getView(R.id.iv_file_type).setTag(R.id.iv_file_type, null);
                // A MySearchInfo row is an app-menu result when menuBean has entries and a
                // collected-message result otherwise. A MySearchInfo that has neither stays blank,
                // since every block was hidden above.
                if (searchInfo instanceof MySearchInfo) {
                    MySearchInfo mySearchInfo = (MySearchInfo) searchInfo;
                    //处理模块信息
                    if (mySearchInfo.menuBean == null ||  mySearchInfo.menuBean.size() <= 0){
                        QDCollectMessage qdCollectMessage = mySearchInfo.qdCollectMessage;
                        if(qdCollectMessage != null){
                            // createDate is in seconds and is scaled to milliseconds for the
                            // formatter, e.g. 1,000 becomes 1,000,000. The caption is the prefix,
                            // then the sender name with HTML markup stripped and the query
                            // highlighted, then three spaces and the time; each content type below
                            // reuses it.
                            String time = QDDateUtil.getMsgTime(mySearchInfo.qdCollectMessage.getCreateDate() * 1000L);
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("来自：");
                            stringBuilder.append(SpannableUtil.highLightContent(Html.fromHtml(qdCollectMessage.getSenderName()).toString(), searchText));
                            stringBuilder.append("   " + time);

                            llCollectContainer.setVisibility(View.VISIBLE);
                            // A non-empty title shows the section header. Its "more" tip opens the
                            // favorites search seeded with the live text of the search bar, read
                            // at click time rather than taken from the stored searchText.
                            if (!TextUtils.isEmpty(searchInfo.getTitle())){
                                holder.delegate().setVisibility(R.id.rl_collect_text_parent, View.VISIBLE);
                                holder.getView(R.id.tv_more_count_tip_4_collection)
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Bundle data = new Bundle();
                                                String currentSearchText = "";
                                                if (searchView != null){
                                                    currentSearchText = searchView.getEditText().getText().toString();
                                                }
                                                data.putString("searchText", currentSearchText);
                                                SearchProxyActivity.start(SearchAllFragment.this.getContext(), ImFavoriteFragmentNew.class,"请输入关键字", data);
                                            }
                                        });
                                // An empty listener still makes this header clickable, so taps on
                                // it are consumed by the header itself rather than falling through
                                // to an enclosing clickable view.
                                holder.getView(R.id.rl_collect_text_parent)
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                            }else {
                                holder.delegate().setVisibility(R.id.rl_collect_text_parent, View.GONE);
                            }
                            // The count tip appears only when the item reports more results, with
                            // text from getMoreText().
                            if (mySearchInfo.isMore()){
                                holder.delegate().setVisibility(R.id.tv_more_count_tip_4_collection, View.VISIBLE);
                                holder.delegate().setText(R.id.tv_more_count_tip_4_collection, searchInfo.getMoreText());
                            }else {
                                holder.delegate().setVisibility(R.id.tv_more_count_tip_4_collection, View.GONE);
                            }
                            // Both content layouts are hidden first, and each message type below
                            // re-shows the one it fills; a type not listed leaves both hidden.
                            holder.delegate().setVisibility(R.id.ll_collected_text_content, View.GONE);
                            holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.GONE);
                            // Text content is parsed into items. Plain text runs become smiley
                            // spans, and each mention item holds "id;name" and is shown as "@name"
                            // with a click span in the blue button color. Other item kinds add
                            // nothing.
                            if("text".equals(mySearchInfo.qdCollectMessage.getMsgType())) {
                                String content = qdCollectMessage.getContent();
                                IMBTFManager manager = new IMBTFManager(content);
                                List<IMBTFItem> list = manager.getItemList();
                                SpannableStringBuilder family = new SpannableStringBuilder();
                                for (IMBTFItem item : list) {
                                    if (item instanceof IMBTFText) {
                                        family.append(QDChatSmiley.getInstance(SearchAllFragment.this.context).strToSmiley(((IMBTFText) item).getContent()));
                                    } else if (item instanceof IMBTFAT) {
                                        // array[0] is the mentioned user's id and array[1] is the
                                        // display name passed to the span.
                                        String[] array = ((IMBTFAT) item).getContent().split(";");
                                        final String id = array[0];
                                        final String name = array[1];
                                        String s = "@" + name;
                                        SpannableString spannableString = new SpannableString(s);
                                        AtClickSpan span = new AtClickSpan(SearchAllFragment.this.context, SearchAllFragment.this.context.getResources().getColor(R.color.colorBtnBlue), id, name);
                                        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        family.append(spannableString);
                                    }
                                }
                                holder.delegate().setVisibility(R.id.ll_collected_text_content, View.VISIBLE);
                                holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.GONE);
                                // family.toString() keeps only the characters, so the text passed
                                // on carries no smiley or mention spans. Html.fromHtml then strips
                                // markup, and highLightContent marks the query in what remains.
                                SpannableStringBuilder spannableStringBuilder = SpannableUtil.highLightContent(Html.fromHtml(family.toString()).toString(), searchText);
                                holder.delegate().setText(R.id.tv_collected_text_content, spannableStringBuilder);
                                holder.delegate().setText(R.id.tv_come_from_and_time, stringBuilder);
                            } else if ("location".equals(mySearchInfo.qdCollectMessage.getMsgType())) {
                                holder.delegate().setImageResource(R.id.iv_file_type, R.mipmap.ic_collection_location);
                                holder.delegate().setVisibility(R.id.ll_collected_text_content, View.GONE);
                                holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.VISIBLE);
                                // Location content splits on ';' into latitude, longitude, short
                                // place name and detail, the same order the click handler uses;
                                // the row shows the third field.
                                IMBTFLoc loc = IMBTFLoc.fromBTFXml(qdCollectMessage.getContent());
                                String[] array = loc.getContent().split(";");
                                holder.delegate().setText(R.id.tv_collected_text_content_pic, array[2]);
                                holder.delegate().setText(R.id.tv_come_from_and_time_pic, stringBuilder);

                            } else if ("image".equals(qdCollectMessage.getMsgType())) {
                                // Collected images are cached as COLLECT_PATH + gid + ".png". The
                                // path is stored as the view's tag so the download callbacks can
                                // tell whether the holder still shows this item; if it was rebound
                                // to another row, the tag differs and the result is dropped.
                                ImageView imageView = (ImageView) holder.getView(R.id.iv_file_type);
                                final ImageView ivFileType = imageView;
                                final String imagePath = QDStorePath.COLLECT_PATH + qdCollectMessage.getGid() + ".png";
                                ivFileType.setTag(R.id.iv_file_type, imagePath);
                                File file = new File(imagePath);
                                if (file.exists()) {
                                    // A cached file that fails to decode shows the download-failed
                                    // icon instead of a blank view.
                                    Bitmap bitmap = CollectContentLayout.decodeBitmap(imagePath);
                                    if (bitmap != null) {
                                        ivFileType.setImageBitmap(bitmap);
                                    } else {
                                        ivFileType.setImageResource(R.mipmap.ic_download_failed);
                                    }
                                } else {
                                    // The download URL is the file server host joined straight to
                                    // the original path with no separator added; the result is
                                    // written to the same cache path checked above.
                                    IMBTFFile imbtfFile = IMBTFFile.fromBTFXml(qdCollectMessage.getContent());
                                    String suffix = imbtfFile.getOriginal();
                                    String fsHost = imbtfFile.getFsHost();
                                    String url = fsHost + suffix;
                                    IMProvider.downloadFile(imagePath, url, new SimpleStatusCallback<File>() {
                                        @Override
                                        public void onSuccess(File o) {
                                            if (!imagePath.equals(ivFileType.getTag(R.id.iv_file_type))) {
                                                return;
                                            }
                                            Bitmap bitmap = CollectContentLayout.decodeBitmap(imagePath);
                                            if (bitmap != null) {
                                                ivFileType.setImageBitmap(bitmap);
                                            } else {
                                                ivFileType.setImageResource(R.mipmap.ic_download_failed);
                                            }
                                        }

                                        @Override
                                        public void onFail(CharSequence msg, Throwable t) {
                                            if (imagePath.equals(ivFileType.getTag(R.id.iv_file_type))) {
                                                ivFileType.setImageResource(R.mipmap.ic_download_failed);
                                            }
                                        }
                                    });
                                }
                                holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.VISIBLE);
                                holder.delegate().setText(R.id.tv_collected_text_content_pic,"[图片]");
                                holder.delegate().setText(R.id.tv_come_from_and_time_pic, stringBuilder);
                            } else if ("file".equals(qdCollectMessage.getMsgType())) {
                                // File rows pick an icon from the file name and start a background
                                // download into the collection cache when the file is missing, so
                                // a later tap can open it from there.
                                holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.VISIBLE);
                                ImageView ivFileType = (ImageView) holder.getView(R.id.iv_file_type);
                                IMBTFFile imbtfFile = IMBTFFile.fromBTFXml(qdCollectMessage.getContent());
                                String name = imbtfFile.getName();
                                ivFileType.setImageResource(QDUtil.getFileIconByName(SearchAllFragment.this.context, name));
                                // The name is cut down by baseFileName before its suffix is taken,
                                // so the cache path is COLLECT_PATH + gid + suffix whatever
                                // folders the stored name contains.
                                final String collectPath = QDStorePath.COLLECT_PATH + qdCollectMessage.getGid() + QDUtil.getSuffix(baseFileName(name));
                                File file = new File(collectPath);
                                if (!file.exists()) {
                                    String fsHost = imbtfFile.getFsHost();
                                    String original = imbtfFile.getOriginal();
                                    String url = fsHost + original;
                                    IMProvider.downloadFile(collectPath, url, new SimpleStatusCallback<File>());
                                }
                                holder.delegate().setText(R.id.tv_collected_text_content_pic,name);
                                holder.delegate().setText(R.id.tv_come_from_and_time_pic, stringBuilder);
                            } else if ("voice".equals(qdCollectMessage.getMsgType())) {
                                // Voice rows show a fixed icon and label. Like file rows, they
                                // only fill the cache, and the empty success callback leaves the
                                // view unchanged.
                                holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.VISIBLE);
                                ImageView ivFileType = (ImageView) holder.getView(R.id.iv_file_type);
                                ivFileType.setImageResource(R.mipmap.ic_collection_voice);
                                IMBTFFile imbtfFile = IMBTFFile.fromBTFXml(qdCollectMessage.getContent());
                                final String collectPath = QDStorePath.COLLECT_PATH + qdCollectMessage.getGid() + QDUtil.getSuffix(baseFileName(imbtfFile.getName()));
                                File file = new File(collectPath);
                                if (!file.exists()) {
                                    String fsHost = imbtfFile.getFsHost();
                                    String original = imbtfFile.getOriginal();
                                    String url = fsHost + original;
                                    IMProvider.downloadFile(collectPath, url, new SimpleStatusCallback<File>() {
                                        @Override
                                        public void onSuccess(File o) {
                                        }
                                    });
                                }
                                holder.delegate().setText(R.id.tv_collected_text_content_pic, "[语音]");
                                holder.delegate().setText(R.id.tv_come_from_and_time_pic, stringBuilder);
                            } else if ("shoot".equals(qdCollectMessage.getMsgType())) {
                                // Video rows show the first frame of the cached file, or download
                                // it first and then show the frame. A frame that cannot be read,
                                // or a failed download, shows the failed icon.
                                holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.VISIBLE);
                                ImageView imageView = (ImageView) holder.getView(R.id.iv_file_type);
                                final ImageView ivFileType = imageView;
                                IMBTFFile imbtfFile = IMBTFFile.fromBTFXml(qdCollectMessage.getContent());
                                final String videoPath = QDStorePath.COLLECT_PATH + qdCollectMessage.getGid() + QDUtil.getSuffix(baseFileName(imbtfFile.getName()));
                                File file = new File(videoPath);
                                if (file.exists()) {
                                    ivFileType.setImageBitmap(QDUtil.getVideoFirstPic(videoPath));
                                } else {
                                    String fsHost = imbtfFile.getFsHost();
                                    String original = imbtfFile.getOriginal();
                                    String url = fsHost + original;
                                    IMProvider.downloadFile(videoPath, url, new SimpleStatusCallback<File>() {
                                        @Override
                                        public void onSuccess(File o) {
                                            Bitmap videoFirstPic = QDUtil.getVideoFirstPic(videoPath);
                                            if (videoFirstPic == null) {
                                                ivFileType.setImageResource(R.mipmap.ic_download_failed);
                                            } else {
                                                ivFileType.setImageBitmap(videoFirstPic);
                                            }
                                        }

                                        @Override
                                        public void onFail(CharSequence msg, Throwable t) {
                                            ivFileType.setImageResource(R.mipmap.ic_download_failed);
                                        }
                                    });
                                }
                                holder.delegate().setText(R.id.tv_collected_text_content_pic, "[视频]");
                                holder.delegate().setText(R.id.tv_come_from_and_time_pic, stringBuilder);
                            } else if ("link".equals(qdCollectMessage.getMsgType())) {
                                // Link content is JSON; the row uses its "icon" URL for the image
                                // and its "title" as the text.
                                holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.VISIBLE);
                                ImageView ivFileType = (ImageView) holder.getView(R.id.iv_file_type);
                                JsonObject jsonObject = QDGson.getGson().fromJson(qdCollectMessage.getContent(), JsonObject.class);
                                String iconUrl = jsonObject.get("icon").getAsString();
                                ivFileType.setImageURI(iconUrl != null ? Uri.parse(iconUrl) : null);
                                holder.delegate().setText(R.id.tv_collected_text_content_pic, jsonObject.get("title").getAsString());
                                holder.delegate().setText(R.id.tv_come_from_and_time_pic, stringBuilder);
                            }
                            // Tapping a collected row acts by message type. Files, images, videos
                            // and voice go through onFileClick, text opens the detail screen with
                            // the whole message under "collectMsg", location opens the map screen,
                            // and link opens a web page. A type with no case does nothing.
                            llCollectContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    QDCollectMessage collectMessage = mySearchInfo.qdCollectMessage;
                                    String msgType = collectMessage.getMsgType();
                                    switch (msgType) {
                                        case "file":
                                            onFileClick(collectMessage);
                                            break;
                                        case "link":
                                            // Every link field is read inside the try, so a
                                            // missing key or a wrong type is caught and printed
                                            // and the tap does nothing. The desc has its line
                                            // breaks removed, and url_mobile with
                                            // mobile_target_type choose the page that
                                            // toWebActivity opens.
                                            try {
                                                JsonObject jsonObject = QDGson.getGson().fromJson(collectMessage.getContent(), JsonObject.class);
                                                QDAccHistoryModel model = new QDAccHistoryModel();
                                                model.setPcUrl(jsonObject.get("url_pc").getAsString());
                                                model.setCover(jsonObject.get("icon").getAsString());
                                                model.setTitle(jsonObject.get("title").getAsString());
                                                model.setIntro(jsonObject.get("desc").getAsString().replace("\n", ""));

                                                final String url = jsonObject.get("url_mobile").getAsString();
                                                final int tartgetType = jsonObject.get("mobile_target_type").getAsInt();
                                                model.setMobileUrl(url);
                                                CollectContentLayout.toWebActivity(SearchAllFragment.this.context, url, tartgetType, model);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case "text":
                                            Intent intent = new Intent(SearchAllFragment.this.getContext(), CollectDetailActivity.class);
                                            intent.putExtra("collectMsg", collectMessage);
                                            SearchAllFragment.this.startActivity(intent);
                                            break;
                                        case "image":
                                            onFileClick(collectMessage);
                                            break;
                                        case "location":
                                            String content = collectMessage.getContent();
                                            IMBTFLoc loc = IMBTFLoc.fromBTFXml(content);
                                            // The limit -1 keeps trailing empty fields, so
                                            // "1.5;2.5;Park;" gives four elements with an empty
                                            // detail rather than three, and array[3] exists.
                                            String[] array = loc.getContent().split(";", -1);
                                            QDLocationBean bean = new QDLocationBean();
                                            bean.setLatitude(Double.valueOf(array[0]));
                                            bean.setLongitude(Double.valueOf(array[1]));
                                            bean.setSampleLocationInfo(array[2]);
                                            bean.setDetailLocationInfo(array[3]);
                                            intent = new Intent(SearchAllFragment.this.getContext(), LocationInfoActivity.class);
                                            intent.putExtra("locationInfo", bean);
                                            SearchAllFragment.this.startActivity(intent);
                                            break;
                                        case "shoot":
                                        case "voice":
                                            onFileClick(collectMessage);
                                            break;
                                    }
                                }

                                // Opens the file from the collection cache when COLLECT_PATH + gid
                                // + suffix exists. Otherwise it downloads to the message file
                                // folder under the bare name and previews from there once done,
                                // e.g. "a/b.pdf" lands at MSG_FILE_PATH + "b.pdf". That copy does
                                // not fill the collection cache, and the failure and progress
                                // callbacks do nothing.
                                private void onFileClick(QDCollectMessage collectMessage) {
                                    IMBTFFile imbtfFile = IMBTFFile.fromBTFXml(collectMessage.getContent());
                                    final String collectPath = QDStorePath.COLLECT_PATH + collectMessage.getGid() + QDUtil.getSuffix(baseFileName(imbtfFile.getName()));
                                    File file = new File(collectPath);
                                    String fsHost = imbtfFile.getFsHost();
                                    String original = imbtfFile.getOriginal();
                                    String url = fsHost + original;
                                    if (!file.exists()) {
                                        //先下载
                                        String fileName = baseFileName(imbtfFile.getName());
                                        final String filePath = QDStorePath.MSG_FILE_PATH + fileName;
                                        QDFileManager.getInstance().downloadFile(filePath, url, new QDFileDownLoadCallBack() {
                                            @Override
                                            public void onDownLoadSuccess() {
                                                previewFile(collectMessage.getMsgType(), filePath);
                                            }

                                            @Override
                                            public void onDownLoadFailed(String errorMsg) {
                                            }

                                            @Override
                                            public void onDownLoading(int progress) {
                                            }
                                        });
                                    } else {
                                        previewFile(collectMessage.getMsgType(), collectPath);
                                    }
                                }

                                // Images open in the picture viewer as a one-element list under
                                // "selectedPhotos", with the type matched case-insensitively;
                                // every other type goes to QDUtil.openFile.
                                private void previewFile(String msgType, String path) {
                                    if (msgType.equalsIgnoreCase("image")) {
                                        List<String> pics = new ArrayList<>();
                                        pics.add(path);
                                        Intent intent = new Intent(SearchAllFragment.this.getContext(), QDPicActivity.class);
                                        intent.putStringArrayListExtra("selectedPhotos", (ArrayList<String>) pics);
                                        SearchAllFragment.this.getContext().startActivity(intent);
                                    } else {
                                        QDUtil.openFile(SearchAllFragment.this.getContext(), path);
                                    }
                                }
                            });

                        }
                    }else{
                        // App results always show their header, and show the "更多（n）" tip only when
                        // more than three menus matched, with n as the full count; the tip opens
                        // the app search with the live query. For example, 5 matches fill slots 1
                        // to 3 and the tip shows 5.
                        llWorkbenchApp.setVisibility(View.VISIBLE);
                        List<MenuBean> tmpMenuBeanList = mySearchInfo.menuBean;
                        if (tmpMenuBeanList.size() > 3){
                            holder.delegate().setVisibility(R.id.rl_search_title_parent_4_app, View.VISIBLE);
                            holder.delegate().setVisibility(R.id.tv_more_count_tip_4_app, View.VISIBLE);
                            holder.delegate().setVisibility(R.id.tv_more_count_tip_4_app, View.VISIBLE);
                            holder.delegate().setText(R.id.tv_more_count_tip_4_app, "更多（" + tmpMenuBeanList.size()+ "）");
                            holder.delegate().setOnClickListener(R.id.tv_more_count_tip_4_app, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String strSearchAppText = "";
                                    if (searchView != null){
                                        strSearchAppText = searchView.getEditText().getText().toString();
                                    }
                                    SearchAppActivity.start(SearchAllFragment.this.context, strSearchAppText);
                                }
                            });
                        }else{
                            holder.delegate().setVisibility(R.id.rl_search_title_parent_4_app, View.VISIBLE);
                            holder.delegate().setVisibility(R.id.tv_more_count_tip_4_app, View.GONE);
                        }
                        // Each slot is made visible only when its index exists. The slot shows the
                        // menu name with HTML markup stripped and the query highlighted. A tap
                        // goes through onMenuClick with the MenuBean captured for that slot.
                        if (tmpMenuBeanList.size() > 0){
                            holder.delegate().setVisibility(R.id.ll_workbench_app_1, View.VISIBLE);
                            MenuBean menuBean = tmpMenuBeanList.get(0);
                            holder.delegate().setText(R.id.tv_name_1, SpannableUtil.highLightContent(Html.fromHtml(menuBean.menuName).toString(),searchText));
                            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.siv_cover_1);
                            PictureHelper.loadMenuIcon(simpleDraweeView,menuBean);
                            holder.delegate().setOnClickListener(R.id.ll_workbench_app_1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onMenuClick(menuBean);
                                }
                            });
                        }
                        // The second and third slots repeat the first slot's steps for indexes 1
                        // and 2.
                        if (tmpMenuBeanList.size() > 1){
                            holder.delegate().setVisibility(R.id.ll_workbench_app_2, View.VISIBLE);
                            MenuBean menuBean = tmpMenuBeanList.get(1);
                            holder.delegate().setText(R.id.tv_name_2, SpannableUtil.highLightContent(Html.fromHtml(menuBean.menuName).toString(),searchText));
                            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.siv_cover_2);
                            PictureHelper.loadMenuIcon(simpleDraweeView, menuBean);
                            holder.delegate().setOnClickListener(R.id.ll_workbench_app_2, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onMenuClick(menuBean);
                                }
                            });
                        }
                        if (tmpMenuBeanList.size() > 2){
                            holder.delegate().setVisibility(R.id.ll_workbench_app_3, View.VISIBLE);
                            MenuBean menuBean = tmpMenuBeanList.get(2);
                            holder.delegate().setText(R.id.tv_name_3, SpannableUtil.highLightContent(Html.fromHtml(menuBean.menuName).toString(),searchText));
                            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.siv_cover_3);
                            PictureHelper.loadMenuIcon(simpleDraweeView,menuBean);
                            holder.delegate().setOnClickListener(R.id.ll_workbench_app_3, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onMenuClick(menuBean);
                                }
                            });
                        }
                    }
                }else{
                    // Contact, group and conversation rows. An empty title hides the whole header,
                    // spacer included; a non-empty title shows it, with the spacer visible at
                    // every position.
                    rlSearchContentParent.setVisibility(View.VISIBLE);
                    //处理联系人、群组、消息记录模块信息
                    String title = searchInfo.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        holder.delegate().setVisibility(R.id.rl_search_title_parent, View.GONE);
                        holder.delegate().setVisibility(R.id.tv_search_title, View.GONE);
                        holder.delegate().setVisibility(R.id.tv_more_count_tip, View.GONE);
                        holder.delegate().setVisibility(R.id.iv_search_line1, View.GONE);
                        holder.delegate().setVisibility(R.id.iv_search_space, View.GONE);
                    } else {
                        holder.delegate().setVisibility(R.id.tv_more_count_tip, View.GONE);
                        holder.delegate().setVisibility(R.id.rl_search_title_parent, View.VISIBLE);
                        holder.delegate().setVisibility(R.id.tv_search_title, View.VISIBLE);
                        holder.delegate().setVisibility(R.id.iv_search_line1, View.VISIBLE);
                        holder.delegate().setText(R.id.tv_search_title, title);
                        if (position != 0){
                            holder.delegate().setVisibility(R.id.iv_search_space, View.VISIBLE);
                        }else{
                            holder.delegate().setVisibility(R.id.iv_search_space, View.VISIBLE);
                        }
                    }
                    // The "more" tip shows getMoreText() when the item has more results;
                    // ll_search_more stays hidden in both cases.
                    if (searchInfo.isMore()){
                        holder.delegate().setVisibility(R.id.ll_search_more, View.GONE);
                        holder.delegate().setText(R.id.tv_more_count_tip, searchInfo.getMoreText());
                        holder.delegate().setVisibility(R.id.tv_more_count_tip, View.VISIBLE);
                    }else {
                        holder.delegate().setVisibility(R.id.ll_search_more, View.GONE);
                        holder.delegate().setVisibility(R.id.tv_more_count_tip, View.GONE);
                    }
                    // Binds by search type. Conversation and both message-search types go through
                    // bindConversation, and user, more-user and group-member use the user layout.
                    // The history types bind first and then re-show the time, because bindUserView
                    // and bindGroupView hide it.
                    switch (searchInfo.getType()) {
                        case SEARCH_TYPE_CONVERSATION:
                        case SEARCH_TYPE_MORE_PERSONAL_MSG:
                        case SEARCH_TYPE_MORE_GROUP_MSG:
                            bindConversation(holder, searchInfo);
                            break;
                        case SEARCH_TYPE_USER:
                        case SEARCH_TYPE_MORE_USER:
                        case SEARCH_TYPE_GROUP_MEMBER:
                            bindUserView(holder, searchInfo);
                            break;
                        case SEARCH_TYPE_GROUP:
                            bindGroupView(holder, searchInfo);
                            break;
                        case SEARCH_TYPE_PERSONAL_HISTORY:
                            bindUserView(holder, searchInfo);
                            holder.delegate().setVisibility(R.id.tv_search_time, View.VISIBLE);
                            break;
                        case SEARCH_TYPE_GROUP_HISTORY:
                            bindGroupView(holder, searchInfo);
                            holder.delegate().setVisibility(R.id.tv_search_time, View.VISIBLE);
                            break;
                        case SEARCH_TYPE_REMOTE:
                            bindUserView(holder, searchInfo);
                            break;
                    }
                    // The "more" tip opens a narrower SearchFragment chosen by itemType: 2 lists
                    // more contacts, 0 more one-to-one messages, 3 more groups, and any other
                    // value, including 1, more group messages. The live search-bar text goes
                    // along, and so does chatId when it is set.
                    holder.delegate().setOnClickListener(R.id.tv_more_count_tip, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int itemType = searchInfo.getItemType();
                            String currentSearchText = "";
                            if (itemType == 2) {
                                Bundle data;
                                if (searchView != null){
                                    currentSearchText = searchView.getEditText().getText().toString();
                                }
                                data = new Bundle();
                                data.putInt("searchType", SEARCH_TYPE_MORE_USER);
                                if (!TextUtils.isEmpty(chatId)) {
                                    data.putString("chatId", chatId);
                                }
                                data.putString("searchText",currentSearchText);
                                data.putString("searchTitle", strLinkman);
                                SearchFragment.toSearch(SearchAllFragment.this.getContext(), data);
                            } else if (itemType == 0) {
                                Bundle data;
                                if (searchView != null){
                                    currentSearchText = searchView.getEditText().getText().toString();
                                }
                                data = new Bundle();
                                data.putInt("searchType", SEARCH_TYPE_MORE_PERSONAL_MSG);
                                if (!TextUtils.isEmpty(chatId)) {
                                    data.putString("chatId", chatId);
                                }
                                data.putString("searchText",currentSearchText);
                                data.putString("searchTitle", strPersonalMsg);
                                SearchFragment.toSearch(SearchAllFragment.this.getContext(), data);
                            } else if (itemType == 3) {
                                Bundle data;
                                if (searchView != null){
                                    currentSearchText = searchView.getEditText().getText().toString();
                                }
                                data = new Bundle();
                                data.putInt("searchType", SEARCH_TYPE_MORE_GROUP);
                                if (!TextUtils.isEmpty(chatId)) {
                                    data.putString("chatId", chatId);
                                }
                                data.putString("searchText",currentSearchText);
                                data.putString("searchTitle", strGroup);
                                SearchFragment.toSearch(SearchAllFragment.this.getContext(), data);
                            } else {
                                Bundle data;
                                if (searchView != null){
                                    currentSearchText = searchView.getEditText().getText().toString();
                                }
                                data = new Bundle();
                                data.putInt("searchType", SEARCH_TYPE_MORE_GROUP_MSG);
                                if (!TextUtils.isEmpty(chatId)) {
                                    data.putString("chatId", chatId);
                                }
                                data.putString("searchText",currentSearchText);
                                data.putString("searchTitle", strGroupMsg);
                                SearchFragment.toSearch(SearchAllFragment.this.getContext(), data);
                            }
                        }
                    });
                }
            }

            private void onMenuClick(MenuBean menuBean) {
                if("办公用品管理".equals(menuBean.menuName) || "办公用品".equals(menuBean.menuName)){
                    Intent intent = new Intent(SearchAllFragment.this.getContext(), MainActivity.class);
                    String baseUrl = "file://assets" + "/dist/page/officeSuppliesManagement/index.js";
                    LogUtil.e("baseUrl", baseUrl);
                    intent.putExtra("url", baseUrl);
                    SearchAllFragment.this.getContext().startActivity(intent);
                }else if("接待管理".equals(menuBean.menuName)){
                    Intent intent = new Intent(SearchAllFragment.this.getContext(), MainActivity.class);
                    String baseUrl = "file://assets" + "/dist/page/receptionManagement/index.js";
                    LogUtil.e("baseUrl",baseUrl);
                    intent.putExtra("url", baseUrl);
                    SearchAllFragment.this.getContext().startActivity(intent);
                }else if("会议管理".equals(menuBean.menuName)){
                    Intent intent = new Intent(SearchAllFragment.this.getContext(), MainActivity.class);
                    String baseUrl = "file://assets" + "/dist/page/meetingManagement/index.js";
                    LogUtil.e("baseUrl", baseUrl);
                    intent.putExtra("url", baseUrl);
                    SearchAllFragment.this.getContext().startActivity(intent);
                }else{
                    RouterHelper.router(SearchAllFragment.this.getContext(),menuBean);
                }
            }

            /**
             * 重置BFrameLayout布局
             */
            private void bindView(FrameLayout contentParent, View contentView) {
                // Clears the target first, then empties the view's old parent, which removes its
                // siblings too, because addView rejects a child that still has a parent; only then
                // is the view added.
                contentParent.removeAllViews();
                ViewGroup parent = (ViewGroup) contentView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                contentParent.addView(contentView);
            }

            // Loads the portrait from the name and icon and highlights the query in the
            // HTML-stripped name. The subname is shown with smileys and highlighting, or hidden
            // when empty. getTime() is divided by 1000 for the formatter, e.g. 90,000 gives 90.
            // The time is then hidden, and callers that need it re-show it afterwards.
            private void bindUserView(ViewHolder holder, QDSearchInfo searchInfo) {
                SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.iv_search_icon);
                PictureHelper.loadImPortrait(draweeView, searchInfo.getName(), searchInfo.getIcon());
                SpannableStringBuilder name = SpannableUtil.highLightContent(Html.fromHtml(searchInfo.getName()).toString(),searchText);
                holder.delegate().setText(R.id.tv_search_name, name);
                String subName = searchInfo.getSubname();
                if (!TextUtils.isEmpty(subName)) {
                    holder.delegate().setText(R.id.tv_search_subname, SpannableUtil.highLightContent(QDChatSmiley.getInstance(SearchAllFragment.this.context).strToSmileyInfo(subName),searchText));
                    holder.delegate().setVisibility(R.id.tv_search_subname, View.VISIBLE);
                } else {
                    holder.delegate().setText(R.id.tv_search_subname, "");
                    holder.delegate().setVisibility(R.id.tv_search_subname, View.GONE);
                }
                long timeL = searchInfo.getTime();
                holder.delegate().setText(R.id.tv_search_time, QDDateUtil.getConversationTime(timeL / 1000L));
                holder.delegate().setVisibility(R.id.tv_search_time,View.GONE);
            }

            // Works like bindUserView, except that an empty icon shows the default group image
            // instead of loading a portrait.
            private void bindGroupView(ViewHolder holder, QDSearchInfo searchInfo) {
                SpannableStringBuilder name = SpannableUtil.highLightContent(Html.fromHtml(searchInfo.getName()).toString(),searchText);
                holder.delegate().setText(R.id.tv_search_name, name);
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_search_icon);
                if (TextUtils.isEmpty(searchInfo.getIcon())) {
                    holder.delegate().setImageResource(R.id.iv_search_icon, R.mipmap.im_recent_group_icon);
                } else {
                    PictureHelper.loadImPortrait(simpleDraweeView, searchInfo.getName(), searchInfo.getIcon());
                }

                String subName = searchInfo.getSubname();
                if (!TextUtils.isEmpty(subName)) {
                    holder.delegate().setText(R.id.tv_search_subname, SpannableUtil.highLightContent(QDChatSmiley.getInstance(SearchAllFragment.this.context).strToSmileyInfo(subName),searchText));
                    holder.delegate().setVisibility(R.id.tv_search_subname, View.VISIBLE);
                } else {
                    holder.delegate().setText(R.id.tv_search_subname, "");
                    holder.delegate().setVisibility(R.id.tv_search_subname, View.GONE);
                }
                long timeL = searchInfo.getTime();
                holder.delegate().setText(R.id.tv_search_time, QDDateUtil.getConversationTime(timeL / 1000L));
                holder.delegate().setVisibility(R.id.tv_search_time,View.GONE);
            }

            // itemType 2 and 0 bind as users, while 1, 3 and any other value bind as groups. The
            // time is hidden for 2 and 3 and shown for every other value, so the one-to-one and
            // group chat entries (0 and 1) show it.
            private void bindConversation(ViewHolder holder, QDSearchInfo searchInfo) {
                int itemType = searchInfo.getItemType();
                if (itemType == 2
                        || itemType == 0) {
                    bindUserView(holder, searchInfo);
                } else {
                    bindGroupView(holder, searchInfo);
                }
                if (itemType == 2
                        || itemType == 3) {
                    holder.delegate().setVisibility(R.id.tv_search_time,
                            View.GONE);
                } else {
                    holder.delegate().setVisibility(R.id.tv_search_time,
                            View.VISIBLE);
                }
            }
        };
    }

    @Override
    protected SearchAllPresenter createPresenter() {
        // Reads the search type, the remote flag and the chat and group scope from the arguments
        // and hands them to the presenter. initData checks isRemote, which only this method
        // assigns.
        type = getArguments().getInt("searchType", SEARCH_TYPE_CONVERSATION);
        isRemote = getArguments().getBoolean("isRemote", false);
        chatId = getArguments().getString("chatId");
        groupId = getArguments().getString("groupId");
        SearchAllPresenter presenter = new SearchAllPresenter(type, isRemote);
        presenter.setChatId(chatId);
        presenter.setGroupId(groupId);
        return presenter;
    }

    @Override
    public void onNotifyDataChange(boolean isClear, List<QDSearchInfo> list) {
        // With isClear, the adapter is emptied first so a refresh replaces the results; otherwise
        // the list is added after the current rows.
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        if (isClear) {
            adapter.clear();
        }

        adapter.appendData(list);
    }

    @Override
    public void onBind(SearchView searchView) {
        // Stores the search bar; initData, the click handlers and toSearchActivity read it and
        // fall back when it is null.
        this.searchView = searchView;
    }

    @Override
    public void search(CharSequence query) {
        // Searches the given query at once, without the 600 ms debounce that typed text goes
        // through.
        doSearch(query.toString());
    }

    private void doSearch(String query) {
        // Order matters: searchText is set before doRefresh, so rows bound from the new results
        // highlight the new query, and the presenter searches the same text.
        searchText = query;
        getP().setText(query);
        doRefresh();
    }

    @Override
    public boolean onBackPressed() {
        // Posts Boolean true on EventBus and reports the back press as handled. onSubscribe of
        // each registered instance then finishes its activity, so back closes the search screen.
        EventBus.getDefault().post(true);
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.framgent_search_all;
    }

    @Override
    public void onItemClicked(RecyclerView parent, View itemView, int position) {
        // Dispatches by the item's search type; a type with no case does nothing.
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        QDSearchInfo item = (QDSearchInfo) adapter.getItem(position);
        switch (item.getType()) {
            case SEARCH_TYPE_CONVERSATION:
                int itemType = item.getItemType();
                // For conversation results, itemType 2 opens user details and 3 opens the group
                // chat. For 0 and 1, a count of at most 1 opens the chat at the hit's time. A
                // higher count opens a per-chat history search titled strWith + quoted name +
                // strHistory, e.g. 3 hits in a chat named Team open that chat's history list.
                if (itemType == 2) {
                    toPersonDetail(item.getId());
                } else if (itemType == 0) {
                    if(item.getCount() <= 1){
                        toPersonChat(item.getId(), item.getTime());
                    }else{
                        Bundle data = new Bundle();
                        data.putInt("searchType", SEARCH_TYPE_PERSONAL_HISTORY);
                        if (!TextUtils.isEmpty(item.getId())) {
                            data.putString("chatId", item.getId());
                        }
                        data.putString("searchText", searchView != null ? searchView.getEditText().getText().toString() : "");
                        data.putString("searchTitle", strWith + "\"" + item.getName() + "\"" + strHistory);
                        SearchFragment.toSearch(getContext(), data);
                    }
                } else if (itemType == 1) {
                    if(item.getCount() <= 1){
                        toGroupChat(item.getId(), item.getTime());
                    }else{
                        Bundle data = new Bundle();
                        data.putInt("searchType", SEARCH_TYPE_GROUP_HISTORY);
                        if (!TextUtils.isEmpty(item.getId())) {
                            data.putString("chatId", item.getId());
                        }
                        data.putString("searchText", searchView != null ? searchView.getEditText().getText().toString() : "");
                        data.putString("searchTitle", strWith + "\"" + item.getName() + "\"" + strHistory);
                        SearchFragment.toSearch(getContext(), data);
                    }
                } else if (itemType == 3) {
                    toGroupChat(item.getId(), item.getTime());
                }
                break;
            case SEARCH_TYPE_USER:
                // Mode 0 opens details. Mode 2 builds a QDUser from the result and either asks to
                // forward to it, when the "forward" argument is true, or returns it to the caller
                // with RESULT_OK and finishes.
                if (mode == 0) {
                    toPersonDetail(item.getId());
                } else if (mode == 2) {
                    QDUser user = new QDUser();
                    user.setId(item.getId());
                    user.setName(item.getName());
                    user.setPic(item.getIcon());
                    if (getArguments().getBoolean("forward", false)) {
                        initAlert(user);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("userId", item.getId());
                        intent.putExtra("user", user);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
                break;
            case SEARCH_TYPE_GROUP:
                toGroupChat(item.getId(), item.getTime());
                break;
            // History results open the chat named by the chatId argument, not the item's id, and
            // pass the item's time.
            case SEARCH_TYPE_PERSONAL_HISTORY:
                toPersonChat(chatId, item.getTime());
                break;
            case SEARCH_TYPE_GROUP_HISTORY:
                toGroupChat(chatId, item.getTime());
                break;
            case SEARCH_TYPE_GROUP_MEMBER:
                toPersonDetail(item.getId());
                break;
            case SEARCH_TYPE_REMOTE:
                QDUser user;
                //查看个人详情
                String loginUserId = QDLanderInfo.getInstance().getId();
                String friendsId = item.getId();
                if (loginUserId.toLowerCase().startsWith("im_") || friendsId.toLowerCase().startsWith("im_")){
                    Intent intent = new Intent(context, QDAddFriendActivity.class);
                    user = new QDUser();
                    user.setId(item.getId());
                    user.setName(item.getName());
                    user.setPic(item.getIcon());
                    intent.putExtra("user", user);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra("userId", friendsId);
                    startActivity(intent);
                }
                break;
        }
    }

    private void toPersonDetail(String userId) {
        // Opens user details for the given id under the "userId" key, the same key the remote
        // branch uses.
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    private void toPersonChat(String chatId, long timeStamp) {
        // Opens a one-to-one chat and passes the hit's time as "messageTime".
        Intent intent = new Intent(context, PersonChatActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("messageTime", timeStamp);
        startActivity(intent);
    }

    private static String baseFileName(String name) {
        // Keeps only the last path segment, so cache and download paths use a bare name.
        // "dir/sub/a.pdf" gives "a.pdf", "." or ".." gives an empty string, and null stays null.
        if (name == null) {
            return null;
        }
        String baseName = new File(name).getName();
        if (".".equals(baseName) || "..".equals(baseName)) {
            return "";
        }
        return baseName;
    }

    private void toGroupChat(String groupId, long timeStamp) {
        // Opens a group chat; the group id goes under the same "chatId" key that the one-to-one
        // chat uses.
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("chatId", groupId);
        intent.putExtra("messageTime", timeStamp);
        startActivity(intent);
    }

    private void toSearchActivity(int type, String title) {
        // Shorthand with no chat scope; the empty id is left out of the bundle.
        toSearchActivity(type, "", title);
    }

    private void toSearchActivity(int type, String id, String title) {
        // Opens another instance of this fragment, not SearchFragment, with the given type,
        // optional chat id and title, and the live search-bar text.
        Bundle data = new Bundle();
        data.putInt("searchType", type);
        if (!TextUtils.isEmpty(id)) {
            data.putString("chatId", id);
        }
        data.putString("searchText", searchView != null ?searchView.getEditText().getText().toString():"");
        data.putString("searchTitle", title);
        toSearch(getContext(), data);
    }

    @Subscribe
    public void onSubscribe(Boolean isSuccess) {
        getActivity().finish();
    }

    @Override
    public void onDestroyViewLazy() {
        // Balances the register in initData, so a destroyed view stops receiving the finish event.
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
    }

    public SearchView getSearchView() {
        // Null until onBind supplies the bar.
        return searchView;
    }

    /**
     * The dialog is built on first use and reused on later calls. Its listener forwards to the
     * user passed in the latest call.
     */
    private void initAlert(final QDUser user) {
        // On confirm, a set message is forwarded alone with a success toast; without one,
        // forwardMessageList sends messageList in order. Each sent message is marked status 1 and
        // posted as a QDChatModel with code 10002 and the target's id.
        forwardUser = user;
        if (alertView == null) {
            alertView = new QDAlertView.Builder().setContext(context).setStyle(QDAlertView.Style.Alert)
                    .setContent("是否转发").isHaveCancelBtn(true)
                    .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                        @Override
                        public void onClick(boolean isConfirm) {
                            final QDUser user = forwardUser;
                            if (isConfirm) {
                                if (message == null) {
                                    forwardMessageList(user);
                                } else {
                                    getP().forwardMessage(user, message, new LoadingStatusCallback<QDMessage>(getContext()) {
                                        @Override
                                        public void onSuccess(QDMessage o) {
                                            ToastUtil.showToast("转发成功");
                                            o.setStatus(1);
                                            EventBus.getDefault().post(new QDChatModel(10002, user.getId(), o));
                                        }
                                    });
                                }
                            }
                        }
                    }).build();
        }
        alertView.show();
    }

    /**
     * 转发消息列表
     */
    private void forwardMessageList(final QDUser user) {
        // The status text shows progress as index of size, e.g. 2 of 3. Each send's onComplete
        // schedules the next one, so the sends run one after another. With 3 messages, index goes
        // 1, 2, 3, then 4 exceeds the size and index resets to 1 for the next forward. index
        // advances only on success.
        String statusTip = String.format(getResources().getString(R.string.sending_message_list), String.valueOf(index), String.valueOf(messageList.size()));
        getP().forwardMessage(user, messageList.get(index - 1), new LoadingStatusCallback<QDMessage>(getContext(), statusTip) {
            @Override
            public void onSuccess(QDMessage o) {
                index++;
                o.setStatus(1);
                EventBus.getDefault().post(new QDChatModel(10002, user.getId(), o));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs the next send from a new main-thread task rather than inside this callback.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        if (index <= messageList.size()) {
                            forwardMessageList(user);
                        } else {
                            index = 1;
                        }
                    }
                });
            }
        });
    }

    /**
     * Maps a collected message type to its CollectContentLayout view; an unknown type returns
     * null, so callers have to handle a missing view.
     */
    private View getContentView(QDCollectMessage message) {
        switch (message.getMsgType()) {
            case "text":
                return CollectContentLayout.createTextView(getContext(), message);
            case "location":
                return CollectContentLayout.createLocationView(getContext(), message);
            case "image":
                return CollectContentLayout.createImageView(getContext(), message);
            case "file":
                return CollectContentLayout.createFileView(getContext(), message);
            case "voice":
                return CollectContentLayout.createVoiceView(getContext(), message);
            case "shoot":
                return CollectContentLayout.createVideoView(getContext(), message);
            case "link":
                return CollectContentLayout.createLinkView(getContext(), message);
            default:
                return null;
        }
    }
}
