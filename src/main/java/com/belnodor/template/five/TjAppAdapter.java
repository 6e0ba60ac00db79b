/*
 * RecyclerView adapter that shows a list of AppTjBean entries, one name and icon per row, and
 * reports row taps by position to a single listener. The caller supplies the list in the
 * constructor and must register the listener before any row is tapped, because each bound row's
 * click handler calls it without checking for null.
 */
package com.belnodor.template.five;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodor.template.R;

import java.util.List;

public class TjAppAdapter extends RecyclerView.Adapter<TjAppAdapter.ViewHolder> {


    /**
     * Set only through setOnItemClickListener; stays null until then.
     */
    private TjAppAdapter.OnItemClickListener mOnItemClickListener;


    /**
     * Receives the adapter position that was bound when the tapped row was last bound.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        TextView tv;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            // Looks each child view up once per inflated row so that binding can reuse the stored
            // references.
            tv = (TextView) itemView.findViewById(R.id.tv);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * The list is kept by reference, so later changes to it show up only after the caller notifies
     * the adapter.
     */
    private List<AppTjBean> mAppList;

    public TjAppAdapter(List<AppTjBean> appList) {
        mAppList = appList;
    }

    @Override
    public TjAppAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_app, parent, false);
        return new TjAppAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TjAppAdapter.ViewHolder holder, final int position) {
        AppTjBean app = mAppList.get(position);

        // A new listener is set on every bind, replacing the one from the holder's previous row,
        // so a recycled holder reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(position);
            }
        });
        holder.tv.setText(app.getAppName());
        // The bean's int is used directly as a drawable resource id.
        holder.image.setImageResource(app.getAppIcon());
    }


    @Override
    public int getItemCount() {
        return mAppList.size();
    }


    public void setOnItemClickListener(TjAppAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
