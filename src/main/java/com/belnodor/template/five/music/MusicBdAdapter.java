/*
 * Shows plain strings, one per music_item row, in a RecyclerView and sends taps and long presses
 * on a row to two separate listeners. onBindViewHolder writes the string into the row and attaches
 * both handlers, each holding the bound position. getItemCount reports zero rows for a null list.
 * Neither handler checks for null, so both listeners have to be set before the user touches a row.
 */
package com.belnodor.template.five.music;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnodor.template.R;

import java.util.List;

/**
 * 本地音乐适配器: one file name per row; a tap and a long press report the row.
 */
public class MusicBdAdapter extends RecyclerView.Adapter<MusicBdAdapter.ViewHolder> {
    /**
     * The constructor stores the caller's list by reference, and the adapter only reads from it.
     */
    private List<String> mNameList;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mLongClickListener;

    public MusicBdAdapter(List<String> nameList) {
        mNameList = nameList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvMusicItemName);
        }
    }

    public interface OnItemClickListener {
        void onClick(int postion);
    }

    //长按事件要回调接口
    public interface OnItemLongClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(mNameList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(position);
            }
        });
        // Returning true marks the long press as consumed, so the View does not also pass a click
        // to the tap listener once the press ends.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mLongClickListener.onItemClick(v, position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNameList == null ? 0 : mNameList.size();
    }
}
