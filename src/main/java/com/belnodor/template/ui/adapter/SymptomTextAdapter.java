/*
 * Shows each symptom bean's text in the row's tv_content view, using the layout passed to the
 * constructor.
 */
package com.belnodor.template.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnodor.template.R;
import com.belnodor.template.bean.SymptonTextBean;

import java.util.List;

public class SymptomTextAdapter extends BaseQuickAdapter<SymptonTextBean, BaseViewHolder> {
    public SymptomTextAdapter(int layoutResId, @Nullable List<SymptonTextBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SymptonTextBean item) {
        // Only the text is bound here; no click handling is attached.
        helper.setText(R.id.tv_content, item.getText());
    }
}
