/*
 * Shows each NewMusicBean as a music_item row with its song name and singer in a RecyclerView.
 * onCreateViewHolder builds the rows, onBindViewHolder fills them, and getItemCount reports their
 * number, counting a null list as zero rows. A tap goes to the one listener given to
 * setOnItemClickListener. The click handler calls that listener without a check, so it has to be
 * set before the first tap.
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
 * 精选推荐适配器: song name and singer per row; a tap reports the row.
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {
    /**
     * The constructor stores the caller's list itself, not a copy, and the adapter only reads it.
     */
    private List<NewMusicBean> mMusicList;
    private OnItemClickListener mOnItemClickListener;

    public MusicAdapter(List<NewMusicBean> musicList) {
        mMusicList = musicList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvSinger;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvMusicItemName);
            tvSinger = (TextView) itemView.findViewById(R.id.tvMusicItemSinger);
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
        // The handler keeps the position it was bound with. Each rebind of a recycled holder
        // installs a new handler, so a tap reports the position from that holder's latest bind.
        NewMusicBean music = mMusicList.get(position);
        holder.tvName.setText(music.getSongname());
        holder.tvSinger.setText(music.getSinger());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMusicList == null ? 0 : mMusicList.size();
    }
}
