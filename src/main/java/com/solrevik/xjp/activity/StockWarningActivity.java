/*
 * Shows a stock alert dialog from push extras. initParamsAndValues reads the alert text and builds
 * a Stock from the JSON content extra. "去看看" opens the K-line screen through the ARouter path with
 * that stock. "关闭" just closes the dialog. Both buttons dismiss the dialog and finish the
 * activity.
 */
package com.solrevik.xjp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrevik.xjp.R;
import com.dradetro.generaltools.common.BaseActivity;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;

public class StockWarningActivity extends BaseActivity {

    public static final String PARAM_WARN_CONTENT = "content";
    public static final String PARAM_WARN_ALERT = "alert";

    private Stock mStock;
    private String mAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initParamsAndValues();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.activity_label_notice));
        builder.setMessage(mAlert);
        builder.setPositiveButton("去看看", (di, i) -> {
            Postcard intent = ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity");
            intent.withSerializable("stock", mStock);
            // NEW_TASK is set for the navigation started from this dialog callback.
            intent.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.navigation(this);

            di.dismiss();
            // Dismissing and finishing ends this screen; it stays open only while the dialog is
            // up.
            finish();
        });

        builder.setNegativeButton("关闭", (di, i) -> {
            di.dismiss();
            finish();
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    private void initParamsAndValues() {
        Intent intent = getIntent();
        if(intent != null) {
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                if(bundle.containsKey(PARAM_WARN_ALERT))
                    mAlert = bundle.getString(PARAM_WARN_ALERT);

                // Without the content extra, mStock stays null and null is passed as the "stock"
                // argument.
                if(bundle.containsKey(PARAM_WARN_CONTENT)) {
                    String contentParam = bundle.getString(PARAM_WARN_CONTENT);
                    // A null content string makes args null, and the next line then throws.
                    // parseShort throws NumberFormatException when stockType is missing or not
                    // numeric.
                    JSONObject args = JSON.parseObject(contentParam);
                    mStock = new Stock();
                    mStock.setType(Short.parseShort(args.getString("stockType")));
                    mStock.setCode(args.getString("stockCode"));
                    // stockCode fills both the code and the inner code.
                    mStock.setInnerCode(args.getString("stockCode"));
                    mStock.setName(args.getString("stockName"));
                }
            }
        }
    }
}
