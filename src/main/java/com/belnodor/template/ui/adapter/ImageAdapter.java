/*
 * Binds a grid of image strings. The literal "add" marks the slot that shows the take-photo
 * drawable with its delete icon hidden, and every other string is handed to Glide as an image
 * source and gets a visible delete icon.
 */
package com.belnodor.template.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnodor.template.R;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        if("add".equals(item)){//点击添加的Item
            Glide.with(mContext).load(R.drawable.take_photo).into(imageView);

            helper.setVisible(R.id.iv_del_photo,false);
        }else {
            Glide.with(mContext).load(item).into(imageView);

            helper.setVisible(R.id.iv_del_photo,true);
        }

        helper.setOnClickListener(R.id.iv_del_photo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's current adapter position is read at click time, so the right item
                // is removed even after earlier removals have shifted the list.
                remove(helper.getAdapterPosition());
            }
        });
    }

}
