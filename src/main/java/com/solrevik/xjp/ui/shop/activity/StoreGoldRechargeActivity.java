/*
 * Lets the user pick a gold-coin amount and a payment currency, shows the price and starts a
 * purchase that opens a payment page. After layout, the price list is fetched; it becomes radio
 * buttons for the amounts and a nested map from amount to currency to price that backs the
 * currency buttons and the price label. Checking an amount rebuilds the currency group for that
 * amount, and checking a currency updates selectCurrency and the label, so selectCount and
 * selectCurrency hold what the buy button sends. The buy request sends those two values with an
 * encrypted token and, when state is "1", opens the returned URL in NewWebviewActivity.
 */
package com.solrevik.xjp.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.shopmain.network.ShoppingDataManager;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.shopmain.modal.GoldBuyEntity;
import com.dradetro.shopmain.modal.GoldPayEntity;
import com.dradetro.shopmain.modal.GoldRechargeEntity;
import com.solrevik.xjp.util.SampleSubscriber;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.user.UserManager;
import hc.com.server.user.model.UserInfo;
import com.dradetro.generaltools.utils.DESPlus;
import com.dradetro.generaltools.utils.AppInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商店 金币充值 界面
 *
 */

public class StoreGoldRechargeActivity extends BaseActivity {
    private AVLoadingIndicatorView gold_progressbar;
    private RadioGroup gold_currency;
    private RadioGroup gold_count;
    private TextView store_gold;

    /**
     * Amount to currency to price, e.g. "100" to {"SGD" to "10"}; null until the price list is
     * parsed, and the radio listeners index it.
     */
    private HashMap<String, HashMap<String, String>> responseData;

    /**
     * Button ids are base plus position, so amount buttons and currency buttons get separate id
     * ranges and group.findViewById(checkedId) finds the tapped button.
     */
    private static final int COUNT_ID_BASE = 39312;
    private static final int CURRENCY_ID_BASE = 629136;

    /**
     * Defaults sent if buy is pressed before any selection; selectMonery is only used for the
     * price label.
     */
    private String selectCount = "100";
    private String selectCurrency = "SGD";
    private String selectMonery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_gold_recharge);

        initActionBar();
        initFindById();
        initGoldTopList();

    }

    private void initFindById() {

        Button button = (Button)findViewById(R.id.store_buy);//前往购买按钮
        gold_count = (RadioGroup)findViewById(R.id.gold_count);
        gold_currency = (RadioGroup)findViewById(R.id.gold_currency);
        store_gold = (TextView)findViewById(R.id.store_gold);
        gold_progressbar = (AVLoadingIndicatorView)findViewById(R.id.gold_progressbar);

        button.setOnClickListener((v) -> getGoldBuy());
    }

    private void createCurrencyRadioButton(String count) {
        // The listener is detached while old buttons are removed, then reattached before new ones
        // are added, so checking the default button runs it.
        gold_currency.setOnCheckedChangeListener(null);
        gold_currency.removeAllViews();

        gold_currency.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = (RadioButton)group.findViewById(checkedId);
            radioButton.setChecked(true);
            selectCurrency = radioButton.getText().toString();
            // The lookup uses selectCount, which the amount listener sets before rebuilding this
            // group.
            selectMonery = responseData.get(selectCount).get(selectCurrency);
            String goldNum = selectMonery + "   " + selectCurrency;
            store_gold.setText(goldNum);
        });

        int pos = 0;
        // Buttons follow HashMap key order, which is unspecified, not server order. If there is no
        // "SGD" entry, no currency is checked and selectCurrency keeps its previous value.
        Set<String> currencys = responseData.get(count).keySet();
        for(String currency : currencys) {
            RadioButton radioButton = createRadioButton(currency, gold_currency, CURRENCY_ID_BASE + pos);
            pos++;
            gold_currency.addView(radioButton);
            if(currency.equals("SGD")) {
                radioButton.setChecked(true);
            }
        }
    }

    private void createCountRadioButton(final List<GoldRechargeEntity> goldRechargeEntityList) {
        gold_count.setOnCheckedChangeListener(null);
        gold_count.removeAllViews();
        // Rebuilds the currency buttons first, which may update selectCurrency through the SGD
        // default, and then looks up the price with it.
        gold_count.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = (RadioButton)group.findViewById(checkedId);
            radioButton.setChecked(true);
            selectCount = radioButton.getText().toString();
            createCurrencyRadioButton(selectCount);
            selectMonery = responseData.get(selectCount).get(selectCurrency);
            String goldNum = selectMonery + "  " + selectCurrency;
            store_gold.setText(goldNum);
        });

        for(int i = 0; i < goldRechargeEntityList.size(); i ++) {
            RadioButton radioButton = createRadioButton(goldRechargeEntityList.get(i).getCount(), gold_count, COUNT_ID_BASE + i);
            gold_count.addView(radioButton);
            // Checking the first amount fires the listener, which builds the currency group and
            // sets the label.
            if(i == 0) {
                radioButton.setChecked(true);
            }
        }
    }

    private RadioButton createRadioButton(String text, ViewGroup parent, int id) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated against the parent for layout params but not attached; the caller adds the
        // returned button.
        View mRadioButtonLayout = inflater.inflate(R.layout.gold_radio_button, parent, false);

        RadioButton radioButton = (RadioButton) mRadioButtonLayout.findViewById(R.id.radio);
        radioButton.setText(text);
        radioButton.setId(id);

        return radioButton;
    }

    private void initActionBar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.mall_gold_recharge);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener((v) -> StoreGoldRechargeActivity.this.onBackPressed());
    }

    private void initGoldTopList() {
        ShoppingDataManager.getInstance().goldTopList().subscribe(new SampleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                gold_progressbar.setVisibility(View.GONE);
                List<GoldRechargeEntity> list = new ArrayList<>();

                // Expects an array of {"count", "pay": [{"currency", "money"}]}; a parse error
                // leaves no buttons and responseData unset.
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for(int i = 0; i < jsonArray.length(); i ++) {
                        GoldRechargeEntity entity = new GoldRechargeEntity();
                        JSONObject object = jsonArray.getJSONObject(i);
                        entity.setCount(object.getString("count"));
                        JSONArray jsonArray2 = object.getJSONArray("pay");
                        List<GoldPayEntity> list2 = new ArrayList<>();
                        for(int j = 0; j < jsonArray2.length(); j ++) {
                            GoldPayEntity entity2 = new GoldPayEntity();
                            JSONObject object2 = jsonArray2.getJSONObject(j);
                            String currency = object2.getString("currency");
                            String money = object2.getString("money");
                            entity2.setCurrency(currency);
                            entity2.setMoney(money);
                            list2.add(entity2);
                        }
                        entity.setPay(list2);
                        list.add(entity);
                    }
                    // responseData is set before the buttons are built because checking the first
                    // amount runs a listener that reads it.
                    responseData = paresResponse(list);
                    createCountRadioButton(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * A later entry with the same amount or the same currency overwrites the earlier one.
     */
    private HashMap<String, HashMap<String, String>> paresResponse(List<GoldRechargeEntity> entities) {
        HashMap<String, HashMap<String,String>> result = new HashMap<>();
        for(int i = 0; i < entities.size(); i ++) {
            String count = entities.get(i).getCount();
            HashMap<String, String> map = new HashMap<>();
            List<GoldPayEntity> paylist = entities.get(i).getPay();
            for(int j = 0; j < paylist.size(); j ++) {
                map.put(paylist.get(j).getCurrency(), paylist.get(j).getMoney());
            }
            result.put(count, map);
        }
        return result;
    }

    private void getGoldBuy() {
        gold_progressbar.setVisibility(View.VISIBLE);
        // The token may be null when no user is logged in, or empty when encryption failed.
        ShoppingDataManager.getInstance().goldBuy(selectCount, selectCurrency, "1", "1", desplusjwcode()).subscribe(new SampleSubscriber<GoldBuyEntity>() {
            @Override
            public void onNext(GoldBuyEntity entity) {
                gold_progressbar.setVisibility(View.GONE);
                // State "1" opens the returned URL, "0" asks the user to retry, and any other
                // state does nothing beyond hiding the progress bar.
                if(entity.getState().equals("1")) {
                    String url = entity.getUrl();
                    Intent mIntent = new Intent(StoreGoldRechargeActivity.this,NewWebviewActivity.class);
                    mIntent.putExtra("url",url);
                    startActivity(mIntent);
                } else if(entity.getState().equals("0")) {
                    Toast.makeText(StoreGoldRechargeActivity.this,R.string.please_try_again,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                gold_progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Encrypts "token,systemTime" with DESPlus; returns null when no user is logged in and an
     * empty string when encryption throws.
     */
    private String desplusjwcode() {
        UserInfo userInfo = UserManager.getLoginUser();
        if(userInfo != null){
            String jwcode = userInfo.getToken().getJwcode() + "," + AppInformation.getSystemTime();
            try {
                jwcode = new DESPlus().encrypt(jwcode);
            } catch (Exception e) {
                e.printStackTrace();
                jwcode = "";
            }

            return jwcode;
        } else {
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes the activity; the superclass handler is still called afterward.
        if(id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
