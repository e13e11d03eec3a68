/*
 * Pager adapter that builds its pages on demand from an ordered list of (title, creator) pairs.
 * getItem calls the creator at that position, getCount is the list size, and getPageTitle returns
 * the paired title. So the list must only change through addCreator or setCreators, which notify
 * the pager afterwards.
 */
package cn.sydavo.xmgh.project.view.common.adapter;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.sydavo.xmgh.project.common.callback.Creator;

import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;

import java.util.ArrayList;
import java.util.List;

public class FragmentStatePagerCreator extends FragmentStatePagerAdapterEx {

    private List<Pair<String, Creator<Fragment>>> fragmentCreators = new ArrayList<>();

    public FragmentStatePagerCreator(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new Fragment is created on each call; position must lie in [0, getCount()).
        return fragmentCreators.get(position).second.create();
    }

    @Override
    public int getCount() {
        return fragmentCreators.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentCreators.get(position).first;
    }

    /**
     * Appends a page at the end and refreshes the pager; titles may repeat.
     */
    public void addCreator(String title, Creator<Fragment> creator) {
        fragmentCreators.add(Pair.create(title, creator));
        notifyDataSetChanged();
    }
    /**
     * Replaces all pages. A null list leaves the pager empty, and flush from the base adapter
     * applies the change.
     */
    public void setCreators(List<Pair<String, Creator<Fragment>>> list) {
        fragmentCreators.clear();
        if (list != null) {
            fragmentCreators.addAll(list);
        }
        flush();
    }
}
