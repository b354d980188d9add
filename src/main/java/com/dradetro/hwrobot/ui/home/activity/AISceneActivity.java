/*
 * Shows the activity_ai_scene layout and nothing more, since both of its init hooks are left
 * empty.
 */
package com.dradetro.hwrobot.ui.home.activity;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;

public class AISceneActivity extends BaseActivity {

    @Override
    protected Object setLayout() {
        return R.layout.activity_ai_scene;
    }

    @Override
    protected void initParamsAndValues() {

    }

    @Override
    protected void initViews() {


    }
}
