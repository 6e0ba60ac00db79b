/*
 * Shows one page of news items as item_news rows with title, source and time in a RecyclerView.
 * onBindViewHolder fills a row and attaches tap and long-press handlers. Each handler reads the
 * holder's current adapter position when the touch happens and passes it to its listener if one is
 * set. A touch with no listener set is ignored. The list must not be null, since getItemCount
 * reads its size directly.
 */
package com.belnodor.template.five.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnodor.template.R;

import java.util.List;

/**
 * News rows: title, source and time; tells its listeners the position tapped or long-pressed.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private Context context;
    private List<NewsBean.ResultBeanX.ResultBean.ListBean> list;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public NewsAdapter(Context context, List<NewsBean.ResultBeanX.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context and uses the parent only for layout parameters,
        // without attaching, because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NewsBean.ResultBeanX.ResultBean.ListBean bean = list.get(position);
        holder.tvNewsTitle.setText(bean.getTitle());
        holder.tvNewsSrc.setText(bean.getSrc());
        holder.tvNewsTime.setText(bean.getTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a row moved since its bind reports its
                // new index. It can be RecyclerView.NO_POSITION (-1) while a removal is pending,
                // and listeners should allow for that.
                if (onItemClickListener != null)
                    onItemClickListener.onClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null)
                    onItemLongClickListener.onItemClick(v, holder.getAdapterPosition());
                // The long press is consumed even when no listener is set, so no tap follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemClick(View view, int postion);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNewsTitle;
        TextView tvNewsSrc;
        TextView tvNewsTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvNewsTitle = itemView.findViewById(R.id.tvNewsTitle);
            tvNewsSrc = itemView.findViewById(R.id.tvNewsSrc);
            tvNewsTime = itemView.findViewById(R.id.tvNewsTime);
        }
    }
}
