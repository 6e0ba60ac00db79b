/*
 * A ListView adapter over a list of items that share one row layout; subclasses fill a row in
 * convert through its ViewHolder.
 */
package com.belnodor.template.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belnodor.template.ui.view.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * The caller's list is used directly; changes to it show after notifyDataSetChanged, and it
     * must not be null because getCount calls size.
     */
    protected List<T> mDatas;
    protected int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored on a recycled row, or inflates mLayoutId when convertView is
        // null.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Called for every row shown, including recycled ones, so it must set every view it uses;
     * otherwise a row shows the values of the item it showed before.
     */
    public abstract void convert(ViewHolder holder, T datas);
}
