/*
 * Lists subtitle entries in fixed-width cells, sized so four cells and their margins fit across
 * the screen. It works from its own copy of the given entries and marks no position as selected at
 * start.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.content.Context;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.ScreenUtils;
import cn.sydavo.xmgh.project.widget.flow.OnInitSelectedPosition;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;

import java.util.ArrayList;
import java.util.List;

class TagAdapter extends CommonListAdapter<MineBacklogActivity.SubTitleBean> implements OnInitSelectedPosition {
  List<MineBacklogActivity.SubTitleBean> tags = new ArrayList<>();
  private final int width;
  public TagAdapter(Context context, List<MineBacklogActivity.SubTitleBean> tags) {
    super(context, R.layout.item_flow_my_todo);
    // Takes the screen width, subtracts five 16dp gaps and 1px, and splits the rest four ways with
    // integer division. For example, a 1080px screen at density 3 gives 1080 - 240 - 1 = 839, so
    // each cell is 209px.
    this.width = (ScreenUtils.getAppScreenWidth(BaseApplication.getContext())- Kits.Dimens.dpToPxInt(BaseApplication.getContext(),16F)*5-1)/4;
    // Copies the entries, so later adds or removals on the caller's list do not reach this
    // adapter.
    this.tags.addAll(tags);
  }

  @Override
  protected void convert(ViewHolder holder, MineBacklogActivity.SubTitleBean subTitleBean, int position) {
    holder.delegate()
      .setText(R.id.tv_title, subTitleBean.subTitle);
    // Set on every bind so that recycled item views keep the computed width.
    holder.getItemView().getLayoutParams().width=width;
  }

  @Override
  public MineBacklogActivity.SubTitleBean getItem(int position) {
    return tags.get(position);
  }

  @Override
  public int getCount() {
    return tags.size();
  }

  @Override
  public boolean isSelectedPosition(int position) {
    return false;
  }
}
