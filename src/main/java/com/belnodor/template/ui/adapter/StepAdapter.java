/*
 * Binds each step record's date, run time and step count to three text views of the row layout
 * given to the constructor.
 */
package com.belnodor.template.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnodor.template.R;
import com.belnodor.template.bean.StepInfo;

import java.util.List;

public class StepAdapter extends BaseQuickAdapter<StepInfo, BaseViewHolder> {

    public StepAdapter(int layoutResId, @Nullable List<StepInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StepInfo item) {
        // Each getter's result goes straight to setText, and every chained call acts on the same
        // holder.
        helper.setText(R.id.date,item.getDate())
                .setText(R.id.run_time,item.getRuntime())
                .setText(R.id.step,item.getStep());
    }
}
