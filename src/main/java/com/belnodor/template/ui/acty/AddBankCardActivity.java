/*
 * Screen for adding a bank card. The user picks a bank from a bottom popup list, fills in name,
 * card number, opening bank and reserved phone, requests a verification code, then submits. Clicks
 * arrive through onClick, which validates input and forwards it to the presenter. The presenter
 * reports back through the AddBankCardView callbacks, which show toasts, drive the code button's
 * countdown, or return RESULT_OK to the caller and close. The view fields are filled by
 * AddBankCardActivity_ViewBinding, so they must stay non-private.
 */
package com.belnodor.template.ui.acty;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.dev.lib_uiframework.utils.ToastUtils;
import com.belnodor.template.R;
import com.belnodor.template.bean.BankCard;
import com.belnodor.template.ui.MvpActivity;
import com.belnodor.template.ui.acty.presenter.AddBankCardPresenter;
import com.belnodor.template.ui.acty.view.AddBankCardView;
import com.belnodor.template.ui.adapter.CommonAdapter;
import com.belnodor.template.ui.view.ViewHolder;

import java.util.ArrayList;

public class AddBankCardActivity extends MvpActivity<AddBankCardView, AddBankCardPresenter> implements AddBankCardView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Cached by createPrenter; onClick calls through this field, so it must be set before any
     * click is handled.
     */
    private AddBankCardPresenter addBankCardPresenter;

    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;

    TextView selectBankTv;
    EditText realNameEdt;
    EditText cardNumberEdt;
    EditText openingBankEdt;
    TextView getCodeTv;
    EditText bankcardPhoneEdt;
    EditText verificationCodeEdt;

    /**
     * Created once, on the first bank-list request, and reused on later opens.
     */
    private PopupWindow selectBankPop;
    private String selectBank;

    /**
     * Rebuilt with the same five banks on every getBankCardList call; list positions index into it
     * when an item is tapped.
     */
    private ArrayList<BankCard> bankCardBeans;

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * A successful add shows the server's "info" text, puts addSuccess=true into the result
     * Intent, and returns RESULT_OK so the calling screen can react before this one finishes.
     */
    @Override
    public void addBanCardSuccess(JSONObject resultObj) {
        ToastUtils.show(this, resultObj.optString("info"));

        Intent intent = new Intent();
        intent.putExtra("addSuccess",true);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * On failure the screen stays open, so the user can correct the input; only the "ustr" field
     * is shown.
     */
    @Override
    public void addBanCardFailed(JSONObject resultObj) {
        ToastUtils.show(this, resultObj.optString("ustr"));
    }

    /**
     * Lazily creates the presenter and returns the same instance on every later call.
     */
    @Override
    public AddBankCardPresenter createPrenter() {
        if (addBankCardPresenter == null) addBankCardPresenter = new AddBankCardPresenter();
        return addBankCardPresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_add_bankcard;
    }

    /**
     * The back arrow's click listener is this activity, so its taps reach onClick and
     * dealClickAction.
     */
    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.add_bankcard_title);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarHelper.getToolbarTitle().setTextColor(
                getResources().getColor(R.color.normal_black_text));
        toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, this);

    }

    @Override
    protected void dealClickAction(View v) {
        if (v.getId() == R.id.toolbar_left_image_btn) {
            finish();
        }
    }


    /**
     * All bound views (see AddBankCardActivity_ViewBinding) and the toolbar back button are routed
     * here.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_left_image_btn) finish();
        else if (view.getId()==R.id.get_code_btn) addBankCardPresenter.getCode(bankcardPhoneEdt.getText().toString().trim());
        else if (view.getId()==R.id.select_bank_tv){
            // The list and popup must be prepared before showAtLocation, because the popup field
            // is still null until the first call.
            getBankCardList();

            selectBankPop.showAtLocation(selectBankTv, Gravity.BOTTOM, 0, 0);
        }else if (view.getId()==R.id.abb_bankcard_btn){//添加银行卡

            // All inputs are trimmed, so whitespace-only entries count as empty.
            String bankName = selectBankTv.getText().toString().trim();
            String realName = realNameEdt.getText().toString().trim();
            String cardNumber = cardNumberEdt.getText().toString().trim();
            String openingBank = openingBankEdt.getText().toString().trim();
            String bankPhone = bankcardPhoneEdt.getText().toString().trim();
            String verCode = verificationCodeEdt.getText().toString().trim();

            // A bank name equal to this prompt string means no bank has been chosen yet. The
            // checks then run in form order, and the first failure shows one toast and returns.
            if (bankName.equals("请选择银行")){
                ToastUtils.show(AddBankCardActivity.this,"请选择银行");
                return;
            }
            if (TextUtils.isEmpty(realName)){
                ToastUtils.show(AddBankCardActivity.this,"请输入银行卡对应的姓名");
                return;
            }
            if (TextUtils.isEmpty(cardNumber)){
                ToastUtils.show(AddBankCardActivity.this,"请输入银行卡号");
                return;
            }
            if (TextUtils.isEmpty(openingBank)){
                ToastUtils.show(AddBankCardActivity.this,"请输入开户行");
                return;
            }
            if (TextUtils.isEmpty(bankPhone)){
                ToastUtils.show(AddBankCardActivity.this,"请输入银行预留手机号");
                return;
            }
            if (TextUtils.isEmpty(verCode)){
                ToastUtils.show(AddBankCardActivity.this,"请输入验证码");
                return;
            }

            // Reached only when every field is non-empty; the result comes back through
            // addBanCardSuccess or addBanCardFailed.
            addBankCardPresenter.addBanCard(bankName, realName, cardNumber, openingBank, bankPhone, verCode);
        }
    }

    /**
     * Builds the fixed bank list and, on first use, the full-screen popup that shows it.
     */
    private void getBankCardList() {
        bankCardBeans = new ArrayList<>();

        BankCard constructBank = new BankCard();
        constructBank.setBank("中国建设银行");
        BankCard boc = new BankCard();
        boc.setBank("中国银行");
        BankCard abc = new BankCard();
        abc.setBank("中国农业银行");
        BankCard icbc= new BankCard();
        icbc.setBank("中国工商银行");
        BankCard cmb= new BankCard();
        cmb.setBank("中国招商银行");
        bankCardBeans.add(constructBank);
        bankCardBeans.add(boc);
        bankCardBeans.add(abc);
        bankCardBeans.add(icbc);
        bankCardBeans.add(cmb);


        View contentView = getLayoutInflater().inflate(R.layout.view_popup_common, null);
        TextView selectTitle = (TextView) contentView.findViewById(R.id.select_title_tv);
        selectTitle.setText("请选择转入方式");
        ImageView closeImg = (ImageView) contentView.findViewById(R.id.close_selector_img);
        ListView bankLv = (ListView) contentView.findViewById(R.id.common_lv);

        // The close icon dismisses the popup without changing the current selection.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectBankPop.dismiss();
            }
        });

        if (selectBankPop == null) {
            selectBankPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

            // A background drawable is set along with setOutsideTouchable, which older platform
            // versions need before a touch outside the popup can dismiss it.
            selectBankPop.setBackgroundDrawable(new BitmapDrawable());
            selectBankPop.setAnimationStyle(R.style.PickStyle);
            selectBankPop.setOutsideTouchable(true);
            selectBankPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            // Each row shows the bank name and picks its icon by exact name match. A name that
            // matches none of the five leaves the icon background as it was.
            CommonAdapter<BankCard> commonAdapter = new CommonAdapter<BankCard>(this, bankCardBeans, R.layout.item_select_bank) {
                @Override
                public void convert(ViewHolder holder, BankCard datas) {
                    holder.setText(R.id.bank_name_tv, datas.getBank());
                    String bankName = datas.getBank();
                    ImageView bankCardImg = (ImageView) holder.getConvertView().findViewById(R.id.bank_icon_img);

                    if (bankName.equals("中国建设银行")) bankCardImg.setBackgroundResource(R.drawable.icon_construct_bank);
                    else if (bankName.equals("中国银行"))bankCardImg.setBackgroundResource(R.drawable.icon_boc);
                    else if (bankName.equals("中国农业银行"))bankCardImg.setBackgroundResource(R.drawable.icon_abc);
                    else if (bankName.equals("中国工商银行"))bankCardImg.setBackgroundResource(R.drawable.icon_icbc);
                    else if (bankName.equals("中国招商银行"))bankCardImg.setBackgroundResource(R.drawable.icon_cmbc);
                }
            };
            bankLv.setAdapter(commonAdapter);
        }

        bankLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Acts only while the popup is showing. The tapped bank name becomes
                // selectBankTv's text, which the submit branch reads back as bankName.
                if (selectBankPop.isShowing()) {
                    selectBankPop.dismiss();

                    selectBank = bankCardBeans.get(position).getBank();

                    selectBankTv.setText(selectBank);
                }
            }
        });
    }

    @Override
    public void getCodeSuccess() {
        ToastUtils.show(this,"获取验证码成功");
    }

    @Override
    public void getCodeFailed() {
        ToastUtils.show(this,"获取验证码失败");
    }

    /**
     * Called by the presenter when the countdown ends, so the code button accepts clicks again.
     */
    @Override
    public void canGetCode() {
        getCodeTv.setClickable(true);
    }

    /**
     * Blocks repeated code requests while the presenter renders the remaining time into getCodeTv.
     */
    @Override
    public void cannotGetCode(int time) {
        getCodeTv.setClickable(false);
        addBankCardPresenter.showVerifySuccess(getCodeTv,time);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }
}
