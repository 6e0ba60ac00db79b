/*
 * Home feed adapter with three row kinds: a banner of three local images, a row of shortcut
 * buttons that open the step and menstrual diary screens, and a row whose text cancels two timers
 * on the hosting activity. The row kind is chosen per item from its type. Each holder fills and
 * wires its views in its own constructor, so the content and click handling are set once when the
 * holder is created. The list is held by reference as passed to the constructor.
 */
package com.belnodor.template.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnodor.dev.lib_uiframework.view.banner.Banner;
import com.belnodor.dev.lib_uiframework.view.banner.listener.OnBannerListener;
import com.belnodor.template.R;
import com.belnodor.template.bean.RecomendDownLoadInfo;
import com.belnodor.template.ui.MenstrualDiaryActivity;
import com.belnodor.template.ui.acty.HomeActy;
import com.belnodor.template.ui.acty.StepActy;
import com.belnodor.template.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Home list mixing row kinds by each info's type: 0 is the banner, 1 the shortcut buttons, any
 * other the stop-call row.
 */
public class RecomendDownLoadAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Replaced by the list passed to the constructor, and getItemCount reads that list's size
     * directly.
     */
    private List<RecomendDownLoadInfo> recomendDownLoadInfoList = new ArrayList<>();

    public RecomendDownLoadAdapter(Context mContext, List<RecomendDownLoadInfo> recomendDownLoadInfoList) {
        this.mContext = mContext;
        this.recomendDownLoadInfoList = recomendDownLoadInfoList;
    }

    @Override
    public int getItemViewType(int position) {
        // Folds the item type into view types 0, 1 and 2; for example, type 5 or -1 both map to 2,
        // the stop-call layout.
        if (recomendDownLoadInfoList.get(position).getType() == 0) {
            return 0;
        } else if (recomendDownLoadInfoList.get(position).getType() == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * The view type picks the layout; types 0, 1 and 2 each get their own layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        if (viewType == 0) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recomend_download_banner, viewGroup, false);
            return new homeBanner(itemView);
        } else if (viewType == 1) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recomend_download_btn_click, viewGroup, false);
            return new BtnItem(itemView);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recomend_download_stop_call, viewGroup, false);
            return new StopCallHelper(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches by holder class, which always matches the view type chosen in
        // onCreateViewHolder for this position.
        if (viewHolder instanceof homeBanner) {
            ((homeBanner) viewHolder).bindView(position, recomendDownLoadInfoList.get(position));
        } else if (viewHolder instanceof BtnItem) {
            ((BtnItem) viewHolder).bindView(position, recomendDownLoadInfoList.get(position));
        } else if (viewHolder instanceof StopCallHelper) {
            ((StopCallHelper) viewHolder).bindView(position, recomendDownLoadInfoList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return recomendDownLoadInfoList.size();
    }

    /**
     * Banner row whose images are fixed drawables and do not come from the item.
     */
    public class homeBanner extends RecyclerView.ViewHolder implements OnBannerListener {
        private Banner banner;
        private List<Integer> bannerList = new ArrayList<>();

        public homeBanner(View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            banner = itemView.findViewById(R.id.banner);
            // Three copies of the same drawable fill the banner. start() is called last, after the
            // images, loader and click listener are in place.
            bannerList.add(R.drawable.banner);
            bannerList.add(R.drawable.banner);
            bannerList.add(R.drawable.banner);

            banner.setImages(bannerList).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start();
        }

        private void bindView(int position, RecomendDownLoadInfo recomendDownLoadInfo) {

        }

        @Override
        public void OnBannerClick(int position) {
            // Shows the tapped banner page index in a short toast.
            Toast.makeText(mContext, "你点击了：" + position, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shortcut row in which one listener serves all three buttons and branches on the tapped
     * view's id.
     */
    public class BtnItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout healthLl;
        private LinearLayout stepLl;
        private LinearLayout womenLl;

        public BtnItem(View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            healthLl = itemView.findViewById(R.id.health_ll);
            stepLl = itemView.findViewById(R.id.step_ll);
            womenLl = itemView.findViewById(R.id.women_ll);

            healthLl.setOnClickListener(this);
            stepLl.setOnClickListener(this);
            womenLl.setOnClickListener(this);
        }

        private void bindView(final int position, RecomendDownLoadInfo recomendDownLoadInfo) {

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.health_ll:
                    break;
                case R.id.step_ll:
                    // Both launching cases start their activity from the adapter's context.
                    mContext.startActivity(new Intent(mContext, StepActy.class));
                    break;
                case R.id.women_ll:
                    mContext.startActivity(new Intent(mContext, MenstrualDiaryActivity.class));
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Row that stops the timers. mContext must be a HomeActy here, because the click handler casts
     * it to one.
     */
    public class StopCallHelper extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView stopCallTv;

        public StopCallHelper(View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            stopCallTv = itemView.findViewById(R.id.stop_call_tv);
            stopCallTv.setOnClickListener(this);
        }

        private void bindView(final int position, RecomendDownLoadInfo recomendDownLoadInfo) {

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.stop_call_tv:
                    ((HomeActy) mContext).cancelSoundTimer();
                    ((HomeActy) mContext).cancelThumbleTimer();
                    // Each tap cancels the sound timer first, then the thumble timer.
                    break;
            }
        }
    }
}
