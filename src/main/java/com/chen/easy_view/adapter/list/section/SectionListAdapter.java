/*
 * Shows sectioned data in a ListView with flat positions across sections. getItem, getCount,
 * isHeader and isFooter all defer to a SectionEx helper built in each constructor. Header and
 * footer delegates are registered with the same delegate manager as item delegates, so the
 * manager's type selection decides which one renders each flat position. getItem and getCount are
 * final, so subclasses can't bypass SectionEx, and the view-type and getView overrides only
 * forward to the parent.
 */
package com.chen.easy_view.adapter.list.section;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ItemViewDelegateManager;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.core.section.SectionEx;
import com.chen.easy_view.adapter.core.section.SectionFooterViewDelegate;
import com.chen.easy_view.adapter.core.section.SectionHeaderViewDelegate;
import com.chen.easy_view.adapter.list.MultiTypeListAdapter;

public class SectionListAdapter<T> extends MultiTypeListAdapter<T> {

    private SectionEx mSectionEx;

    public SectionListAdapter(Context context) {
        super(context);
        mSectionEx = new SectionEx(false, false);
    }

    public SectionListAdapter(Context context, ItemViewDelegateManager<T, ViewHolder> delegateManager) {
        super(context, delegateManager);
        mSectionEx = new SectionEx(false, false);
    }

    @Override
    public final T getItem(int position) {
        // Unchecked cast of whatever SectionEx returns; a wrong element type shows up as a
        // ClassCastException where the item is used.
        return (T) mSectionEx.getItemByItemTotal(position);
    }

    @Override
    public final int getCount() {
        return mSectionEx.getSectionItemTotal();
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    public final boolean isHeader(int position) {
        return mSectionEx.isHeader(position);
    }

    public final boolean isFooter(int position) {
        return mSectionEx.isFooter(position);
    }

    @Override
    public MultiTypeListAdapter addItemViewDelegate(ItemViewDelegate<T, ViewHolder> itemViewDelegate) {
        super.addItemViewDelegate(itemViewDelegate);
        return this;
    }

    public SectionListAdapter addHeaderViewDelegate(SectionHeaderViewDelegate
                                                                  sectionHeaderViewDelegate) {
        super.addItemViewDelegate(sectionHeaderViewDelegate);
        return this;
    }

    public MultiTypeListAdapter addFooterViewDelegate(SectionFooterViewDelegate
                                                                  sectionFooterViewDelegate){
        // Unlike the header method, this returns the parent type, so a chain continuing after it
        // sees only MultiTypeListAdapter methods.
        super.addItemViewDelegate(sectionFooterViewDelegate);
        return this;
    }

}
