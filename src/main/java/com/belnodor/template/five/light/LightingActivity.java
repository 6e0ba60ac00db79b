/*
 * Menu screen for light distress signals: it shows the stored light color, lets the user change it
 * in a popup, and opens LightSosActivity in blink or flashlight mode. ShareUtils keeps the color
 * under Content.Light as "white", "red", "blue" or "green", with "white" as the default.
 * LightSosActivity switches on these same keys, while Content.Light_* supply the displayed names.
 * The popup writes the key and the label together, so the label matches what the next blink launch
 * reads.
 */
package com.belnodor.template.five.light;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnodor.template.R;
import com.belnodor.template.five.base.BaseActivity;
import com.belnodor.template.five.utils.Content;
import com.belnodor.template.five.utils.ShareUtils;

public class LightingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_lighting;
    }

    @Override
    public void initView() {
        tvTitle.setText("灯光求救");

        // A stored value outside the four keys leaves tvDg with its layout text.
        switch (ShareUtils.getString(Content.Light,"white")){
            case "white":
                tvDg.setText("当前灯光颜色 : "+Content.Light_White);
                break;
            case "red":
                tvDg.setText("当前灯光颜色 : "+Content.Light_Red);
                break;
            case "blue":
                tvDg.setText("当前灯光颜色 : "+Content.Light_Blue);
                break;
            case "green":
                tvDg.setText("当前灯光颜色 : "+Content.Light_Green);
                break;
        }
    }

    @Override
    public void initData() {

    }

    TextView tvTitle;
    TextView tvRight;
    Button btnDg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);//注解绑定引用
    }

    /**
     * Builds a new full-screen popup on each call. The true focusable flag lets the popup take
     * focus, so the back key dismisses it.
     */
    private void showPopupWindow_color() {
        View contentView = LayoutInflater.from(LightingActivity.this).inflate(R.layout.pop_dg, null);
        //设置popupwindow宽高
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                 ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Returning false passes every touch on to the popup's own views, so the option clicks
        // still fire.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        TextView tvWhite= contentView.findViewById(R.id.tvWhite);
        TextView tvRed= contentView.findViewById(R.id.tvRed);
        TextView tvBlue= contentView.findViewById(R.id.tvBlue);
        TextView tvGreen= contentView.findViewById(R.id.tvGreen);


        tvWhite.setText(Content.Light_White);
        tvRed.setText(Content.Light_Red);
        tvBlue.setText(Content.Light_Blue);
        tvGreen.setText(Content.Light_Green);

        // Each option updates the label, stores its key for the next launch and closes the popup.
        tvWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDg.setText("当前灯光颜色 : "+Content.Light_White);
                ShareUtils.putString(Content.Light,"white");
                popupWindow.dismiss();
            }
        });
        tvRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDg.setText("当前灯光颜色 : "+Content.Light_Red);
                ShareUtils.putString(Content.Light,"red");

                popupWindow.dismiss();
            }
        });
        tvBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDg.setText("当前灯光颜色 : "+Content.Light_Blue);
                ShareUtils.putString(Content.Light,"blue");

                popupWindow.dismiss();
            }
        });
        tvGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDg.setText("当前灯光颜色 : "+Content.Light_Green);
                ShareUtils.putString(Content.Light,"green");

                popupWindow.dismiss();
            }
        });

        //设置popupwindow展示的位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    ImageView imageBack;
    LinearLayout linSos;
    LinearLayout linSdt;
    TextView tvDg;



    /**
     * Dispatches by the clicked view's id, and the back image finishes this screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDg:
                showPopupWindow_color();
                break;
            case R.id.imageBack:
                finish();
                break;
            case R.id.linSos:
                Intent intent=new Intent(LightingActivity.this,LightSosActivity.class);
                intent.putExtra("type","1");
                // Passes the stored key, so a stored "red" makes LightSosActivity blink red and
                // black.
                intent.putExtra("color",""+ShareUtils.getString(Content.Light,"white"));
                startActivity(intent);
                break;
            case R.id.linSdt:
                Intent torchIntent=new Intent(LightingActivity.this,LightSosActivity.class);
                // No color extra is sent because LightSosActivity reads it only in blink mode.
                torchIntent.putExtra("type","2");
                startActivity(torchIntent);
                break;
        }
    }
}
