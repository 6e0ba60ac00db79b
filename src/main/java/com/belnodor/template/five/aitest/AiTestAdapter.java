/*
 * RecyclerView adapter that shows one row per stored check record, putting the time and five
 * result strings from each AiBean.RecordsBean into the row's text views. The list comes in through
 * the constructor and is read by position. Row taps go to an optional listener; without one a tap
 * does nothing.
 */
package com.belnodor.template.five.aitest;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnodor.template.R;

import java.util.List;

public class AiTestAdapter extends RecyclerView.Adapter<AiTestAdapter.ViewHolder> {





    /**
     * Remains null unless setOnItemClickListener is called; AiHistoryActivity never calls it.
     */
    private AiTestAdapter.OnItemClickListener mOnItemClickListener;


    /**
     * Receives the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        TextView tvTime;
        TextView tvXl;
        TextView tvXy;
        TextView tvXyang;
        TextView tvXye;
        TextView tvBmi;

        public ViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            // All six lookups run once per inflated row, and each id must exist in item_aitj for
            // binding to work.
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvXl = (TextView) itemView.findViewById(R.id.tvXl);
            tvXy = (TextView) itemView.findViewById(R.id.tvXy);
            tvXyang = (TextView) itemView.findViewById(R.id.tvXyang);
            tvXye = (TextView) itemView.findViewById(R.id.tvXye);
            tvBmi = (TextView) itemView.findViewById(R.id.tvBmi);
        }
    }

    /**
     * Held by reference; getItemCount and onBindViewHolder both read this same list.
     */
    private List<AiBean.RecordsBean> mRecordList;

    public AiTestAdapter(List<AiBean.RecordsBean> recordList) {
        mRecordList = recordList;
    }

    @Override
    public AiTestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_aitj,parent,false );
        return new AiTestAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AiTestAdapter.ViewHolder holder, final int position) {
        AiBean.RecordsBean record = mRecordList.get(position);

        // Set again on every bind so that a recycled holder reports the position it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
            }
        });
        // Each getter's value is passed straight to setText, so the record fields are expected to
        // be display-ready text.
        holder.tvTime.setText(record.getEt());
        holder.tvXl.setText(record.getXinlv());
        holder.tvXy.setText(record.getXueya());
        holder.tvXyang.setText(record.getXueyang());
        holder.tvXye.setText(record.getXueyend());
        holder.tvBmi.setText(record.getBmi());
    }


    @Override
    public int getItemCount() {
        // A null list would fail here, so callers must pass a list, even an empty one.
        return mRecordList.size();
    }


    public void setOnItemClickListener(AiTestAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
