/*
 * Shows a list of message entries, each with its time and status text and an agree/refuse button
 * row. The row appears only when the entry's flag is the string "true". The list starts null and
 * is replaced wholesale by setMessageList, which refreshes every row. Button taps go to an
 * optional OnActionBtnClickListener along with the entry at the bound position.
 */
package com.belnodor.template.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.bean.MessageInfo;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder>{

    private List<MessageInfo.InfoBean> messageList;
    private Context mContext;

    private OnActionBtnClickListener listener;

    /**
     * Callbacks for the two action buttons; each one receives the entry whose row was tapped.
     */
    public interface OnActionBtnClickListener {
        void onClickAgree(MessageInfo.InfoBean infoBean);
        void onClickRefuse(MessageInfo.InfoBean infoBean);
    }


    public void setOnActionBtnClickListener(OnActionBtnClickListener listener) {
        this.listener = listener;
    }

    public MessageAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference, not a copy. Until this is called, getItemCount reports 0
     * and nothing is bound.
     */
    public void setMessageList(List<MessageInfo.InfoBean> messageList) {
        this.messageList = messageList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        MessageInfo.InfoBean infoBean = messageList.get(position);
        holder.mTvMsgTime.setText(infoBean.getTime());
        holder.mTvMsgContent.setText(infoBean.getStatus());

        // Any flag other than exactly "true", including null, hides the button row, and GONE also
        // removes the space it would take.
        if ("true".equals(infoBean.getFlag())) {
            holder.mRlActionBtn.setVisibility(View.VISIBLE);
        } else {
            holder.mRlActionBtn.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind and replace those left from the view's previous
        // row. With no listener set, taps do nothing.
        holder.mBtnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickAgree(messageList.get(position));
                }
            }
        });

        holder.mBtnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickRefuse(messageList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return messageList == null ? 0 : messageList.size();
    }

    /**
     * Looks up the row's views once at creation, so each bind reuses them instead of searching
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView mTvMsgTime;
        private TextView mTvMsgContent;
        private Button mBtnAgree;
        private Button mBtnRefuse;
        private RelativeLayout mRlActionBtn;

        public MyViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            mTvMsgTime = (TextView) view.findViewById(R.id.tv_msg_time);
            mTvMsgContent = (TextView) view.findViewById(R.id.tv_msg_content);
            mBtnAgree = (Button) view.findViewById(R.id.btn_agree);
            mBtnRefuse = (Button) view.findViewById(R.id.btn_refuse);
            mRlActionBtn = (RelativeLayout) view.findViewById(R.id.rl_action_btn);
        }
    }
}
