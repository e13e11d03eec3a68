/*
 * Lets the user search the menu entries from MenuProvider by name, tick some of them, and return
 * the ticked ones to the calling activity. getAllMenu fills menuBeanList once, off the main
 * thread. Each debounced edit to the search box runs doSearch, which filters that list into the
 * adapter and shows the submit button only when something matched. The ticked state is stored on
 * each MenuBean, so it survives later searches. Submit collects every ticked bean from the whole
 * list, not only the rows on screen, and finishes with RESULT_OK.
 */
package cn.sydavo.xmgh.project.view.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.mvp.XActivity;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.widget.ClearEditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchSendAppActivity extends XActivity {
    /**
     * Full menu list; getAllMenu assigns a new list object here rather than filling this one, and
     * doSearch filters whatever it holds at that moment.
     */
    List<MenuBean> menuBeanList = new ArrayList<>();
    ClearEditText searchView;
    RecyclerView rvApps;
    String searchText;
    View tv_submit;
    BaseQuickAdapter adapter;

    /**
     * Uses startActivityForResult, so the ticked beans reach the caller's onActivityResult under
     * the given request code.
     */
    public static void start(Activity context,int request) {
        Intent intent = new Intent(context, SearchSendAppActivity.class);
        context.startActivityForResult(intent,request);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rvApps = findViewById(R.id.rv_apps);
        tv_submit = findViewById(R.id.tv_submit);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans the full list, so beans ticked under an earlier search are returned even
                // if the current filter hides them.
                List<MenuBean> menuBeanList = new ArrayList<>();
                for (MenuBean menuBean : SearchSendAppActivity.this.menuBeanList){
                    if (menuBean.isChecked){
                        menuBeanList.add(menuBean);
                    }
                }
                Intent intent = new Intent();
                // The extra key is MenuBean's simple class name; the caller must read it with the
                // same key.
                intent.putParcelableArrayListExtra(MenuBean.class.getSimpleName(),(ArrayList<? extends Parcelable>) menuBeanList);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        // Hidden until a search finds at least one match; doSearch toggles it afterwards.
        tv_submit.setVisibility(View.GONE);

        rvApps.setLayoutManager(new LinearLayoutManager(this));
        searchView = findViewById(R.id.et_condition);
        // skipInitialValue ignores the empty text present at start, and debounce waits until
        // typing pauses for 600 ms. It then filters once on the main thread.
        RxTextView.afterTextChangeEvents(searchView)
                .skipInitialValue()
                .debounce(600, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyComputationAndMain())
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent searchEvent) throws Exception {
                        SearchSendAppActivity.this.searchText = searchEvent.editable().toString();
                        doSearch(searchText);
                    }
                });

        // Rows start on the list menuBeanList held at construction; rows are put on screen by
        // doSearch through setNewData.
        adapter = new BaseQuickAdapter<MenuBean, BaseViewHolder>(R.layout.item_send_app_layout, menuBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, final MenuBean item) {
                helper.setText(R.id.tv_name, item.menuName);
                PictureHelper.loadMenuIcon((SimpleDraweeView) helper.getView(R.id.siv_cover), item);
                helper.getView(R.id.ll_workbench_app).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag on the shared bean and redraws every row, so the checkbox
                        // below picks up the new state.
                        item.isChecked = !item.isChecked;

                        notifyDataSetChanged();
                    }
                });
                CheckBox checkBox = helper.getView(R.id.cb_app);

                // Both branches are needed because recycled row views keep the previous item's
                // checkbox state.
                if (item.isChecked){
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }

            }
        };
        rvApps.setAdapter(adapter);

        getAllMenu();
    }

    /**
     * Builds the list from personalService followed by baseService, so personal entries come
     * first. The work runs on an IO thread and the result is delivered on the main thread.
     */
    private void getAllMenu() {
        Maybe<List<MenuBean>> maybe = Maybe.create(new MaybeOnSubscribe<List<MenuBean>>() {
            @Override
            public void subscribe(@NonNull final MaybeEmitter<List<MenuBean>> e) throws Exception {
                List<MenuBean> menuList = MenuProvider.get().personalService();
                // Appends into the list object that personalService returned.
                menuList.addAll(MenuProvider.get().baseService());
                e.onSuccess(menuList);
            }
        }).compose(RxUtil.<List<MenuBean>>applyIoAndMain());
        RxUtil.subscribe(maybe, new SimpleStatusCallback<List<MenuBean>>() {

            @Override
            public void onSuccess(@Nullable List<MenuBean> menuList) {
                super.onSuccess(menuList);
                // Only replaces the field; nothing is shown until the user types a search.
                menuBeanList = menuList;
            }

            @Override
            public void onFail(CharSequence message, Throwable tr) {
                super.onFail(message, tr);
                ToastUtil.showToast("获取应用失败");
            }
        }, "");
    }

    private void doSearch(String searchText) {
        // Empty text returns early and leaves the last results and the submit button as they were.
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        List<MenuBean> list = new ArrayList<>();
        for (MenuBean friendModel : menuBeanList) {
            // Plain case-sensitive substring match: "app" matches "myapp" but not "App".
            if (friendModel.getMenuName().contains(searchText)) {
                list.add(friendModel);
            }
        }
        adapter.setNewData(list);
        if (list.size() > 0) {
            tv_submit.setVisibility(View.VISIBLE);

        } else {
            tv_submit.setVisibility(View.GONE);
        }
    }

    @Override
    protected IPresent createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_send_app;
    }
}
