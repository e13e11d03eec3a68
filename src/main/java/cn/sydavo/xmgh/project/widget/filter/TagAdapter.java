/*
 * List adapter that shows each option's title in a tag item and sets every item to the same fixed
 * width.
 */
package cn.sydavo.xmgh.project.widget.filter;

import android.content.Context;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.ScreenUtils;
import cn.sydavo.xmgh.project.view.apply.common.Option;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;

import java.util.List;

public class TagAdapter<T extends Option> extends CommonListAdapter<T> {
    private final int width;
    public TagAdapter(Context context, List<T> datas) {
        super(context, R.layout.layout_apply_record_filter_item);
        // Width of one of three columns: the screen width minus three 16dp gaps and one pixel,
        // divided by three with integer division. For a 1080 px screen at 3x density, (1080 - 144
        // - 1) / 3 = 311 px.
        width = (ScreenUtils.getAppScreenWidth(context) - Kits.Dimens.dpToPxInt(context, 16) * 3 - 1) / 3;
        setData(datas);
    }

    @Override
    protected void convert(ViewHolder holder, T element, int position) {
        holder.delegate()
                .setText(R.id.tv_title, element.title);
        holder.getItemView().getLayoutParams().width = width;
    }
}
