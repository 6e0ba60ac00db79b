/*
 * Shows the wallet balance and the user's bank cards, and opens the add-card and withdraw screens.
 * Setup asks MyWalletPresenter for the card list and for user info. The card response is parsed on
 * a worker thread, put into bankCardList on the UI thread, and a new adapter is then set on the
 * list view. The user-info response stores balance, caches it under user_balance and shows it. When
 * a child screen returns a non-null result intent, the matching request runs again.
 */
package com.belnodor.template.ui.acty;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.jalnelia.sdk.JSONArray;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.dev.lib_uiframework.utils.ToastUtils;
import com.belnodor.template.R;
import com.belnodor.template.bean.BankCard;
import com.belnodor.template.ui.MvpActivity;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.acty.presenter.MyWalletPresenter;
import com.belnodor.template.ui.acty.view.MyWalletView;
import com.belnodor.template.ui.adapter.CommonAdapter;
import com.belnodor.template.ui.view.ViewHolder;
import com.belnodor.template.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends MvpActivity<MyWalletView,MyWalletPresenter>
                              implements MyWalletView,OnRefreshListener,OnLoadMoreListener{

    /**
     * Assigned by MyWalletActivity_ViewBinding; getUserInfoSuccess and the card callback need
     * walletBalanceTv and bankCardListView to be set before they run.
     */
    TextView walletBalanceTv;
    ListView bankCardListView;
    TextView nullDataTv;
    TextView addBankCardTv;

    private Toolbar                           toolbar;
    private ToolbarHelper                     toolbarHelper;

    /**
     * These tell onActivityResult which child screen returned.
     */
    private static final int REQUEST_ADD_BANKCARD = 1000;
    private static final int REQUEST_BALANCE_WITHDRAW = 1001;


    private MyWalletPresenter myWalletPresenter;
    private CommonAdapter<BankCard> commonAdapter;

    private String                            userId;
    /**
     * Stays null until getUserInfoSuccess runs; onClick passes it unchanged to the withdraw screen
     * as walletBalance.
     */
    private String                            balance;
    private List<BankCard>                    bankCardList = new ArrayList<>();


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void getBankCardListSuccess(JSONObject jsonObject) {
        Log.e("xx","获取银行卡数量成功");
        new Thread(new Runnable() {
            @Override
            public void run() {

                BankCard bankCard;
                final List<BankCard> cards = new ArrayList<>();

                try {

                    // Uses the same info.records shape as the withdraw screen. Exceptions are
                    // caught and printed, and the list view is then left as it was.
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

                    // Views are touched only on the main thread, so the adapter is attached there.
                    MyWalletActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The parsed cards replace the list here, on the thread that reads
                            // it, so a reload after adding a card does not list the same cards
                            // twice.
                            if (bankCardList.size() > 0){
                                bankCardList.clear();
                            }
                            bankCardList.addAll(cards);
                            // A new adapter is built on each load, and only when at least one card
                            // was parsed; otherwise the list view keeps whatever adapter it had.
                            if (bankCardList.size() > 0){
                                Log.e("xx","银行卡数量："+bankCardList.size());
                                commonAdapter = new CommonAdapter<BankCard>(MyWalletActivity.this,bankCardList,R.layout.item_my_bank) {
                                    @Override
                                    public void convert(ViewHolder holder, BankCard datas) {
                                        ImageView bankCardImg = (ImageView) holder.getConvertView().findViewById(R.id.bank_icon_img);
                                        holder.setText(R.id.bank_name_tv,datas.getBank());
                                        String bankCardNumber = datas.getNumber();
                                        String bankName = datas.getBank();
                                        holder.setText(R.id.bank_number_tv,bankCardNumber);

                                        // Chooses an icon by the exact bank name; other names set
                                        // no icon.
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
                                commonAdapter.notifyDataSetChanged();
                                bankCardListView.setAdapter(commonAdapter);
                            }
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

    }

    @Override
    public MyWalletPresenter createPrenter() {
        // Built on the first call and reused; initializeViewsAndData and the clicks call it
        // directly.
        if (myWalletPresenter == null){
            myWalletPresenter = new MyWalletPresenter();
        }
        return myWalletPresenter;
    }

    @Override
    protected int provideLayoutResourceID() {

        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.wallet_title);
        toolbar.setBackgroundResource(R.color.transparent);

        toolbarHelper.getToolbarTitle().setTextColor(this.getResources().getColor(R.color.normal_black_text));
        toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, this);
        // Both requests use the stored user id and answer asynchronously, so the card list and the
        // balance may arrive in either order.
        userId = MyApplication.getInstance().getFromSharedPreferences("smbb", "user_id");
        getBankCardList();

        myWalletPresenter.getUserInfo(userId);
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()){
            case 0:

                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_bankcard_tv){
            Intent intent = new Intent(this,AddBankCardActivity.class);
            startActivityForResult(intent,REQUEST_ADD_BANKCARD);
        }else if (view.getId() == R.id.withdraw_btn){
            Intent intent = new Intent(this,CommissionWithdrawActivity.class);
            // Sends the balance from the last getUserInfoSuccess, or null if that response has not
            // arrived yet.
            intent.putExtra("walletBalance",balance);
            startActivityForResult(intent,REQUEST_BALANCE_WITHDRAW);

        }else if (view.getId() == R.id.toolbar_left_image_btn){
            finish();
        }
    }

    private void getBankCardList(){
        myWalletPresenter.getBankCardList(userId);
    }

    @Override
    public void getUserInfoSuccess(JSONObject jsonObject) {
        // Reads info.money as a string and caches it under the same user_balance key that a
        // successful withdrawal overwrites.
        balance = jsonObject.optJSONObject("info").s("money");
        SpUtils.putString(this,"user_balance",balance);
        walletBalanceTv.setText(balance);

    }

    @Override
    public void getUserInfoFailed() {
        ToastUtils.show(this,"获取用户信息失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires a non-null intent. The withdraw screen sets one only on success, and pressing
        // back there finishes without a result, so that skips the reload.
        if (requestCode == REQUEST_ADD_BANKCARD && data != null){
            getBankCardList();
        }else if (requestCode == REQUEST_BALANCE_WITHDRAW && data != null){
            myWalletPresenter.getUserInfo(userId);
        }

    }
}
