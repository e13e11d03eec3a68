/*
 * Shows the messages of one account, chosen by the accId extra, in a list, with a bottom row of
 * menu buttons built from that account's menus. initData sets the title and layout manager, starts
 * loading, then registers for live messages. Each loaded result replaces the list, fetches the
 * menus again and scrolls to the end. Incoming batches are filtered to this account, appended and
 * marked read. A menu button opens a popup of its sub-menus above itself or a browser page for its
 * URL.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.widget.recycler.SmoothScrollLayoutManager;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;
import com.eldanix.base.callback.QDMessageCallBack;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.manager.listener.QDMessageCallBackManager;
import com.eldanix.base.model.gd.QDAccMenuModel;
import com.eldanix.base.util.QDGson;
import com.google.gson.JsonObject;

import com.qd.eldanix.util.QDDateUtil;

import java.util.ArrayList;
import java.util.List;

public class AccChatActivity extends RvToolbarActivity<AccChatPresenter, List<QDMessage>> implements QDMessageCallBack {

    /**
     * Filled from the intent when the presenter is created. Also used for the detail screen and to
     * filter live messages.
     */
    private String accId;
    @BindView(R.id.ll_ac_bottom_layout)
    LinearLayout llBottomLayout;

    @Override
    protected AccChatPresenter createPresenter() {
        accId = getIntent().getStringExtra("accId");
        return new AccChatPresenter(accId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

            setTitle(getIntent().getStringExtra("titleName"));


        getRecyclerView().setLayoutManager(new SmoothScrollLayoutManager(this));
        // The list load starts before this activity is registered for live messages.
        doRefresh();

        // Paired with the removal in onDestroy; until then onReceive sees every incoming batch.
        QDMessageCallBackManager.getInstance().addCallBack(this);

    }

    /**
     * Always replaces the adapter's list, whatever the refresh flag, and does not wait for the
     * menu request before scrolling.
     */
    @Override
    public void onNotifyDataChange(boolean refresh, List<QDMessage> data) {
        ((AccChatActivity.Adapter) getAdapter()).setMessageList(data);
        // Menus are fetched on every list result, so each refresh rebuilds the bottom row; a
        // failure hides the row.
        getP().getAccMenu(new LoadingStatusCallback<List<QDAccMenuModel>>(this) {
            @Override
            public void onSuccess(List<QDAccMenuModel> aclist) {
                initBottomLayout(aclist);
            }

            @Override
            public void onFail(CharSequence msg, Throwable error) {
                llBottomLayout.setVisibility(View.GONE);
            }
        });

        smoothScrollToBottom();
    }

    /**
     * 滚动到到RecyclerView底部
     */
    private void smoothScrollToBottom() {
        // With 5 messages pos is 4; with none it is -1 and nothing scrolls.
        final int pos = getAdapter().getItemCount() - 1;
        if (pos < 0) return;
        getRecyclerView().scrollToPosition(pos);
        // pos is final, so the smooth scroll 300 ms later targets the position computed now, even
        // if messages arrive in between.
        getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                getRecyclerView().smoothScrollToPosition(pos);
            }
        }, 300);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new AccChatActivity.Adapter(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_detail) {
            //跳转到帐号详情页
            Intent intent = new Intent(getContext(), AccDetailActivity.class);
            intent.putExtra("accId", accId);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        QDMessageCallBackManager.getInstance().removeLast();
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.chat_acc;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_acc_chat;
    }

    //按行设置底部按钮
    private void initBottomLayout(final List<QDAccMenuModel> menuList){
        // Null or empty menus hide the bar. Otherwise the old buttons are removed first, so
        // repeated loads don't stack copies.
        if(menuList==null || menuList.size()==0) {
            llBottomLayout.setVisibility(View.GONE);
            return;
        }
        llBottomLayout.setVisibility(View.VISIBLE);
        llBottomLayout.removeAllViews();
        int size = menuList.size();
        for (int i = 0; i < size; i++) {
            // Weight 1 on every button splits the bar's leftover space equally; buttons after the
            // first get a 5 px left margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            if(i!=0) layoutParams.setMargins(5,0,0,0);
            final QDAccMenuModel model = menuList.get(i);
            final LinearLayout linearLayout = new LinearLayout(this);
            final List<QDAccMenuModel> subMenuList = model.getSubMenus();
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundResource(R.drawable.bg_list_item);
            TextView textView = new TextView(this);
            textView.setText(model.getName());
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(16);
            // The menu icon, 10 px from the text, appears only on buttons that open a popup.
            if (subMenuList!= null && subMenuList.size()!= 0 ) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_acc_menu, 0, 0, 0);
                textView.setCompoundDrawablePadding(10); //设置图片和text之间的间距
            }
            textView.setGravity(Gravity.CENTER);
            linearLayout.addView(textView);
            llBottomLayout.addView(linearLayout,layoutParams);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Sub-menus take priority over the button's own URL. Without sub-menus the URL
                  // opens, and with neither a click does nothing.
                  if (subMenuList!= null && subMenuList.size()!= 0){
                      AccChatActivity.this.showPopupWindow(linearLayout, model.getSubMenus());
                  }else if(!TextUtils.isEmpty(model.getUrl())){
                      AccChatActivity.this.toWebActivity(model.getUrl());
                  }
                }
            });
        }
    }

    //PopWindow
    private void showPopupWindow(View view, final List<QDAccMenuModel> modelList){
        final View popView = LayoutInflater.from(getContext()).inflate(R.layout.layout_acc_menu_item, null);
        ListView listView = popView.findViewById(R.id.list_view);

        CommonListAdapter<QDAccMenuModel> adapter = new CommonListAdapter<QDAccMenuModel>(getContext(), R.layout.item_acc_text){
            @Override
            protected void convert(ViewHolder holder, QDAccMenuModel model, int position) {
                // Hides the divider on the last row only: with 3 items, rows 0 and 1 show it and
                // row 2 hides it. The else resets rows that are reused.
                if(position == getCount()-1) holder.delegate().setVisibility(R.id.image, View.GONE);
                else holder.delegate().setVisibility(R.id.image,View.VISIBLE);
                holder.delegate().setText(R.id.text, model.getName());
            }
        };

        adapter.setData(modelList);

        listView.setAdapter(adapter);

        //设置PopWindow的宽和高
        final PopupWindow popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        //设置PopWindow可触摸
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截。那么点击其他外部区域则popup window不会dismiss掉
                // 如果返回false点击外面区域会dismiss掉 其他的touch事件不拦截
            }
        });

        //点击其他地方使其消失，touchinterceptor自行处理dismiss事件，这里设置背景为空，不会影响popupwindow设置的背景色
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //获取弹出布局的宽
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measured without limits, so w is the popup's natural width, used to center it over the
        // button.
        int w = popView.getMeasuredWidth();

        //获取listView的总高
        int viewHeight = 0;
        // The list isn't laid out yet, so its height is the sum of each row measured from the
        // adapter: three 48 px rows give 144.
        for (int i = 0; i < adapter.getCount(); i++) {
            View cView = adapter.getView(i, null, listView);
            cView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            viewHeight += cView.getMeasuredHeight();
        }


        //设置显示的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Centers the popup over the button, 10 px above its top. For a button at x 100 and width
        // 200 with a 120 px popup, px = 100 + 100 - 60 = 140. With the button at y 1800 and rows
        // of 144, py = 1800 - 144 - 10 = 1646.
        int px = location[0] + view.getWidth() / 2 - w / 2;
        int py = location[1] - viewHeight - 10;

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, px, py);

        //PopupWindow中item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // modelList is the list given to the adapter, so positions match. The popup closes
                // after every click, even when the item has no URL.
                QDAccMenuModel model = modelList.get(position);
                String url = model.getUrl();
                if(!TextUtils.isEmpty(url)) {
                    AccChatActivity.this.toWebActivity(url);
                }
                popupWindow.dismiss();

            }
        });

    }

    public void toWebActivity(final String url){
        BrowserActivity.start(getContext(),url,"");
    }


    @Override
    public void onReceive(List<QDMessage> qdMessageList) {
        List<QDMessage> messageList = new ArrayList<>();
        for (QDMessage message : qdMessageList) {
            // Keeps messages whose ctype is 3 and whose cdata equals accId, ignoring case; the
            // rest are dropped.
            if (message.getCtype() == 3 && message.getCdata().equalsIgnoreCase(accId)) { //找到属于这个账号的消息
                messageList.add(message);
            }
        }
        // Only a batch with at least one match changes the list, marks the account read and
        // scrolls.
        if (messageList.size() != 0) {
            AccChatActivity.Adapter adapter = (AccChatActivity.Adapter) getAdapter();
            adapter.addMessageList(messageList);
            QDMessageHelper.setMessageReadWithAppId(accId); //标记该消息已读
            //滚动到最后一条消息
            smoothScrollToBottom();
        }
    }

    /**
     * The remaining callback events are left empty on this screen.
     */
    @Override
    public void onDeleteMessage(String msgType, String messageId) {
    }

    @Override
    public void onUserMute(String ids) {
    }

    @Override
    public void onRevokeMessage(String sessionId, String uuid) {
    }

    @Override
    public void onMsgReaded(String sessionId) {
    }

    @Override
    public void onReceiveGMsg(String sessionId, List<QDMessage> messageList) {
    }


    /**
     * The account's messages, oldest first: time, title and text of each.
     */
    static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context context;
        /**
         * setMessageList copies into this list, so later changes to the caller's list don't show
         * until the next set.
         */
        private final List<QDMessage> messageList = new ArrayList<>();

        Adapter(Context context) {
            this.context = context;
        }

        void setMessageList(List<QDMessage> list) {
            messageList.clear();
            if (list != null) {
                messageList.addAll(list);
            }
            notifyDataSetChanged();
        }

        void addMessageList(List<QDMessage> list) {
            // Appends without sorting, so live messages follow the loaded ones in arrival order.
            messageList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return messageList.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are built in code with no layout file: a vertical layout with 12 dp padding,
            // which is 24 px at density 2.0.
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            layout.setPadding(padding, padding, padding, padding);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(layout) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            QDMessage message = messageList.get(position);
            LinearLayout layout = (LinearLayout) holder.itemView;
            // Rows are reused, so old children are removed before the time, title and text views
            // are added.
            layout.removeAllViews();
            TextView tvTime = new TextView(context);
            tvTime.setText(QDDateUtil.getMsgTime(message.getCreateDate()));
            tvTime.setTextColor(Color.GRAY);
            tvTime.setGravity(Gravity.CENTER);
            layout.addView(tvTime, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // the account's message is its JSON content: a title and a text
            JsonObject content = QDGson.getGson().fromJson(message.getContent(), JsonObject.class);
            TextView tvTitle = new TextView(context);
            tvTitle.setText(text(content, "title"));
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            layout.addView(tvTitle);
            TextView tvText = new TextView(context);
            tvText.setText(text(content, "text"));
            layout.addView(tvText);
        }

        private static String text(JsonObject content, String key) {
            // Returns an empty string when content is null (Gson's result for null input), when
            // the key is absent or when it holds JSON null. For {"title":"Hi"} and key title it
            // returns Hi.
            return content != null && content.has(key) && !content.get(key).isJsonNull() ? content.get(key).getAsString() : "";
        }
    }
}
