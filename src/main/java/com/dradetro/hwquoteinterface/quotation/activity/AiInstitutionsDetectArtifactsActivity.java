/*
 * Entry page for the four institution indicators. Each of the four entries starts
 * AiInstitutionsDetailActivity, passing its type, 1 to 4, in EXTRA_INDICATOR_TYPE. The back button
 * finishes the page. The title image follows the app language: "cn" and "tw" have their own
 * drawables, and any other language gets the English one.
 */
package com.dradetro.hwquoteinterface.quotation.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dradetro.hwquoteinterface.common.QuoteinterfaceAroutePath;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.skinapi.utils.SkinResources;

/**
 * Registers the activity with ARouter under the AI agency home-page path, so it can be opened by
 * route.
 */
@Route(path = QuoteinterfaceAroutePath.AI_AGENCY_HOME_PAGE)
public class AiInstitutionsDetectArtifactsActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_aiinstitutions_detect_artifacts);
        initView();

    }

    private void setBarColor(){

            // API 22 and up get a transparent status bar with the layout drawn under it. Older
            // versions add the translucent status flag to the existing window flags.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(SkinResources.getInstance()
                        .getColor(R.color.transparent));
            } else {
                WindowManager.LayoutParams localLayoutParams = getWindow()
                        .getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            }

    }
    private void initView() {
        findViewById(R.id.return_institutions).setOnClickListener(this);
        findViewById(R.id.institutional_k_line).setOnClickListener(this);//机构k线+
        findViewById(R.id.institutions_attack).setOnClickListener(this);//机构出击+
        findViewById(R.id.institutions_fund).setOnClickListener(this);//机构资金+
        findViewById(R.id.institutional_activity).setOnClickListener(this);//机构活跃度+
        ImageView img_title = findViewById(R.id.title_img);
        // Language params other than "cn" and "tw", including unknown ones, fall through to the
        // English title image.
        if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn")){
            //中文
            img_title.setImageDrawable(getDrawable(R.drawable.hwquote_ic_ai_title_cn));
        }else if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")){
            //繁体
            img_title.setImageDrawable(getDrawable(R.drawable.hwquote_ic_ai_title_tw));
        }else {
            //英文
            img_title.setImageDrawable(getDrawable(R.drawable.hwquote_ic_ai_title_en));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.return_institutions) {
            finish();
        } else if (v.getId() == R.id.institutional_k_line){///机构k线+

            // The branches differ only in the type number. Each number must match the 1 to 4
            // mapping that AiInstitutionsDetailActivity uses for titles and indicator ids.
            Intent intent = new Intent(AiInstitutionsDetectArtifactsActivity.this,AiInstitutionsDetailActivity.class);
            intent.putExtra(AiInstitutionsDetailActivity.EXTRA_INDICATOR_TYPE,1);
            startActivity(intent);

        }else if (v.getId() == R.id.institutions_attack){//机构出击+

            Intent intent = new Intent(AiInstitutionsDetectArtifactsActivity.this,AiInstitutionsDetailActivity.class);
            intent.putExtra(AiInstitutionsDetailActivity.EXTRA_INDICATOR_TYPE,2);
            startActivity(intent);

        }else if (v.getId() == R.id.institutions_fund){//机构资金+

            Intent intent = new Intent(AiInstitutionsDetectArtifactsActivity.this,AiInstitutionsDetailActivity.class);
            intent.putExtra(AiInstitutionsDetailActivity.EXTRA_INDICATOR_TYPE,3);
            startActivity(intent);

        }else if (v.getId() == R.id.institutional_activity){//机构活跃度+

            Intent intent = new Intent(AiInstitutionsDetectArtifactsActivity.this,AiInstitutionsDetailActivity.class);
            intent.putExtra(AiInstitutionsDetailActivity.EXTRA_INDICATOR_TYPE,4);
            startActivity(intent);
        }
    }
}
