package com.solrevik.xjp.ui.stock.activity.setting;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ParamsSettingBaseActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after the screen finishes, and silently, so leaving is never blocked.
        saveParams(true);
    }

    protected abstract void saveParams(boolean silent);
}
