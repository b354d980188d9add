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

    /**
     * An empty field counts as 0. Text that does not fit an int yields Integer.MAX_VALUE, so any
     * step from it falls outside the range and is refused.
     */
    protected int parseField(String text) {
        if (text.equals("")) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
