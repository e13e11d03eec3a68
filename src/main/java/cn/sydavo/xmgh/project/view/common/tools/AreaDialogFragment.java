/*
 * Bottom-anchored dialog that lets the user pick an administrative area level by level: province,
 * city, district, then street. Each level is fetched through AddressPresenter with a shared
 * LoadCallback, which refills the one list behind the adapter and switches EasyView between
 * loading, content and error. On success each load installs its own item-click listener. That
 * listener stores the pick, clears the deeper picks, rebuilds the indicator tabs and starts the
 * next load. Completing needs province, city and district, and the deepest chosen area is then
 * passed to onChoice.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XDialogFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.AreaBean;
import cn.sydavo.xmgh.project.presenter.AddressPresenter;
import cn.sydavo.xmgh.project.utils.ToastUtil;

import com.chen.easy_view.EasyView;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public abstract class AreaDialogFragment extends XDialogFragment<AddressPresenter> {


    public static final String TAG = "AreaDialogFragment";

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.llIndicator)
    LinearLayout llIndicator;

    EasyView easyView;

    /**
     * Current picks, one per level; a pick at one level sets every deeper field to null, so the
     * picks fill from the top down.
     */
    private AreaBean province;
    private AreaBean city;
    private AreaBean district;
    private AreaBean street;

    /**
     * Rows of the level on screen. The adapter reads this list directly through getItem and
     * getItemCount, and LoadCallback replaces its contents on each successful load.
     */
    List<AreaBean> datas = new ArrayList<>();
    CommonRecyclerAdapter<AreaBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_choice_area;
    }

    /**
     * Anchors the window to the bottom of the screen at full width, with its height following the
     * content.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Registers the loading, empty, error and content layouts on EasyView; LoadCallback later
     * switches among the loading, content and error ones.
     */
    @Override
    public void bindUI(View rootView) {
        easyView = rootView.findViewById(R.id.easy_view);
        easyView.setupLoadingView(R.layout.common_layout_progress);
        easyView.setupEmptyView(R.layout.common_layout_empty);
        easyView.setupErrorView(R.layout.common_layout_error);
        easyView.setupContentView(R.layout.layout_recycler_view);
        super.bindUI(rootView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommonRecyclerAdapter<AreaBean>(getContext(),
                R.layout.layout_address_choice_item) {
            // A row is checked, with the check icon at its end, when its adminAreaCode equals that
            // of any of the four picks. Otherwise both are cleared, because recycled holders keep
            // the previous row's state.
            @Override
            protected void convert(ViewHolder holder, AreaBean item, int position) {
                CheckedTextView tvTitle = holder.getView(R.id.ctv_title);
                tvTitle.setText(item.adminAreaName);
                if (province != null && TextUtils.equals(province.adminAreaCode, item.adminAreaCode)) {
                    tvTitle.setChecked(true);
                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_address_choice_checked, 0);
                } else if (city != null && TextUtils.equals(city.adminAreaCode, item.adminAreaCode)) {
                    tvTitle.setChecked(true);
                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_address_choice_checked, 0);
                } else if (district != null && TextUtils.equals(district.adminAreaCode, item.adminAreaCode)) {
                    tvTitle.setChecked(true);
                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_address_choice_checked, 0);
                } else if (street != null && TextUtils.equals(street.adminAreaCode, item.adminAreaCode)) {
                    tvTitle.setChecked(true);
                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_address_choice_checked, 0);
                } else {
                    tvTitle.setChecked(false);
                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
            }

            @Override
            public AreaBean getItem(int position) {
                return datas.get(position);
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // Draws the first tab before the province list arrives, so the placeholder tab shows even
        // while loading.
        setupIndicator();
        loadProvince();
    }

    @Override
    public AddressPresenter createPresenter() {
        return new AddressPresenter();
    }


    public void setupIndicator() {
        setupIndicator(province, city, district, street);
    }

    /**
     * Rebuilds the tab row from scratch. Tabs stop after the first unpicked level, and that tab is
     * the checked one. Example: province and city picked and district null gives three tabs: the
     * province name, the city name and the checked placeholder. Tapping the city tab reloads the
     * cities of the province without clearing any pick.
     */
    public void setupIndicator(AreaBean province, AreaBean city, AreaBean district, AreaBean street) {
        llIndicator.removeAllViews();
        // 地址
        String provinceText = province == null ? "请选择" : province.adminAreaName;
        String cityText = city == null ? "请选择" : city.adminAreaName;
        String districtText = district == null ? "请选择" : district.adminAreaName;
        String streetText = street == null ? "请选择" : street.adminAreaName;

        addIndicator(provinceText, province == null, v -> loadProvince());
        if (province == null) return;
        addIndicator(cityText, city == null, v -> loadCity(province));
        if (city == null) return;
        addIndicator(districtText, district == null, v -> loadDistrict(city));
        if (district == null) return;
        addIndicator(streetText, street == null, v -> loadStreet(district));
    }

    /**
     * Inflated against the parent but not attached, so the row's layout params apply; addView then
     * attaches it once.
     */
    private void addIndicator(String text, boolean checked, View.OnClickListener l) {
        CheckedTextView tv = (CheckedTextView) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_address_choice_indicator, llIndicator, false);
        tv.setChecked(checked);
        tv.setText(text);
        tv.setOnClickListener(l);
        llIndicator.addView(tv);
    }

    private void scrollRecycler() {
        // Snaps item 0 to the top edge, so each newly loaded level starts at its beginning instead
        // of keeping the old list's scroll offset.
        LinearSmoothScroller srcoller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        srcoller.setTargetPosition(0);
        recyclerView.getLayoutManager().startSmoothScroll(srcoller);
    }

    /**
     * 加载省份
     */
    private void loadProvince() {
        // Each override calls super first so the shared LoadCallback handling runs, then adds what
        // is specific to this level.
        getP().loadProvince(new LoadCallback() {

            @Override
            public void onStart() {
                super.onStart();
                // Drops the previous level's click listener while loading. datas still holds the
                // old rows until success, and a tap would otherwise store an item from the wrong
                // level.
                ItemClickSupport.removeFrom(recyclerView);
            }

            @Override
            public void onSuccess(List<AreaBean> areaBeans) {
                super.onSuccess(areaBeans);
                // The listener is attached only after the new rows are in, so a click reads the
                // list it was loaded for.
                ItemClickSupport.addTo(recyclerView)
                        .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView parent, View view, int position) {
                                // A new province invalidates everything beneath it, so the deeper
                                // picks are cleared before the tabs are redrawn.
                                province = adapter.getItem(position);
                                city = null;
                                district = null;
                                street = null;
                                setupIndicator();
                                loadCity(province);
                            }
                        });
            }

            @Override
            public void onFail(CharSequence msg, Throwable throwable) {
                super.onFail(msg, throwable);
                // Tapping the error view retries the same load; the handler is set again on each
                // failure.
                easyView.getErrorView().setOnErrorClickListener(v -> loadProvince());
            }
        });
    }

    /**
     * 加载城市
     */
    public void loadCity(AreaBean diff) {
        // diff is the parent area whose id selects the children, and the same object is reused for
        // the retry on failure.
        getP().loadCity(diff.id, new LoadCallback() {

            @Override
            public void onStart() {
                super.onStart();
                ItemClickSupport.removeFrom(recyclerView);
            }

            @Override
            public void onSuccess(List<AreaBean> areaBeans) {
                super.onSuccess(areaBeans);
                ItemClickSupport.addTo(recyclerView)
                        .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView parent, View view, int position) {
                                // Clears only the levels below city; province stays.
                                city = adapter.getItem(position);
                                district = null;
                                street = null;
                                setupIndicator();
                                loadDistrict(city);
                            }
                        });
            }

            @Override
            public void onFail(CharSequence msg, Throwable throwable) {
                super.onFail(msg, throwable);
                easyView.getErrorView().setOnErrorClickListener(v -> loadCity(diff));
            }
        });
    }

    /**
     * 加载区
     */
    public void loadDistrict(AreaBean diff) {
        getP().loadDistrict(diff.id, new LoadCallback() {

            @Override
            public void onStart() {
                super.onStart();
                ItemClickSupport.removeFrom(recyclerView);
            }

            @Override
            public void onSuccess(List<AreaBean> areaBeans) {
                super.onSuccess(areaBeans);
                ItemClickSupport.addTo(recyclerView)
                        .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView parent, View view, int position) {
                                // Clears only street; province and city stay.
                                district = adapter.getItem(position);
                                street = null;
                                setupIndicator();
                                loadStreet(district);
                            }
                        });
            }

            @Override
            public void onFail(CharSequence msg, Throwable throwable) {
                super.onFail(msg, throwable);
                easyView.getErrorView().setOnErrorClickListener(v -> loadDistrict(diff));
            }
        });
    }

    /**
     * 加载街道
     */
    public void loadStreet(AreaBean diff) {
        getP().loadStreet(diff.id, new LoadCallback() {

            @Override
            public void onStart() {
                super.onStart();
                ItemClickSupport.removeFrom(recyclerView);
            }

            @Override
            public void onSuccess(List<AreaBean> areaBeans) {
                super.onSuccess(areaBeans);
                ItemClickSupport.addTo(recyclerView)
                        .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView parent, View view, int position) {
                                // Street is the last level, so a pick only updates the marks and
                                // tabs and loads nothing further.
                                street = adapter.getItem(position);
                                setupIndicator();
                                // Needed because no further load follows to rebind the rows with
                                // the new check mark.
                                adapter.notifyDataSetChanged();
                            }
                        });
            }

            @Override
            public void onFail(CharSequence msg, Throwable throwable) {
                super.onFail(msg, throwable);
                easyView.getErrorView().setOnErrorClickListener(v -> loadStreet(diff));
            }
        });
    }

    /**
     * Shared status handling for every level: loading text on start, a list refill on success and
     * the error view on failure.
     */
    private class LoadCallback extends SimpleStatusCallback<List<AreaBean>> {

        @Override
        public void onStart() {
            easyView.getLoadingView().show("加载中.");
        }

        @Override
        public void onSuccess(List<AreaBean> areaBeans) {
            // A null list empties the rows but still shows the content view, not the empty view,
            // and scrolling is skipped.
            datas.clear();
            if (areaBeans != null) {
                datas.addAll(areaBeans);
                scrollRecycler();
            }
            adapter.notifyDataSetChanged();
            easyView.getContentView().show();
        }

        @Override
        public void onFail(CharSequence msg, Throwable throwable) {
            easyView.getErrorView().show("加载失败.");
        }
    }


    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_complete)
    public void onComplete() {
        // Street is optional. Province, city and district must all be picked; otherwise a toast
        // asks for a choice and the dialog stays open.
        if (province != null && city != null && district != null) {
            onChoice(province, city, district, street);
            dismiss();
            return;
        }
        ToastUtil.showToast(getContext(), "请选择地址");
    }

    public void onChoice(AreaBean province, AreaBean city, AreaBean district, AreaBean street) {
        // Reports the deepest non-null area, checking street first and falling back to province.
        // Coming from onComplete, district is never null, so the result is the street when picked,
        // else the district.
        AreaBean areaBean = province;
        if (street != null) {
            areaBean = street;
        } else if (district != null) {
            areaBean = district;
        } else if (city != null) {
            areaBean = city;
        }
        onChoice(areaBean);
    }

    /**
     * Empty here, so the picked area reaches callers only through an override.
     */
    public void onChoice(AreaBean areaBean) {
    }

}
