/*
 * Shows and edits the settings of one chart indicator, identified by the IndicatorInfo passed in
 * the launching intent. On creation it reads that indicator and any locally saved parameter list,
 * then makes two server requests: one for the user's parameter and display settings, one for the
 * indicator's introduction text. The detail response fills two shared lists, and those lists drive
 * the parameter rows and display rows built into two containers. Row listeners, the restore
 * actions and the confirm button all change or read those same list objects in place. Confirm
 * checks every parameter's range, posts both lists back, and on a "200" reply stores and caches
 * the result and closes the screen.
 */
package com.dradetro.hwquoteinterface.marketsetting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.generaltools.utils.SkinSettingUtil;
import com.dradetro.generaltools.utils.SkinType;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorDetailEntity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorDisplayInfo;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorInfo;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorParamsInfo;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
import com.dradetro.hwquoteinterface.util.IndicatorConfigInfo;
import com.dradetro.hwquoteinterface.util.IndicatorConfigService;
import com.dradetro.hwquoteinterface.util.IndicatorIdToKeyUtil;
import com.dradetro.hwquoteinterface.util.IndicatorParamsSettingUtil;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every method here assumes mIndicator is non-null, so the intent must carry an IndicatorInfo
 * under EXTRA_INDICATOR. initParams must run before initView, because initView reads mIndicator
 * and isNeedSync.
 */
public class IndicatorDetailActivity extends BaseConnectActivity {
    public static final String EXTRA_INDICATOR = "indicator";
    private IndicatorInfo mIndicator;
    private String token;
    private LinearLayout indicatorParamsLayout, indicatorTipsLayout;
    /**
     * Both lists start empty. Only the detail request's success path fills them, once, with
     * addAll. After that the row listeners and restore methods change their elements in place, and
     * confirmIndicatorSetting sends their current contents.
     */
    List<IndicatorParamsInfo> indicatorParamsInfoList = new ArrayList<>();
    List<IndicatorDisplayInfo> displayInfoList = new ArrayList<>();
    private boolean isNeedSync = false; //是否需要显示‘恢复老版数据’这个功能
    private List<Integer> oldParams = new ArrayList<>(); //记录打开该界面的时候，老版参数
    private TextView paramsTitle, displyTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_indicator_detail_hw);
        //软键盘弹出时平移界面，避免遮挡参数设置中的EditText
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initParams();
        initView();
        // Both requests are asynchronous and update independent views, so their callbacks may
        // arrive in either order.
        getIndicatorDetail();
        getIndicatoIntroduce();
    }

    private void initParams() {
        mContext = this;
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                if (bundle.containsKey(EXTRA_INDICATOR)) {
                    mIndicator = (IndicatorInfo) bundle.getSerializable(EXTRA_INDICATOR);
                }
            }
        }
        token = UserTokenStorageManager.getSingleLoginToken();
        // Looks up the locally stored config by the key IndicatorIdToKeyUtil maps from the
        // indicator id. The lookup may return nothing. oldParams is filled only when both the
        // config and its params list are non-null.
        IndicatorConfigInfo indicatorConfigInfo = (IndicatorConfigInfo) IndicatorConfigService.getIndicatorConfig(mContext).get(IndicatorIdToKeyUtil.getIndicatorKey(mIndicator.getIndicatorId()));
        if (indicatorConfigInfo != null) {
            if (indicatorConfigInfo.getParams() != null) {
                oldParams.addAll(indicatorConfigInfo.getParams());
            }
        }
        // The "restore old" option is offered only when at least one stored value exists. An empty
        // stored list counts the same as no config.
        if (oldParams.size() > 0) {
            isNeedSync = true;
        }
    }

    private void initView() {
        View back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        String[] titleParams = mIndicator.getIndicatorName().split(",");
        // The indicator name holds comma-separated localized variants. With "A,B,C", language "cn"
        // picks A, "tw" picks C, and any other language picks B. With "A,B", "tw" falls back to B.
        // A name with no comma is shown as is for every language.
        title.setText(titleParams.length > 1 ? LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") ? titleParams[0] : LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw") ? (titleParams.length > 2 ? titleParams[2] : titleParams[1]) : titleParams[1] : titleParams[0]);
        indicatorParamsLayout = findViewById(R.id.indicator_param_setting_container);
        indicatorTipsLayout = findViewById(R.id.indicator_tips_container);
        //恢复默认设置
        findViewById(R.id.restore_default_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreDefault();
            }
        });
        // isNeedSync is final by now, because initParams already ran. This visibility is set once
        // and never changed later.
        if (isNeedSync) {
            findViewById(R.id.restore_old_params).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.restore_old_params).setVisibility(View.GONE);
        }
        findViewById(R.id.restore_old_params).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreOld();
            }
        });
        //确认
        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every parameter is checked, including those with no editable row. One
                // out-of-range value blocks the whole submit. For example, a cleared field stores
                // 1, so a parameter with range 2-50 then shows the toast and nothing is sent.
                for (int i = 0; i < indicatorParamsInfoList.size(); i++) {
                    if (indicatorParamsInfoList.get(i).getValue() < indicatorParamsInfoList.get(i).getMinValue() || indicatorParamsInfoList.get(i).getValue() > indicatorParamsInfoList.get(i).getMaxValue()) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.hwquote_parame_no_range), false);
                        return;
                    }
                }
                confirmIndicatorSetting();
            }
        });
        paramsTitle = findViewById(R.id.indicator_param_setting);
        displyTitle = findViewById(R.id.indicator_tips);
    }

    private void restoreOld() {
        if (!isNeedSync) {
            Toast.makeText(mContext, "旧版数据不存在", Toast.LENGTH_SHORT).show();
        }
        // Old values map onto the current list by position. With old [12, 26] and three server
        // parameters, the first two become 12 and 26 and the third keeps its value. Extra old
        // values are ignored, and display settings are untouched.
        for (int i = 0; i < indicatorParamsInfoList.size(); i++) {
            if (i < oldParams.size()) {
                indicatorParamsInfoList.get(i).setValue(oldParams.get(i));
            }
        }
        // Rows copy their value into the EditText only when built, so the rows are rebuilt to show
        // the restored numbers.
        setIndicatorParams();
    }

    /**
     * 恢复默认设置
     */
    private void restoreDefault() {
        // A centered, non-full-width dialog asks for confirmation. Defaults are applied only from
        // its confirm button, and cancel just dismisses it.
        CommomBottomDialog closeTipsDialog = new CommomBottomDialog.BottomBuilder(mContext)
                .setBottom(false)
                .setFull(false)
                .setContentView(R.layout.hwdialog_restore_default_setting)
                .create();
        TextView cancelBtn = closeTipsDialog.findViewById(R.id.cancel_btn);
        TextView confirmBtn = closeTipsDialog.findViewById(R.id.confirm_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTipsDialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreDefaultSetting();
                closeTipsDialog.dismiss();
            }
        });
        Window window = closeTipsDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog width is set from SizeUtils.px2dp(mContext, 280) before show, so it applies
        // to the first display.
        lp.width = SizeUtils.px2dp(mContext, 280);
        window.setAttributes(lp);
        closeTipsDialog.show();
    }

    /**
     * 提交自定义设置
     */
    private void confirmIndicatorSetting() {
        Map<String, String> map = new HashMap<>();
        // The request map carries the indicator's full multi-language name and numeric id, the
        // user code encrypted through DESPlusUtil, and the current skin name.
        map.put("name", mIndicator.getIndicatorName());
        map.put("jwcode", DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), true));
        map.put("skin", SkinSettingUtil.getAppSkinType(mContext).name);
        map.put("indicatorId", String.valueOf(mIndicator.getIndicatorId()));
        JSONObject jsonObject = new JSONObject();
        Gson gson = new Gson();
        // Each list is first serialized by Gson into a JSON string and then placed as a string
        // field in a fastjson object. So indicatorSetting is a JSON object whose two values are
        // themselves JSON-encoded arrays.
        jsonObject.put("indicatorParams", gson.toJson(indicatorParamsInfoList));
        jsonObject.put("indicatorDisplay", gson.toJson(displayInfoList));
        map.put("indicatorSetting", jsonObject.toJSONString());
        IndicatorDataManager.getInstance().updateIndicatorDetail(RequestParamsUtil.getJinNangCommonParams(mContext), token, map)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        JSONObject json = JSONObject.parseObject(s);
                        // Only a "200" code counts as success. Any other code leaves the screen
                        // open with no feedback.
                        if (json.getString("code").equals("200")) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.hwquote_parameter_successfunl), false);
                            IndicatorDetailEntity indicatorDetailEntity = new IndicatorDetailEntity();
                            indicatorDetailEntity.setId(String.valueOf(mIndicator.getIndicatorId()));
                            indicatorDetailEntity.setName(mIndicator.getIndicatorName());
                            // The entity is given these same list objects, then registered with
                            // IndicatorParamsSettingUtil and cached under "indicator_setting" plus
                            // the id. A later reload can read it from either place.
                            indicatorDetailEntity.setIndicatorParams(indicatorParamsInfoList);
                            indicatorDetailEntity.setIndicatorDisplay(displayInfoList);
                            IndicatorParamsSettingUtil.setIndicatorParams(indicatorDetailEntity);
                            //存缓存
                            CaCheUtils.cache(mContext, "indicator_setting" + indicatorDetailEntity.getId(), indicatorDetailEntity);
                            finish();
                        }
                    }
                });
    }

    /**
     * 恢復默認設置
     */
    private void restoreDefaultSetting() {
        // Every parameter is reset, including those without a row. Each display item gets back its
        // default color and visibility flag.
        for (int i = 0; i < indicatorParamsInfoList.size(); i++) {
            IndicatorParamsInfo indicatorParamsInfo = indicatorParamsInfoList.get(i);
            indicatorParamsInfo.setValue(indicatorParamsInfo.getDefaultValue());
        }
        for (int i = 0; i < displayInfoList.size(); i++) {
            IndicatorDisplayInfo indicatorDisplayInfo = displayInfoList.get(i);
            indicatorDisplayInfo.setColor(indicatorDisplayInfo.getDefaultColor());
            indicatorDisplayInfo.setDisplay(indicatorDisplayInfo.getDefaultDisplay());
        }
        // Both sections are rebuilt, because existing rows would still show the old text, checkbox
        // state and color.
        setIndicatorParams();
        setIndicatorTips();
    }

    /**
     * 填充指标参数
     */
    private void setIndicatorParams() {
        // Clearing first keeps rebuilds from stacking duplicate rows. Each rebuild creates fresh
        // views and listeners bound to the same list elements.
        indicatorParamsLayout.removeAllViews();
        for (int i = 0; i < indicatorParamsInfoList.size(); i++) {
            final IndicatorParamsInfo indicatorParamsInfo = indicatorParamsInfoList.get(i);
            // Parameters that cannot be set get no row, but they stay in the list and are still
            // validated and submitted.
            if (indicatorParamsInfo.getParamsCanSet()) { //只展示可设置的参数
                View indicatorDetailParamsView = LayoutInflater.from(mContext).inflate(R.layout.hw_indicator_detail_param_setting_item, null);
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                itemLayoutParams.setMargins(0, SizeUtils.px2dp(mContext, 16), 0, 0);
                indicatorDetailParamsView.setLayoutParams(itemLayoutParams);
                EditText param = indicatorDetailParamsView.findViewById(R.id.param);
                TextView scopeView = indicatorDetailParamsView.findViewById(R.id.scope);
                ImageView reduce = (ImageView) indicatorDetailParamsView.findViewById(R.id.param_reduce);
                ImageView add = (ImageView) indicatorDetailParamsView.findViewById(R.id.param_add);
                // A value whose text is not all digits, such as -3, matches nothing in isNumeric.
                // The field then shows the default value, while the stored value stays -3 until
                // the field is edited.
                if (isNumeric(indicatorParamsInfo.getValue() + "")) {
                    param.setText(indicatorParamsInfo.getValue() + "");
                } else {
                    param.setText(indicatorParamsInfo.getDefaultValue() + "");
                }
                String[] descParam = indicatorParamsInfo.getIntroduce().split(",");
                String descStr = descParam.length > 1 ? LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") ? descParam[0] : LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw") ? (descParam.length > 2 ? descParam[2] : descParam[1]) : descParam[1] : descParam[0];
                // Shows the localized description with the allowed range, for example
                // "Period(1-100)". The description is picked with the same cn/tw/other rule as the
                // title.
                scopeView.setText(descStr + "(" + indicatorParamsInfoList.get(i).getMinValue() + "-" + indicatorParamsInfoList.get(i).getMaxValue() + ")");
                reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // reduceValue updates the model first. setText then fires
                        // afterTextChanged, which parses the same number and stores it again.
                        // setSelection puts the cursor after the last digit.
                        int value = reduceValue(indicatorParamsInfo);
                        param.setText(value + "");
                        param.setSelection(param.getText().length());
                    }
                });
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int value = addValue(indicatorParamsInfo);
                        param.setText(value + "");
                        param.setSelection(param.getText().length());
                    }
                });
                param.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An empty field, or text that will not parse as an int, stores 1 in the
                        // model without changing the field. The value 1 may lie outside the range
                        // and is then caught by the confirm check.
                        if (TextUtils.isEmpty(s)) {
                            indicatorParamsInfo.setValue(1);
                        } else {
                            if (isNumber(String.valueOf(s))) {
                                // isNumber has already proven that this string parses, so parseInt
                                // cannot throw here.
                                indicatorParamsInfo.setValue(Integer.parseInt(String.valueOf(s)));
                            } else {
                                indicatorParamsInfo.setValue(1);
                            }
                        }
                    }
                });
                indicatorParamsLayout.addView(indicatorDetailParamsView);
            }
        }
    }

    /**
     * Integer.valueOf accepts an optional sign and rejects text outside the int range. "-5" gives
     * true, while "12a" and "99999999999" give false.
     */
    public static boolean isNumber(String str) {
        try {
            Integer.valueOf(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The whole string must match "[0-9]*", so signs are rejected and an empty string counts as
     * numeric. "42" is true and "-1" is false.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*"); //正则表达式
        Matcher isNum = pattern.matcher(str);    //matcher是全匹配
        if (!isNum.matches()) {    //判断是否是数字
            return false;
        }
        return true;
    }

    /**
     * 增加
     *
     * @param indicatorParamsInfo 参数信息
     * @return 调整后的参数值
     */
    private int addValue(IndicatorParamsInfo indicatorParamsInfo) {
        // Steps up by one only while below the maximum. With value 5 and max 5, it toasts and
        // returns 5 unchanged. A typed value above the maximum, say 9 with max 5, is also returned
        // as is with the toast.
        int progress = indicatorParamsInfo.getValue();
        if (progress < indicatorParamsInfo.getMaxValue()) {
            progress++;
            indicatorParamsInfo.setValue(progress);
        } else {
            ToastUtil.showToast(mContext, mContext.getString(R.string.hwquote_parame_no_range), false);
        }
        return progress;
    }

    /**
     * 减少
     *
     * @param indicatorParamsInfo 参数信息
     * @return 调整后的参数值
     */
    private int reduceValue(IndicatorParamsInfo indicatorParamsInfo) {
        // This mirrors addValue at the lower bound. With value 1 and min 1, it toasts and returns
        // 1. Value 3 becomes 2, and 2 is stored.
        int progress = indicatorParamsInfo.getValue();
        if (progress > indicatorParamsInfo.getMinValue()) {
            progress--;
            indicatorParamsInfo.setValue(progress);
        } else {
            ToastUtil.showToast(mContext, mContext.getString(R.string.hwquote_parame_no_range), false);
        }
        return progress;
    }

    /**
     * 填充指标提示语
     */
    private void setIndicatorTips() {
        // Unlike parameters, every display item gets a row. The checkbox and color dot are shown
        // only where their CanSet flags allow.
        indicatorTipsLayout.removeAllViews();
        for (int i = 0; i < displayInfoList.size(); i++) {
            final IndicatorDisplayInfo indicatorDisplayInfo = displayInfoList.get(i);
            View indicatorDetailTipsView = LayoutInflater.from(mContext).inflate(R.layout.hw_indicator_detail_tips_item, null);
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            itemLayoutParams.setMargins(0, SizeUtils.px2dp(mContext, 16), 0, 0);
            indicatorDetailTipsView.setLayoutParams(itemLayoutParams);
            final CheckBox selectBtn = (CheckBox) indicatorDetailTipsView.findViewById(R.id.select);
            TextView itemName = indicatorDetailTipsView.findViewById(R.id.name);
            // When display cannot be set, the checkbox is hidden but the item's display flag is
            // still sent unchanged on confirm.
            if (indicatorDisplayInfo.getDisplayCanSet()) {
                selectBtn.setVisibility(View.VISIBLE);
                if (indicatorDisplayInfo.getDisplay()) {
                    selectBtn.setChecked(true);
                } else {
                    selectBtn.setChecked(false);
                }
            } else {
                selectBtn.setVisibility(View.GONE);
            }
            selectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box's new checked state is copied into the model on each click. The list
                    // holds user choices without a separate save step.
                    if (selectBtn.isChecked()) {
                        indicatorDisplayInfo.setDisplay(true);
                    } else {
                        indicatorDisplayInfo.setDisplay(false);
                    }
                }
            });
            String[] name = indicatorDisplayInfo.getItemTip().split(",");
            itemName.setText(name.length > 1 ? LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") ? name[0] : LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw") ? (name.length > 2 ? name[2] : name[1]) : name[1] : name[0]);
            TextView mCircleTipsView = indicatorDetailTipsView.findViewById(R.id.circle_tips_view);
            if (indicatorDisplayInfo.getColorCanSet()) {
                mCircleTipsView.setVisibility(View.VISIBLE);
                // This requires the circle view's background to be a GradientDrawable. The color
                // must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws
                // IllegalArgumentException.
                GradientDrawable mGradientDrawable = (GradientDrawable) mCircleTipsView.getBackground();
                mGradientDrawable.setColor(Color.parseColor(indicatorDisplayInfo.getColor()));
            } else {
                mCircleTipsView.setVisibility(View.GONE);
            }
            indicatorTipsLayout.addView(indicatorDetailTipsView);
        }
    }

    /**
     * 获得用户设置的指标详情
     */
    private void getIndicatorDetail() {
        // The request asks for version 2 of the setting format, alongside the id, the encrypted
        // user code and the skin name.
        Map<String, Object> map = new HashMap<>();
        map.put("indexId", String.valueOf(mIndicator.getIndicatorId()));
        map.put("jwcode", DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), true));
        map.put("skin", SkinSettingUtil.getAppSkinType(mContext).name);
        map.put("version", 2);
        IndicatorDataManager.getInstance().getIndicatorDetail(RequestParamsUtil.getJinNangCommonParams(mContext), token, map)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // On a network error every editing section and both action buttons are
                        // hidden, leaving only the title, the back button and the introduction.
                        indicatorParamsLayout.setVisibility(View.GONE);
                        paramsTitle.setVisibility(View.GONE);
                        indicatorTipsLayout.setVisibility(View.GONE);
                        displyTitle.setVisibility(View.GONE);
                        findViewById(R.id.restore_default_settings).setVisibility(View.GONE);
                        findViewById(R.id.confirm_btn).setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(String s) {
                        JSONObject json = JSONObject.parseObject(s);
                        if (json.getString("code").equals("200")) {
                            JSONObject data = JSONObject.parseObject(json.getString("data"));
                            // Each part is parsed only when it is present and not "" or a single
                            // space. A missing part leaves its list empty.
                            if (data.getString("indicatorParams") != null && !data.getString("indicatorParams").equals("") && !data.getString("indicatorParams").equals(" ")) {
                                indicatorParamsInfoList.addAll(JSONObject.parseArray(data.getString("indicatorParams"), IndicatorParamsInfo.class));
                            }
                            if (data.getString("indicatorDisplay") != null && !data.getString("indicatorDisplay").equals("") && !data.getString("indicatorDisplay").equals(" ")) {
                                displayInfoList.addAll(JSONObject.parseArray(data.getString("indicatorDisplay"), IndicatorDisplayInfo.class));
                            }
                            if (indicatorParamsInfoList.size() > 0) {
                                indicatorParamsLayout.setVisibility(View.VISIBLE);
                                paramsTitle.setVisibility(View.VISIBLE);
                                // This counts parameters without an editable row. If all of them
                                // lack one, for example two out of two, the section and its title
                                // are hidden. setIndicatorParams still runs, but it adds no rows.
                                int rightNum = 0; //不可设置的参数个数
                                for (int i = 0; i < indicatorParamsInfoList.size(); i++) {
                                    if (!indicatorParamsInfoList.get(i).getParamsCanSet()) {
                                        rightNum++;
                                    }
                                }
                                if (rightNum == indicatorParamsInfoList.size()) { //如果所有参数都不可设置,则不显示参数设置
                                    indicatorParamsLayout.setVisibility(View.GONE);
                                    paramsTitle.setVisibility(View.GONE);
                                }
                                setIndicatorParams();
                            } else {
                                indicatorParamsLayout.setVisibility(View.GONE);
                                paramsTitle.setVisibility(View.GONE);
                            }
                            if (displayInfoList.size() > 0) {
                                indicatorTipsLayout.setVisibility(View.VISIBLE);
                                displyTitle.setVisibility(View.VISIBLE);
                                setIndicatorTips();
                            } else {
                                indicatorTipsLayout.setVisibility(View.GONE);
                                displyTitle.setVisibility(View.GONE);
                            }
                            // The restore and confirm buttons appear if either list has items. A
                            // response with no parameters and no display items leaves nothing to
                            // edit.
                            if (indicatorParamsInfoList.size() == 0 && displayInfoList.size() == 0) {
                                findViewById(R.id.restore_default_settings).setVisibility(View.GONE);
                                findViewById(R.id.confirm_btn).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.restore_default_settings).setVisibility(View.VISIBLE);
                                findViewById(R.id.confirm_btn).setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-"200" code hides the same views as a network error.
                            indicatorParamsLayout.setVisibility(View.GONE);
                            paramsTitle.setVisibility(View.GONE);
                            indicatorTipsLayout.setVisibility(View.GONE);
                            displyTitle.setVisibility(View.GONE);
                            findViewById(R.id.restore_default_settings).setVisibility(View.GONE);
                            findViewById(R.id.confirm_btn).setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 获得指标介绍
     */
    private void getIndicatoIntroduce() {
        Map<String, String> map = new HashMap<>();
        map.put("indexId", String.valueOf(mIndicator.getIndicatorId()));
        // This request is independent of the detail request. Its result only controls the two
        // introduction views.
        IndicatorDataManager.getInstance().getIndicatorIntroduce(RequestParamsUtil.getJinNangCommonParams(mContext), token, map)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        findViewById(R.id.introduce).setVisibility(View.GONE);
                        findViewById(R.id.indicator_title).setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(String s) {
                        JSONObject json = JSONObject.parseObject(s);
                        TextView introduceView = (TextView) findViewById(R.id.introduce);
                        TextView introTitle = (TextView) findViewById(R.id.indicator_title);
                        if (json.getString("code").equals("200")) {
                            // Only a non-null, non-empty data string is shown as the introduction.
                            // Otherwise both the text and its title are hidden.
                            if (json.getString("data") != null && !json.getString("data").equals("")) {
                                introduceView.setVisibility(View.VISIBLE);
                                introTitle.setVisibility(View.VISIBLE);
                                introduceView.setText(json.getString("data"));
                            } else {
                                introduceView.setVisibility(View.GONE);
                                introTitle.setVisibility(View.GONE);
                            }
                        } else {
                            introduceView.setVisibility(View.GONE);
                            introTitle.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setBarColor() {
        // Only API levels above 21 take this branch. A dark skin omits
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so the status bar icons stay light, and any other skin
        // gets dark icons. The bar color comes from the skin resources.
        if (Build.VERSION.SDK_INT > 21) {
            if (SkinSettingUtil.getAppSkinColor(this) == SkinType.DARK.id) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_ff));
        } else {
            // On API 21 and below, FLAG_TRANSLUCENT_STATUS is OR-ed into the window's attribute
            // flags.
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }
}
