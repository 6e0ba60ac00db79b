/*
 * Lets the user move wallet balance to one of their bank cards.
 * CommissionWithdrawActivity_ViewBinding fills the view fields and sends every click to onClick.
 * Tapping the bank selector asks the presenter for the card list; getBankCardListSuccess parses it
 * on a worker thread and then shows a popup, and picking a row stores that card's bank, number,
 * name and branch in fields. The withdraw button checks those fields and the typed amount, then
 * passes them to the presenter. Its callbacks either cache the new balance, return RESULT_OK and
 * close, or show the server's error text.
 */
package com.belnodor.template.ui.acty;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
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

import com.jalnelia.sdk.JSONArray;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.dev.lib_uiframework.utils.ToastUtils;
import com.belnodor.template.R;
import com.belnodor.template.bean.BankCard;
import com.belnodor.template.ui.MvpActivity;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.acty.presenter.WithDrawPresenter;
import com.belnodor.template.ui.acty.view.WithDrawView;
import com.belnodor.template.ui.adapter.CommonAdapter;
import com.belnodor.template.ui.view.ViewHolder;
import com.belnodor.template.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class CommissionWithdrawActivity extends MvpActivity<WithDrawView,WithDrawPresenter> implements WithDrawView{


    /**
     * Package-private so the binding class can assign them; they are set from its constructor and
     * set back to null by unbind, and nothing in this class looks them up.
     */
    TextView balanceTv;
    EditText withdrawMoneyEdt;
    TextView selectedBankTv;

    private Toolbar                             toolbar;
    private ToolbarHelper                       toolbarHelper;
    private PopupWindow                         selectWithDrawPop;
    private ListView                            withdrawLv;

    /**
     * Created by createPrenter and called directly by onClick, so clicks rely on createPrenter
     * having run first.
     */
    private WithDrawPresenter withDrawPresenter;
    /**
     * One list shared by the popup adapter and the row-click handler, filled on the UI thread; a
     * clicked row's position indexes straight into it.
     */
    private List<BankCard>                      bankCardList = new ArrayList<>();
    private String userId;
    private String walletBalance;

    /**
     * Only a popup row click fills these; onClick treats an empty realName or selectBank as "no
     * card chosen yet".
     */
    private int withdrawMoney;
    private String realName;
    private String bankBranch;
    private String selectBankNumber;
    private String selectBank;

    @Override
    public void withdrawSuccess(JSONObject jsonObject) {
        SpUtils.putString(this,"user_balance",jsonObject.s("data"));
        ToastUtils.show(this,"提现成功，等待管理员审核");
        Intent intent = new Intent();
        intent.putExtra("withStatus", "SUCCESS");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void withdrawFailed(JSONObject jsonObject) {
        // Shows the text under the response's error key.
        ToastUtils.show(this,jsonObject.s("error"));
    }

    @Override
    public WithDrawPresenter createPrenter() {
        // Built only on the first call; later calls return the same instance, which onClick also
        // uses.
        if (withDrawPresenter == null){
            withDrawPresenter = new WithDrawPresenter();
        }
        return withDrawPresenter;
    }

    @Override
    protected int provideLayoutResourceID() {

        return R.layout.activity_commission_withdraw;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.with_draw_title);
        toolbar.setBackgroundResource(R.color.transparent);
        TextView rightTv = (TextView) toolbar.findViewById(R.id.toolbar_right_text_btn);
        rightTv.setText("提现记录");

        // Holds whatever MyWalletActivity last received from getUserInfoSuccess, passed as the
        // walletBalance extra; it is shown here and copied into the amount field by the
        // transfer-all link.
        walletBalance = getIntent().getStringExtra("walletBalance");
        toolbarHelper.getToolbarTitle().setTextColor(this.getResources().getColor(R.color.normal_black_text));
        toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, this);
        // The user id is read from the smbb preferences and later sent with the bank card request.
        userId = MyApplication.getInstance().getFromSharedPreferences("smbb", "user_id");
        balanceTv.setText("钱包余额￥"+walletBalance);
    }

    @Override
    protected void dealClickAction(View v) {
        // Only the back button is handled here; onClick handles the same id as well.
        switch (v.getId()){
            case R.id.toolbar_left_image_btn:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_left_image_btn){
            finish();
        }else if (view.getId() == R.id.transform_all_tv){
            // Fills the amount with the whole balance and puts the cursor at its end, e.g. "500"
            // has length 3, so the cursor goes to index 3.
            withdrawMoneyEdt.setText(walletBalance);
            withdrawMoneyEdt.setSelection(walletBalance.length());

        }else if (view.getId() == R.id.select_bank_tv){
            getBankCardList();

        } else if (view.getId() == R.id.toolbar_right_text_btn){
            startActivity(new Intent(this,WithdrawRecordActivity.class));

        }else if (view.getId() == R.id.withdraw_right_now_btn){
            // The checks run in order: a card must be chosen before the amount is looked at. The
            // text is trimmed, and only the exact text "0" counts as zero.
            String moneyStr = withdrawMoneyEdt.getText().toString().trim();
            if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(selectBank)){
                ToastUtils.show(this,"请选择转入银行");
                return;
            } else if (TextUtils.isEmpty(moneyStr) || moneyStr.equals("0")){
                ToastUtils.show(this,"请输入提现金额");
                return;
            }
            // The amount is sent as an int, e.g. "200" becomes 200; one with decimals is refused.
            try {
                withdrawMoney = Integer.parseInt(moneyStr);
            } catch (NumberFormatException e) {
                ToastUtils.show(this,"请输入整数金额");
                return;
            }
            Log.e("xx","银行："+selectBank);
            // The argument order matches the presenter's withdraw call: amount, holder name, bank,
            // branch, card number.
            withDrawPresenter.withdraw(withdrawMoney,realName,selectBank,bankBranch,selectBankNumber);

        }
    }

    @Override
    public void getBankCardListSuccess(JSONObject jsonObject) {
        // Parsing runs on a new thread into its own list, and the popup is shown through
        // runOnUiThread because views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                BankCard bankCard;
                final List<BankCard> cards = new ArrayList<>();

                try {

                    // Expects info.records to be an array of objects with bank, kaihu_bank, name
                    // and number. Any exception thrown while reading it is caught below and
                    // printed, and then no popup is shown.
                    JSONObject infoJson = jsonObject.optJSONObject("info");
                    Log.e("xx","infoJson:"+infoJson.length());


                    JSONArray bankcardArray = infoJson.optJSONArray("records");

                    Log.e("xx","bankcardArray:"+bankcardArray.length());

                    for (int i = 0;i < bankcardArray.length();i++){
                        bankCard = new BankCard();
                        JSONObject bankItem = bankcardArray.optJSONObject(i);
                        Log.e("xx","bankItem:"+bankItem.optString("bank"));

                        bankCard.setBank(bankItem.optString("bank"));
                        bankCard.setKaihu_bank(bankItem.optString("kaihu_bank"));
                        bankCard.setName(bankItem.optString("name"));
                        bankCard.setNumber(bankItem.optString("number"));
                        cards.add(bankCard);

                    }

                    CommissionWithdrawActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The shared list is replaced here on the UI thread, which alone reads
                            // it, so a second reply does not add the same cards twice.
                            if (bankCardList.size() > 0){
                                bankCardList.clear();
                            }
                            bankCardList.addAll(cards);
                            // The popup is set up before each showing and anchored to the bottom
                            // of the window that holds selectedBankTv.
                            initWithDrawPop();
                            selectWithDrawPop.showAtLocation(selectedBankTv, Gravity.BOTTOM,0,0);
                        }
                    });

                }catch (Exception e){

                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void getBankCardListFailed() {
        ToastUtils.show(this,"获取银行卡失败");
    }

    /**
     * The result comes back through getBankCardListSuccess or getBankCardListFailed.
     */
    private void getBankCardList(){
        withDrawPresenter.getBankCardList(userId);
    }

    /*选择转入银行卡的弹窗*/
    private void initWithDrawPop(){
        View withdrawPopupView = getLayoutInflater().inflate(R.layout.view_popup_common, null);
        TextView selectTittle = (TextView) withdrawPopupView.findViewById(R.id.select_title_tv);
        selectTittle.setText("选择转入的银行卡");
        ImageView closeImg = (ImageView) withdrawPopupView.findViewById(R.id.close_selector_img);
        withdrawLv = (ListView) withdrawPopupView.findViewById(R.id.common_lv);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWithDrawPop.dismiss();
            }
        });
        if (selectWithDrawPop == null){
            // Full-screen and focusable. The background drawable is set together with
            // setOutsideTouchable so that touches outside the popup can dismiss it.
            selectWithDrawPop = new PopupWindow(withdrawPopupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
            selectWithDrawPop.setBackgroundDrawable(new BitmapDrawable());
            selectWithDrawPop.setAnimationStyle(R.style.PickStyle);
            selectWithDrawPop.setOutsideTouchable(true);
            selectWithDrawPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            CommonAdapter<BankCard> adapter = new CommonAdapter<BankCard>(this,bankCardList,R.layout.item_my_bank) {
                @Override
                public void convert(ViewHolder holder, BankCard datas) {
                    holder.setText(R.id.bank_name_tv,datas.getBank());
                    String bankName = datas.getBank();
                    ImageView bankCardImg = (ImageView) holder.getConvertView().findViewById(R.id.bank_icon_img);
                    holder.setText(R.id.bank_number_tv,datas.getNumber());

                    // Picks an icon by the exact bank name string; any other name sets no icon.
                    if (bankName.equals("中国建设银行")){
                        bankCardImg.setImageResource(R.drawable.icon_construct_bank);
                    }else if (bankName.equals("中国银行")){
                        bankCardImg.setImageResource(R.drawable.icon_boc);
                    }else if (bankName.equals("中国农业银行")){
                        bankCardImg.setImageResource(R.drawable.icon_abc);
                    }else if (bankName.equals("中国工商银行")){
                        bankCardImg.setImageResource(R.drawable.icon_icbc);
                    }else if (bankName.equals("中国招商银行")){
                        bankCardImg.setImageResource(R.drawable.icon_cmbc);
                    }
                }
            };
            withdrawLv.setAdapter(adapter);
        }

        withdrawLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row click closes the popup and copies that card's four values into the fields
                // that the withdraw button sends.
                selectWithDrawPop.dismiss();
                selectBank = bankCardList.get(position).getBank();
                selectBankNumber = bankCardList.get(position).getNumber();
                realName = bankCardList.get(position).getName();
                bankBranch = bankCardList.get(position).getKaihu_bank();
                selectedBankTv.setText(selectBank);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
