/*
 * Binds function-click rows to item_zhuce, the same layout the registration list uses. The
 * function name goes into tvPhone and the click count into tvTime.
 */
package com.belnodor.template.five.shuju;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnodor.template.R;

import java.util.List;

public class ShujuBdAdapter extends RecyclerView.Adapter<ShujuBdAdapter.ViewHolder> {

    private List<ShujuBena.ReturninfoBean> mFunctionList;

    public ShujuBdAdapter(List<ShujuBena.ReturninfoBean> functionList) {
        mFunctionList = functionList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhuce, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Prefixing "" turns the values into text; passing the int count to setText directly would
        // be read as a string resource id. A null name shows as the text null.
        holder.tvPhone.setText(""+mFunctionList.get(position).getFunction_name());
        holder.tvTime.setText(""+mFunctionList.get(position).getFunctionclicks_num());
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because its size sets the row count.
        return mFunctionList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPhone;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }

}
