/*
 * Lists related entries by display name in swipe-to-reveal rows. Tapping the revealed right-hand
 * view asks the presenter to delete that entry and then closes the row's swipe menu.
 */
package com.belnodor.template.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.belnodor.template.R;
import com.belnodor.template.bean.RelatedItem;
import com.belnodor.template.ui.acty.presenter.RelatedListPresenter;

import java.util.List;

public class RelatedListAdapter extends BaseQuickAdapter<RelatedItem, BaseViewHolder> {
    private final RelatedListPresenter presenter;

    public RelatedListAdapter(int layoutResId, @Nullable List<RelatedItem> data, RelatedListPresenter presenter) {
        super(layoutResId, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final RelatedItem item) {
        // Final so the click listener can close this same row's menu after the delete request.
        final EasySwipeMenuLayout rootView = (EasySwipeMenuLayout) baseViewHolder.getView(R.id.root_view);
        baseViewHolder.setText(R.id.name, item.getDisplay_name());
        baseViewHolder.getView(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is handed to the presenter; this adapter does not remove the item from
                // its own data here.
                presenter.delRelated(item);
                rootView.resetStatus();
            }
        });
    }
}
