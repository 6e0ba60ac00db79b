/*
 * Lists SelfBean entries in self_video_item rows, each showing a thumbnail from a drawable
 * resource id, a title and a duration text. onBindViewHolder fills a row and attaches a tap
 * handler that holds the bound position and hands it to the listener from setOnItemClickListener.
 * The handler calls that listener without a check, so it must be set before the first tap. A null
 * list gives zero rows.
 */
package com.belnodor.template.five.selfvideo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodor.template.R;

import java.util.List;

/**
 * 自救视频适配器: thumbnail, title and duration per row; a tap reports the row.
 */
public class SelfVideoAdapter extends RecyclerView.Adapter<SelfVideoAdapter.ViewHolder> {
    private List<SelfBean> mSelfList;
    private OnItemClickListener mOnItemClickListener;

    public SelfVideoAdapter(List<SelfBean> selfList) {
        mSelfList = selfList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageSelf;
        TextView tvSelfTitle;
        TextView tvSelfTime;

        public ViewHolder(View itemView) {
            super(itemView);
            imageSelf = (ImageView) itemView.findViewById(R.id.imageSelf);
            tvSelfTitle = (TextView) itemView.findViewById(R.id.tvSelfTitle);
            tvSelfTime = (TextView) itemView.findViewById(R.id.tvSelfTime);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.self_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SelfBean self = mSelfList.get(position);
        // getImage() is used as a resource id, so it has to name a drawable in the app's
        // resources.
        holder.imageSelf.setImageResource(self.getImage());
        holder.tvSelfTitle.setText(self.getTitle());
        holder.tvSelfTime.setText(self.getTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind replaces this handler, so a recycled holder reports the position from
                // its latest bind.
                mOnItemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSelfList == null ? 0 : mSelfList.size();
    }
}
