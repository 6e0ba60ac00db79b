/*
 * Shows each search result's song name in a music_item row of a RecyclerView and passes the tapped
 * row's position to one listener. A null list gives zero rows. The click handler calls the
 * listener without a check, so it must be set before the first tap.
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
 * 搜索歌曲适配器: one found song name per row; a tap reports the row.
 */
public class MusicSsAdapter extends RecyclerView.Adapter<MusicSsAdapter.ViewHolder> {
    private List<MusicListBean.DataBean.SongBean.ListBean> mSongList;
    private OnItemClickListener mOnItemClickListener;

    public MusicSsAdapter(List<MusicListBean.DataBean.SongBean.ListBean> songList) {
        mSongList = songList;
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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position reported on a tap indexes the list given to the constructor, so the caller
        // can read that entry's songmid at the same index.
        holder.tvName.setText(mSongList.get(position).getSongname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSongList == null ? 0 : mSongList.size();
    }
}
