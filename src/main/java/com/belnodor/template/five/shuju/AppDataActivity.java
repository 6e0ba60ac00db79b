/*
 * Shows two date-filtered statistics lists in one screen, switched by tab buttons: registrations
 * and per-function click counts. The user picks a start date and an end date through
 * year-month-day pickers. Once both buttons hold a date, the query for the active tab goes out
 * through the presenter. The reply returns through requestSuccess, which parses it with Gson and
 * fills rec or rec1. The shared type field remembers the active tab, so a later date change reruns
 * the right query. Only one list is visible at a time, and the switch happens when a reply
 * arrives, not when a tab is pressed.
 */
package com.belnodor.template.five.shuju;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jalnelia.sdk.JSONObject;
import com.google.gson.Gson;
import com.belnodor.template.R;
import com.belnodor.template.ui.MvpActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 数据管理：注册统计与功能统计
 */
public class AppDataActivity extends MvpActivity<AppDataView, AppDataPresenter> implements AppDataView {
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.btnZc)
    Button btnZc;
    @BindView(R.id.btnGn)
    Button btnGn;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.btnStartTime)
    Button btnStartTime;
    @BindView(R.id.btnEndTime)
    Button btnEndTime;
    @BindView(R.id.rec1)
    RecyclerView rec1;
    private AppDataActivity mContext;
    /**
     * Created in createPrenter; zhuce and gongneng send through it, so it must exist before either
     * of them runs.
     */
    private AppDataPresenter appDataPresenter;       //业务类
    /**
     * Holds the registration rows from the last numberoflogin reply; each reply replaces the list
     * rather than adding to it.
     */
    private List<ZhuceBean.ReturninfoBean.MydataBean> mydata;
    /**
     * Active tab: "1" means registration statistics and "2" function statistics. The date pickers
     * read it to decide which query to repeat. It starts as "1" to match the registration tab
     * styled as active in initializeViewsAndData.
     */
    private String type = "1";

    @Override
    public AppDataPresenter createPrenter() {
        // Keeps the presenter in appDataPresenter as well as returning it, so this class can send
        // queries directly.
        mContext = this;
        return (appDataPresenter = new AppDataPresenter());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler; until this runs, every view field
        // is null.
        ButterKnife.bind(this);

    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_app_data;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initializeViewsAndData() {
        tvTitle.setText("数据管理");
        //注册统计列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec.setLayoutManager(layoutManager);
        //功能统计列表
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rec1.setLayoutManager(layoutManager1);
        // Styles the registration tab as active (white text on color0067f8) and the function tab
        // as inactive (color333333 on white); onViewClicked swaps these same two styles.
        btnZc.setTextColor(getResources().getColor(R.color.white));
        btnZc.setBackgroundResource(R.color.color0067f8);
        btnGn.setTextColor(getResources().getColor(R.color.color333333));
        btnGn.setBackgroundResource(R.color.white);
        // Sends the first registration query with the current text of both date buttons.
        zhuce();
    }

    /**
     * 点击处理（点击事件由 onViewClicked 处理）
     */
    @Override
    protected void dealClickAction(View v) {

    }

    /*
     * 功能统计
     * */
    private void gongneng() {
        // Sends the function-click query for the range shown on the two date buttons; the reply
        // arrives later in requestSuccess with act clickstatsbytime.
        appDataPresenter.clickstatsbytime(btnStartTime.getText().toString(), btnEndTime.getText().toString());
    }

    /*
     * 注册
     * */
    private void zhuce() {
        // Sends the registration query for the range shown on the two date buttons; the reply
        // arrives later in requestSuccess with act numberoflogin.
        appDataPresenter.numberoflogin(btnStartTime.getText().toString(), btnEndTime.getText().toString());
    }

    /**
     * One ButterKnife-bound handler serves all five clickable views, and the view id picks the
     * case.
     */
    @OnClick({R.id.btnZc, R.id.btnStartTime, R.id.btnEndTime, R.id.btnGn, R.id.imageBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnZc://注册
                // Records the registration tab before restyling, so the check below reruns the
                // registration query.
                type = "1";
                btnZc.setTextColor(getResources().getColor(R.color.white));
                btnZc.setBackgroundResource(R.color.color0067f8);
                btnGn.setTextColor(getResources().getColor(R.color.color333333));
                btnGn.setBackgroundResource(R.color.white);
                // Queries only when both buttons have left their labels 开始时间 and 结束时间, meaning
                // both dates have been picked. Otherwise only the tab style changes, and the
                // previous list stays on screen.
                if (!btnStartTime.getText().toString().equals("开始时间") && !btnEndTime.getText().toString().equals("结束时间")) {
                    if (type.equals("1")) {
                        zhuce();
                    } else {
                        gongneng();
                    }
                }
                break;
            case R.id.btnStartTime:
                // Hides any open soft keyboard so it does not sit over the picker.
                hideKeyboard(view);
                // A new picker is built on every press. Its callback writes the chosen day to the
                // start button and, if the end date is also set, reruns the query for the current
                // type.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        // getTime keeps only the calendar day, so the time of day inside the
                        // picked Date is dropped.
                        String time = getTime(date);
                        btnStartTime.setText(time);
                        // Reads both button texts again, because the query needs both ends of the
                        // range and the end date may still be unset.
                        if (!btnStartTime.getText().toString().equals("开始时间") && !btnEndTime.getText().toString().equals("结束时间")) {
                            if (type.equals("1")) {
                                zhuce();
                            } else {
                                gongneng();
                            }
                        }
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setTitleText("开始时间")
                        .setLabel("年", "月", "日", "", "", "")
                        .isCenterLabel(false) //单位不只显示在选中项
                        .build();
                pvTime.show();
                break;
            case R.id.btnEndTime:
                hideKeyboard(view);
                // Same flow as the start picker, but it fills btnEndTime and titles the picker
                // 结束时间.
                TimePickerView pvTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        String time = getTime(date);
                        btnEndTime.setText(time);
                        if (!btnStartTime.getText().toString().equals("开始时间") && !btnEndTime.getText().toString().equals("结束时间")) {
                            if (type.equals("1")) {
                                zhuce();
                            } else {
                                gongneng();
                            }
                        }
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setTitleText("结束时间")
                        .setLabel("年", "月", "日", "", "", "")
                        .isCenterLabel(false) //单位不只显示在选中项
                        .build();
                pvTime1.show();
                break;
            case R.id.btnGn://功能
                // Selects the function tab; with both dates set, the check below sends
                // clickstatsbytime.
                type = "2";
                btnGn.setTextColor(getResources().getColor(R.color.white));
                btnGn.setBackgroundResource(R.color.color0067f8);
                btnZc.setTextColor(getResources().getColor(R.color.color333333));
                btnZc.setBackgroundResource(R.color.white);
                if (!btnStartTime.getText().toString().equals("开始时间") && !btnEndTime.getText().toString().equals("结束时间")) {
                    if (type.equals("1")) {
                        zhuce();
                    } else {
                        gongneng();
                    }
                }
                break;
            case R.id.imageBack:
                finish();
                break;
        }
    }

    /**
     * Asks the input method service to hide the soft keyboard for the window that holds the given
     * view. It is static and keeps no state, so any view can be passed. getSystemService may
     * return null, hence the check.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    private String getTime(Date date) {//格式化为 年-月-日
        // Produces a zero-padded year-month-day, so the ninth day of the third month prints as
        // yyyy-03-09. A new formatter per call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void requestSuccess(JSONObject jsonObject) {
        Log.d("aaaaaaa", "1111" + jsonObject.toString());
        Log.d("aaaaaaa", "1111" + jsonObject.s("act"));
        if (jsonObject.s("act").equals("numberoflogin")) {
            Log.d("aaaaaaa", "1111" + jsonObject.toString());
            Gson gson = new Gson();
            // Gson maps the reply's JSON keys onto ZhuceBean's same-named fields; returninfo must
            // carry a mydata list for the adapter.
            ZhuceBean zhuceBean = gson.fromJson(jsonObject.toString(), ZhuceBean.class);
            mydata = zhuceBean.getReturninfo().getMydata();

            // A fresh adapter per reply replaces the previous rows wholesale.
            ZhuceAdapter adapter = new ZhuceAdapter(mydata);
            rec.setAdapter(adapter);

            // Shows the registration list and hides the function list, so the visible list always
            // matches the last reply received.
            rec.setVisibility(View.VISIBLE);
            rec1.setVisibility(View.GONE);

        }
        if (jsonObject.s("act").equals("clickstatsbytime")) {
            Log.d("aaaaaaa", "22222" + jsonObject.toString());
            Gson gson = new Gson();
            // Here returninfo is a JSON array of function rows, unlike the registration reply,
            // where it is an object holding count and mydata.
            ShujuBena shujuBena = gson.fromJson(jsonObject.toString(), ShujuBena.class);
            List<ShujuBena.ReturninfoBean> returninfo = shujuBena.getReturninfo();
            ShujuBdAdapter adapter = new ShujuBdAdapter(returninfo);
            rec1.setAdapter(adapter);

            rec.setVisibility(View.GONE);
            rec1.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void requestFailed() {

    }

    /**
     * Adapter for registration rows; each row shows the phone_name and time_register strings in
     * the item_zhuce layout.
     */
    class ZhuceAdapter extends RecyclerView.Adapter<ZhuceAdapter.ViewHolder> {

        private List<ZhuceBean.ReturninfoBean.MydataBean> mRegisterList;

        public ZhuceAdapter(List<ZhuceBean.ReturninfoBean.MydataBean> registerList) {
            mRegisterList = registerList;
        }

        @Override
        public ZhuceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhuce, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tvPhone.setText(mRegisterList.get(position).getPhone_name());
            holder.tvTime.setText(mRegisterList.get(position).getTime_register());
        }

        @Override
        public int getItemCount() {
            // The list given to the constructor must be non-null, because its size sets the row
            // count.
            return mRegisterList.size();
        }

        /**
         * Caches the two TextViews so findViewById runs once per inflated row, not on every bind.
         */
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

    /**
     * Gson target for the numberoflogin reply. Field names must match the JSON keys exactly, or
     * the value is left unset.
     */
    class ZhuceBean {

        /**
         * 注册统计返回数据
         * sess, io, obj, act, perf, perf_sk, status, ustr : 通用返回字段
         * returninfo : {"count":数量,"mydata":[注册记录]}
         */

        private String sess;
        private String io;
        private String obj;
        private String act;
        private double perf;
        private Object perf_sk;
        private ReturninfoBean returninfo;
        private String status;
        private String ustr;

        public String getSess() {
            return sess;
        }

        public void setSess(String sess) {
            this.sess = sess;
        }

        public String getIo() {
            return io;
        }

        public void setIo(String io) {
            this.io = io;
        }

        public String getObj() {
            return obj;
        }

        public void setObj(String obj) {
            this.obj = obj;
        }

        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public double getPerf() {
            return perf;
        }

        public void setPerf(double perf) {
            this.perf = perf;
        }

        public Object getPerf_sk() {
            return perf_sk;
        }

        public void setPerf_sk(Object perf_sk) {
            this.perf_sk = perf_sk;
        }

        public ReturninfoBean getReturninfo() {
            return returninfo;
        }

        public void setReturninfo(ReturninfoBean returninfo) {
            this.returninfo = returninfo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUstr() {
            return ustr;
        }

        public void setUstr(String ustr) {
            this.ustr = ustr;
        }

        /**
         * Only mydata is read by this screen; count is parsed but never displayed.
         */
        public class ReturninfoBean {
            /**
             * count : 记录数量
             * mydata : 注册记录列表
             */

            private int count;
            private List<MydataBean> mydata;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<MydataBean> getMydata() {
                return mydata;
            }

            public void setMydata(List<MydataBean> mydata) {
                this.mydata = mydata;
            }

            public class MydataBean {
                /**
                 * id : 记录编号
                 * phone_name : 手机号
                 * time_register : 注册时间
                 */

                private String id;
                private String phone_name;
                private String time_register;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getPhone_name() {
                    return phone_name;
                }

                public void setPhone_name(String phone_name) {
                    this.phone_name = phone_name;
                }

                public String getTime_register() {
                    return time_register;
                }

                public void setTime_register(String time_register) {
                    this.time_register = time_register;
                }
            }
        }
    }
}
