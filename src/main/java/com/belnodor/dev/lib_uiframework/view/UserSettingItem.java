/*
 * A settings row built from a fixed layout: an optional left icon, a label, an optional right
 * arrow and optional top and bottom dividers. The XML constructors read the SettingItem attributes
 * into fields first, then init inflates the layout and applies those fields to its child views.
 * That order matters, because init only reads the fields and does not reload them. Clicks are
 * reported through the RippleView after its ripple animation completes, rather than through a
 * plain click listener.
 */
package com.belnodor.dev.lib_uiframework.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnodor.dev.lib_uiframework.R;

/**
 * 设置项条目
 *
 */
public class UserSettingItem extends LinearLayout {
    private int firstImgRes;
    private String leftTvRes;
    private boolean divisionTopShow;
    private boolean divisionEndShow;
    private boolean ivRightArrowShow;
    private float divisionMargin;
    /**
     * Guards init so the layout is inflated at most once per instance.
     */
    private boolean inited;
    private TextView left_tv;
    private ImageView left_iv, right_arrow;
    private View division_view_top, division_view_end;
    private RippleView ripple_container;
    private UserSettingItemClickListener userSettingItemClickListener;

    public interface UserSettingItemClickListener {
        void itemClick(int id);
    }

    /**
     * Skips getAttrs, so the fields keep Java defaults: no icon, null label, no dividers, zero
     * margin, and the arrow hidden because ivRightArrowShow is false.
     */
    public UserSettingItem(Context context) {
        super(context);
        init();
    }

    public UserSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(attrs);
        init();
    }

    public UserSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(attrs);
        init();
    }

    @TargetApi(21)
    public UserSettingItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getAttrs(attrs);
        init();
    }

    private void getAttrs(AttributeSet attrs) {
        // Recycling in finally returns the TypedArray even if reading an attribute throws.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SettingItem);
        try {
            firstImgRes = typedArray.getResourceId(R.styleable.SettingItem_firstImgRes, 0);
            leftTvRes = typedArray.getString(R.styleable.SettingItem_leftTvRes);
            divisionTopShow = typedArray.getBoolean(R.styleable.SettingItem_divisionTopShow, false);
            divisionEndShow = typedArray.getBoolean(R.styleable.SettingItem_divisionEndShow, false);
            // From XML the arrow defaults to shown, unlike the code-only constructor.
            ivRightArrowShow = typedArray.getBoolean(R.styleable.SettingItem_ivRightArrowShow, true);
            // getDimension returns pixels, so a dp value is already scaled by screen density here.
            divisionMargin = typedArray.getDimension(R.styleable.SettingItem_divisionMargin, 0);
        } finally {
            typedArray.recycle();
        }
    }

    private void init() {
        if (inited)
            return;
        inited = true;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's views to this LinearLayout, so
        // findViewById on this finds them.
        View inflaterView = inflater.inflate(R.layout.user_setting_item, this);
        ripple_container = inflaterView.findViewById(R.id.ripple_container);
        division_view_top = findViewById(R.id.division_view_top);
        left_iv = findViewById(R.id.left_iv);
        left_tv = findViewById(R.id.left_tv);
        right_arrow = findViewById(R.id.iv_right_arrow);
        division_view_end = findViewById(R.id.division_view_end);
        // A resource id of 0 means the attribute was absent; GONE also removes the icon's space.
        if (firstImgRes == 0) {
            left_iv.setVisibility(View.GONE);
        } else {
            left_iv.setImageResource(firstImgRes);
            left_iv.setVisibility(View.VISIBLE);
        }
        left_tv.setText(leftTvRes);
        division_view_top.setVisibility(divisionTopShow ? View.VISIBLE : View.GONE);
        division_view_end.setVisibility(divisionEndShow ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the arrow's space, so the row's layout stays the same with or without
        // it.
        right_arrow.setVisibility(ivRightArrowShow ? View.VISIBLE : View.INVISIBLE);
        // A nonzero margin shows both dividers, overriding divisionTopShow and divisionEndShow.
        // For example, 16dp at density 2.0 gives 32.0, so both sides get 32 px. The casts need the
        // dividers' layout params to be LinearLayout.LayoutParams.
        if (divisionMargin != 0) {
            LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) division_view_top.getLayoutParams();
            topLayoutParams.leftMargin = Math.round(divisionMargin);
            topLayoutParams.rightMargin = Math.round(divisionMargin);
            division_view_top.setLayoutParams(topLayoutParams);
            division_view_top.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams endLayoutParams = (LinearLayout.LayoutParams) division_view_end.getLayoutParams();
            endLayoutParams.leftMargin = Math.round(divisionMargin);
            endLayoutParams.rightMargin = Math.round(divisionMargin);
            division_view_end.setLayoutParams(endLayoutParams);
            division_view_end.setVisibility(View.VISIBLE);
        }
        // Reports this view's id, so one listener can serve several rows. If no listener is set,
        // the click is dropped.
        ripple_container.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (userSettingItemClickListener != null) {
                    userSettingItemClickListener.itemClick(getId());
                }
            }
        });
    }

    /**
     * The listener is read only when a ripple completes, so setting it at any time takes effect on
     * the next click.
     */
    public void setUserSettingItemClickListener(UserSettingItemClickListener userSettingItemClickListener) {
        this.userSettingItemClickListener = userSettingItemClickListener;
    }


}
