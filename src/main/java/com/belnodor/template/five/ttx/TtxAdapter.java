/*
 * Binds a list of search results to rows showing each item's title and time, and reports taps and
 * long presses back to the owner through two callback interfaces. Tap listeners are set per row in
 * onBindViewHolder. The long-press listener is handed to each ViewHolder when it is created, so
 * setOnItemLongClickListener must be called before the RecyclerView creates its holders.
 */
package com.belnodor.template.five.ttx;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnodor.template.R;

import java.util.List;

/**
 * 听天下适配器
 */
public class TtxAdapter extends RecyclerView.Adapter<TtxAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, and may be null, which getItemCount treats as an empty list.
     */
    private List<SearchTtxBean.ReturninfoBean> mItemList;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mLongClickListener; // 事件回调监听

    public TtxAdapter(List<SearchTtxBean.ReturninfoBean> itemList) {
        mItemList = itemList;
    }


    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        View rowView;
        TextView tvTitle;
        TextView tvshijian;
        private OnItemLongClickListener mListener;

        public ViewHolder(View itemView, OnItemLongClickListener listener) {
            super(itemView);
            rowView = itemView;
            this.mListener = listener;
            tvTitle = (TextView) itemView.findViewById(R.id.tvNusicName);
            tvshijian = (TextView) itemView.findViewById(R.id.tvshijian);

            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            // getPosition gives the holder's current position. The listener is called without a
            // check, so it must be set. Returning true consumes the press, so no tap follows it.
            mListener.onItemClick(view, getPosition());
            return true;
        }

    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mLongClickListener = listener;
    }

    //长按事件要回调接口
    public interface OnItemLongClickListener {
        void onItemClick(View view, int postion);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ttx_item, parent, false);
        return new ViewHolder(view, mLongClickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SearchTtxBean.ReturninfoBean item = mItemList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's position at the time of the tap, which follows inserts and
                // removals; setOnItemClickListener must have been called before a row is tapped.
                mOnItemClickListener.onClick(holder.getAdapterPosition());
            }
        });
        holder.tvTitle.setText(item.getTitlename());
        holder.tvshijian.setText(item.getTime());
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }
}
