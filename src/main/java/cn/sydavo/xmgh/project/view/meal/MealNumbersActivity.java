/*
 * Lists meal records grouped into collapsible sections, one section per PeopleMap received through
 * the launching intent. start serializes the list to JSON, and createPresenter parses it back and
 * hands it to DiningNumbersPresenter. onNotifyDataChange rebuilds one DrawerSection per entry.
 * Header rows show a person's avatar, name, record count and fold arrow. Item rows show each
 * record's date with its weekday, and tapping a header toggles that section.
 */
package cn.sydavo.xmgh.project.view.meal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.DinnerSumDetailBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.core.section.Section;
import com.chen.easy_view.adapter.core.section.SectionHeaderViewDelegate;
import com.chen.easy_view.adapter.core.section.SectionItemViewDelegate;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.section.OnSectionClickListener;
import com.chen.easy_view.adapter.recycler.section.SectionRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 用餐统计明细
 *
 */
public class MealNumbersActivity extends
        RvToolbarActivity<DiningNumbersPresenter, List<DinnerSumDetailBean.PeopleMap>> {
    public static final String EXTRA_TITLE = "title";        //标题
    public static final String EXTRA_DATA  = "data";         //数据

    public static void start(Context context, String title, List<DinnerSumDetailBean.PeopleMap> data) {
        Intent intent = new Intent(context, MealNumbersActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        // 数据传输
        intent.putExtra(EXTRA_DATA, new Gson().toJson(data));
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);

        DividerItemDecoration dividerItem = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(dividerItem);
        // The cast assumes the SectionRecyclerAdapter built in createAdapter; only DrawerSection
        // headers react to a click.
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new OnSectionClickListener((SectionRecyclerAdapter) getAdapter()) {
            @Override
            public void onHeaderClicked(RecyclerView parent, View view, Section section) {
                if (section instanceof DrawerSection) {
                    ((DrawerSection) section).toggle();
                }
            }
        });
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        SectionRecyclerAdapter adapter = new SectionRecyclerAdapter(this);
        adapter.addHeaderViewDelegate(new SectionHeaderViewDelegate(adapter) {
            @Override
            public void convert(ViewHolder holder, Section section) {
                // The count comes from the full record list, not the visible rows, so a folded
                // section with 4 records still shows 4次.
                DrawerSection drawerSection = (DrawerSection) section;
                DinnerSumDetailBean.PeopleBean peopleBean = drawerSection.peopleBean;
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.siv_avatar),
                        peopleBean.fullName, peopleBean.avatarPath);
                holder.delegate().setText(R.id.tv_name, peopleBean.fullName);
                holder.delegate().setText(R.id.tv_times, String.format("%d次",
                        drawerSection.dinnerBeans != null ? drawerSection.dinnerBeans.size() : 0));
                // A folded section shows the unfold arrow and an unfolded one shows the fold
                // arrow.
                holder.delegate().setImageResource(R.id.iv_indicator,
                        (!drawerSection.isUnfold ? R.mipmap.ic_arrow_unfold_gray : R.mipmap.ic_arrow_fold_gray));
            }

            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.item_dining_statistics, parent, false);
            }

            @Override
            public boolean isForViewType(Section section) {
                // Every header uses this layout, and every item uses the one in the delegate
                // below.
                return true;
            }
        });
        adapter.addItemViewDelegate(new SectionItemViewDelegate<DinnerBean>(adapter) {
            @Override
            public void convert(ViewHolder holder, Section section, int position) {
                DinnerBean dinnerBean = ((DrawerSection) section).getItem(position);
                holder.delegate().setText(R.id.tv_time, dinnerBean.DINNER_DATE);
                // The weekday is appended in parentheses only when FormHelper returns non-empty
                // text for the date; otherwise the raw date stands alone.
                String day = FormHelper.getDayOfWeek("yyyy-MM-dd", dinnerBean.DINNER_DATE);
                if (!TextUtils.isEmpty(day)) {
                    holder.delegate().appendText(R.id.tv_time, String.format("(%s)", day));
                }
            }

            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.item_dining_statistics_times, parent, false);
            }

            @Override
            public boolean isForViewType(DinnerBean dinnerBean, Section section, int position) {
                return true;
            }
        });
        return adapter;
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<DinnerSumDetailBean.PeopleMap> datas) {
        SectionRecyclerAdapter adapter = (SectionRecyclerAdapter) getAdapter();
        // false is passed to the clear and to each add, and one notifyDataSetChanged follows the
        // loop.
        adapter.clearSection(false);

        for (DinnerSumDetailBean.PeopleMap people : datas) {
            adapter.addSection(new DrawerSection(people), false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public DiningNumbersPresenter createPresenter() {
        String data = getIntent().getStringExtra(EXTRA_DATA);
        // TypeToken keeps the generic element type, which a plain List class would lose, so
        // entries are read back as PeopleMap objects.
        List<DinnerSumDetailBean.PeopleMap> peopleMapList =
                new Gson().fromJson(data, new TypeToken<List<DinnerSumDetailBean.PeopleMap>>() {
                }.getType());
        return new DiningNumbersPresenter(peopleMapList);
    }

    /**
     * 个人用餐明细
     *
     */
    private class DrawerSection extends Section<DinnerBean> {

        public DinnerSumDetailBean.PeopleBean peopleBean;
        public boolean isUnfold = false;
        public List<DinnerBean> dinnerBeans;

        public DrawerSection(DinnerSumDetailBean.PeopleMap peopleMap) {
            // Sections with person info start folded. A section without it, as MealMineFragment
            // builds, starts unfolded so its records are visible without a header to tap. The
            // first superclass argument is true only when person info exists.
            super(peopleMap.peopInfoMap != null, false);
            peopleBean = peopleMap.peopInfoMap;
            isUnfold   = peopleMap.peopInfoMap == null;
            dinnerBeans = peopleMap.DinnerListIndividual;
        }

        @Override
        public int getItemCount() {
            // Example: an unfolded section with 3 records gives 3 item rows; a folded section, or
            // one with a null list, gives 0.
            return isUnfold && dinnerBeans != null ? dinnerBeans.size() : 0;
        }

        @Override
        public DinnerBean getItem(int position) {
            return dinnerBeans.get(position);
        }

        public void toggle() {
            isUnfold = !isUnfold;
            // The whole list is redrawn, so both the section's item rows and its header arrow
            // reflect the new state.
            MealNumbersActivity.this.getAdapter().notifyDataSetChanged();
        }
    }
}
