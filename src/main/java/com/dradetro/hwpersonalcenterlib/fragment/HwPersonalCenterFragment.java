/*
 * Builds the personal-center screen: a header with the logged-in user's name, code and avatar,
 * entries that open settings, web pages or routed screens, a daily sign-in button and a
 * version-update hint. onCreateView inflates the layout and sends every entry's clicks to the
 * single onClick dispatcher. onResume then reloads the login user, copies the stored out-link list
 * into outLinksInfos and requests the sign state, so the header and sign button refresh whenever
 * the screen comes back. Web entries find a URL by its mark in the out-link list and append the
 * query from HwPersonalCenterServerUrl.helpLoginProblem. Network callbacks write straight into
 * views found in mView.
 */
package com.dradetro.hwpersonalcenterlib.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.ActivityManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.hwpersonalcenterlib.activity.AboutDradetroActivity;
import com.dradetro.hwpersonalcenterlib.activity.FeedbackWebviewActivity;
import com.dradetro.hwpersonalcenterlib.activity.GeneralSettingActivity;
import com.dradetro.hwpersonalcenterlib.activity.PersonalInformationActivity;
import com.dradetro.hwpersonalcenterlib.dialog.VersionUpdateDialog;
import com.dradetro.hwpersonalcenterlib.model.OutLinksInfo;
import com.dradetro.hwpersonalcenterlib.model.PersonalCenterInfo;
import com.dradetro.hwpersonalcenterlib.model.SignEntity;
import com.dradetro.hwpersonalcenterlib.model.UpdateModelResponse;
import com.dradetro.hwpersonalcenterlib.network.HwPersonalCenterServerUrl;
import com.dradetro.hwpersonalcenterlib.network.SettingDataManager;
import com.dradetro.hwpersonalcenterlib.network.VersionUpdateDataManager;
import com.dradetro.hwpersonalcenterlib.util.GeneralSettingUtil;
import com.dradetro.hwpersonalcenterlib.util.SignInDataStoretUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.List;

/**
 * The ARouter path lets other modules get this fragment by path string alone, without a
 * compile-time reference to the class.
 */
@Route(path = "/hwPersonalCenterLib/personalCenterFragment")
public class HwPersonalCenterFragment extends BaseFragment implements View.OnClickListener{

    private CircleImageView mHeadPortrait;
    private TextView mName,mJwcode;
    /**
     * Host activity captured in onCreate; every DataStoreUtil, UserManager and Intent call below
     * uses it, so the fragment must be attached before onCreateView runs.
     */
    private Activity mContext;
    private View mView;
    /**
     * Reloaded on each onResume; while null, initUserInfoView leaves the header unchanged and
     * getSignState sends no request.
     */
    private UserInfo userInfo;
    private TextView mSingButton,title;
    /**
     * Snapshot of the stored out-links, cleared and refilled in getUserDatas; the term-of-service
     * and my-share entries search this copy, while contact-us and feedback read GeneralSettingUtil
     * directly.
     */
    private List<OutLinksInfo> outLinksInfos=new ArrayList<>();
    /**
     * Sign-in flag as returned by the server; it is set only in the getSignState and clickToSign
     * callbacks, where "0" means not yet signed today and any other value is shown as signed.
     */
    private String mSignState;
    /**
     * Its scroll offset is compared with the info block's height in setBarColor.
     */
    private ScrollView mScrollView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParamsAndValues();
    }

    /**
     * Split out from onCreate so the activity reference exists before onCreateView inflates and
     * wires the views.
     */
    private void initParamsAndValues() {
        mContext=getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.activity_personalcenter_hw,container,false);
        initView();
        return mView;
    }

    /**
     * Finds each view once, points all tappable entries at this fragment's onClick, and then fills
     * the parts that need no network data.
     */
    private void initView(){
        title=mView.findViewById(R.id.personal_title);
        title.setText(getString(R.string.hwpersonalcenter_personal_center));
        // The back arrow is hidden because this screen is shown as a fragment inside a host screen
        // and has nothing to pop.
        mView.findViewById(R.id.personal_back).setVisibility(View.GONE);
        mView.findViewById(R.id.personal_account_security).setOnClickListener(this);//账号与安全
        mView.findViewById(R.id.personal_market_setting).setOnClickListener(this);//行情设置
        mView.findViewById(R.id.personal_general_setting).setOnClickListener(this);//通用设置
        mView.findViewById(R.id.personal_contact_us).setOnClickListener(this);//联系我们
        mView.findViewById(R.id.personal_new_version_update).setOnClickListener(this);//版本更新
        mView.findViewById(R.id.setting_button).setOnClickListener(this);//设置
        mView.findViewById(R.id.personal_gold_coin).setOnClickListener(this);//金币
        mView.findViewById(R.id.personal_my_share).setOnClickListener(this);//我的分享
        mView.findViewById(R.id.personal_about_dradetro).setOnClickListener(this);//关于
        mView.findViewById(R.id.personal_feedback).setOnClickListener(this);//反馈
        mView.findViewById(R.id.mine_gold_num_container).setOnClickListener(this);//金币数量
        mSingButton=mView.findViewById(R.id.signed_in_button);
        mSingButton.setOnClickListener(this);//签到
        mView.findViewById(R.id.personal_term_of_service_container).setOnClickListener(this);//服务期限
        TextView serviceTime=mView.findViewById(R.id.personal_term_of_service_content);
        // The stored service period is shown only when the key has a value; otherwise the text
        // from the layout stays.
        if(DataStoreUtil.getInstance(mContext).readValueBackStr("dradetro_user_service_period") != null){
            serviceTime.setText(DataStoreUtil.getInstance(mContext).readValueBackStr("dradetro_user_service_period"));
        }
        mView.findViewById(R.id.personal_exit_the_current_account).setOnClickListener(this);//退出当前账户
        mHeadPortrait =  mView.findViewById(R.id.personal_head);//头像
        mHeadPortrait.setOnClickListener(this);//点击
        mName = mView.findViewById(R.id.personal_name);//用户名称
        mName.setOnClickListener(this);//点击
        mJwcode=mView.findViewById(R.id.personal_jwcode);//用户物聚码
        mJwcode.setOnClickListener(this);//点击
        // On a first creation userInfo is still null here, so this does nothing; the header is
        // filled by getUserDatas from onResume.
        initUserInfoView();
        getNewVersion();
        // Looked up last, so mScrollView stays null until initView completes; setBarColor checks
        // for that.
        mScrollView=mView.findViewById(R.id.personal_center_scrollview);
    }

    /**
     * 获取最新版本
     */
    public void getNewVersion(){
        // Without a login user there is no code to send, so the update check is skipped and the
        // hint keeps its layout default.
        if(UserManager.getLoginUser(mContext) == null){
            return;
        }
        // Sends the common request params, the user's code, the installed version name, a fixed
        // "1" and the app-type request name; the reply decides which text the version-update entry
        // shows.
        VersionUpdateDataManager.getInstance().getNewApk(RequestParamsUtil.getJinNangCommonParams(mContext),
                UserManager.getLoginUser(mContext).getJwcode(), AppInformation.getVersionName(mContext),"1",
                AppInformation.getAppNameType(mContext).getParameterRequestName()).subscribe(new SimpleSubscriber<UpdateModelResponse>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UpdateModelResponse updateModelResponse) {
                // Only a reply with code 200 changes the views; a null reply or any other code
                // keeps the current text.
                if(updateModelResponse == null || updateModelResponse.getCode() != 200){
                    return;
                }
                /* 获取控件  */
                TextView versionContent=mView.findViewById(R.id.new_verson_updata_content);
                ImageView tipsImg=mView.findViewById(R.id.new_version_tips_img);
                // A missing data block and state 0 are both treated as "already newest": the red
                // tip is hidden. Any other state, such as 1, shows the tip and the new-version
                // text.
                if (updateModelResponse.getData() == null || updateModelResponse.getData().getState() == 0){
                    tipsImg.setVisibility(View.GONE);
                    versionContent.setText(mContext.getResources().getString(R.string.hwpersonalcenter_aleary_new_version));
                }else{
                    tipsImg.setVisibility(View.VISIBLE);
                    versionContent.setText(mContext.getResources().getString(R.string.hwpersonalcenter_new_version));
                }
            }
        });
    }

    /**
     * 退出账户操作
     */
    private void logoutAccount(){
        // Builds a centred, not full-screen confirmation dialog from the shared tips layout; its
        // text is set here to the logout question.
        final CommomBottomDialog closeTipsDialog = new CommomBottomDialog.BottomBuilder(mContext)
                .setBottom(false)
                .setFull(false)
                .setContentView(R.layout.news_push_close_tips_dialog_hw)
                .create();
        TextView cancelBtn = closeTipsDialog.findViewById(R.id.cancel_btn);
        TextView confirmBtn = closeTipsDialog.findViewById(R.id.confirm_btn);
        TextView tipsContent = closeTipsDialog.findViewById(R.id.tips_content);
        tipsContent.setText(getString(R.string.hwpersonalcenter_logout_account));
        confirmBtn.setText(getString(R.string.hwpersonalcenter_confirm));

        /* 设置点击事件  */
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeTipsDialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps run in this order: log out the current user, open the login screen through
                // ARouter, clear the stored sign-in date to an empty string, finish the activities
                // held by ActivityManager, and close the dialog.
                UserManager.logout(mContext, UserManager.getLoginUser(mContext));
                ARouter.getInstance()
                        .build("/hwloginlib/accountLogin")//用户登陆
                        .navigation();
                SignInDataStoretUtil.setSignInDate(mContext,"");
                //在退出账户后，将所有之前的Activity清除
                ActivityManager.getInstance().finishAllActivity();
                closeTipsDialog.dismiss();
            }
        });
        // The window attributes are changed before show(); the width comes from SizeUtils.px2dp
        // applied to 300.
        Window w=closeTipsDialog.getWindow();
        WindowManager.LayoutParams lp =w.getAttributes();
        lp.width = SizeUtils.px2dp(mContext, 300f);
        w.setAttributes(lp);
        closeTipsDialog.show();
    }

    /**
     * Single dispatcher for every clickable view wired in initView; several ids share one branch,
     * for example the head, name and code all open PersonalInformationActivity.
     */
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.personal_account_security || view.getId()==R.id.personal_head || view.getId()==R.id.personal_name || view.getId()==R.id.personal_jwcode){//账号与安全,用户头像，名称，物聚码
            Intent personal_security = new Intent(mContext,PersonalInformationActivity.class);
            startActivity(personal_security);
        }else if(view.getId()==R.id.personal_term_of_service_container){
              // If no entry has the mark "fwqx" the url stays empty and the web screen still opens
              // with it; null entries are skipped.
              String url="";
              for (int i=0; i<outLinksInfos.size(); i++){
                  if(outLinksInfos.get(i) != null && outLinksInfos.get(i).getMark().equals("fwqx")){
                      url = outLinksInfos.get(i).getUrl() + HwPersonalCenterServerUrl.helpLoginProblem(mContext);
                      break;
                  }
              }
              Intent intentFw = new Intent(mContext, NewWebviewActivity.class);
              intentFw.putExtra("url",url);
              // The status-bar colour and toolbar text colour extras are passed the same way by
              // every web entry in this method.
              intentFw.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
              intentFw.putExtra("toolbar_text_color", 3);
              startActivity(intentFw);
        }else if(view.getId()==R.id.personal_my_share){//我的分享
            String url="";
            // The first entry with the mark "hwfx" wins; the search runs over the snapshot taken
            // in onResume, so links stored later show up after the next resume.
            for (int i=0; i<outLinksInfos.size(); i++){
                if(outLinksInfos.get(i).getMark().equals("hwfx")){
                   url=outLinksInfos.get(i).getUrl()+ HwPersonalCenterServerUrl.helpLoginProblem(mContext);
                   break;
                }
            }
            Intent intentInvite = new Intent(mContext, NewWebviewActivity.class);
            intentInvite.putExtra("url",url);
            intentInvite.putExtra("title",getString(R.string.hwpersonalcenter_personal_my_share));
            intentInvite.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
            intentInvite.putExtra("toolbar_text_color", 3);
            startActivity(intentInvite);
        }else if(view.getId()==R.id.personal_market_setting){//行情设置，通过路由跳转
            ARouter.getInstance()
                    .build("/hwQuoteInterfaceLib/quotationSetting")
                    .navigation();
        }else if(view.getId()==R.id.personal_general_setting||view.getId()==R.id.setting_button){//设置
            Intent setIntent=new Intent(mContext, GeneralSettingActivity.class);//设置
            startActivity(setIntent);
        }else if(view.getId()==R.id.personal_contact_us){//联系我们
            String url="";
            // GeneralSettingUtil.getOutLinksData is called again for the size and for every get,
            // so each check reads the stored list afresh rather than outLinksInfos.
            for (int i = 0; i<GeneralSettingUtil.getOutLinksData(mContext).size(); i++){
                if (GeneralSettingUtil.getOutLinksData(mContext).get(i).getMark().equals("lxwm")){
                    url = GeneralSettingUtil.getOutLinksData(mContext).get(i).getUrl() + HwPersonalCenterServerUrl.helpLoginProblem(mContext);
                    break;
                }
            }
            Intent intent = new Intent(mContext, NewWebviewActivity.class);
            intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
            intent.putExtra("toolbar_text_color", 3);
            intent.putExtra("url", url);
            // Unlike the other entries, this one starts the web screen through the activity
            // instead of the fragment.
            mContext.startActivity(intent);
        }else if(view.getId()==R.id.personal_new_version_update){//版本更新
            // The dialog runs its own version request; the hint set by getNewVersion in this
            // fragment is not updated from here.
            new VersionUpdateDialog(mContext).getNewVersion();
        }else if(view.getId()==R.id.personal_about_dradetro){//关于
            Intent about_intent=new Intent(mContext,AboutDradetroActivity.class);
            startActivity(about_intent);
        }else if(view.getId()==R.id.personal_feedback){//意见反馈
            String url="";
            String moreUrl="";
            // One pass collects two URLs: "yjfk" for the feedback page and "fklog" for the history
            // page behind the toolbar icon. There is no break, so if a mark repeats, the last
            // matching entry is used.
            for (int i = 0; i< GeneralSettingUtil.getOutLinksData(mContext).size(); i++){
                if (GeneralSettingUtil.getOutLinksData(mContext).get(i).getMark().equals("yjfk")){
                    url = GeneralSettingUtil.getOutLinksData(mContext).get(i).getUrl()
                            +HwPersonalCenterServerUrl.helpLoginProblem(mContext);
                }
                if (GeneralSettingUtil.getOutLinksData(mContext).get(i).getMark().equals("fklog"))
                {
                    moreUrl =  GeneralSettingUtil.getOutLinksData(mContext).get(i).getUrl()
                            +HwPersonalCenterServerUrl.helpLoginProblem(mContext);
                }
            }
            // show_feedback_history_icon and toolbar_more_img make the feedback screen show a
            // history icon that opens more_url.
            Intent intentFeedBack = new Intent(mContext, FeedbackWebviewActivity.class);
            intentFeedBack.putExtra("show_feedback_history_icon", true);
            intentFeedBack.putExtra("url", url);
            intentFeedBack.putExtra("more_url", moreUrl);
            intentFeedBack.putExtra("toolbar_more_img",R.drawable.hwpersonalcenter_mine_set_historical_feedback);
            startActivity(intentFeedBack);
        }else if(view.getId()==R.id.personal_exit_the_current_account){//退出当前账户,在当前个人中心退出
            logoutAccount();
        }else if(view.getId()==R.id.signed_in_button){//点击签到按钮
            // A "0" state starts the sign request; any other state just shows the already-signed
            // toast, so a second tap after a successful sign sends nothing.
            if(mSignState.equals("0")){//没有进行签到
                clickToSign();
            }else{//进行签到了
                ToastUtil.showToast(mContext,mContext.getResources().getString(R.string
                        .hwpersonalcenter_already_sign),false);
            }
        }else if(view.getId()==R.id.personal_gold_coin||view.getId()==R.id.mine_gold_num_container){//进入金币界面
            // The gold page uses a fixed address with the "#/myCoin" route plus the login query,
            // instead of an out-link mark; the coin entry and the coin-count block both open it.
            String url="http://assets.example/jtzy/Product/app/hwjn/gold/index.html" +
                    "#/myCoin"+ HwPersonalCenterServerUrl.helpLoginProblem(mContext);
            Intent intentInvite = new Intent(mContext, NewWebviewActivity.class);
            intentInvite.putExtra("url",url);
            intentInvite.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
            intentInvite.putExtra("toolbar_text_color", 3);
            startActivity(intentInvite);
        }
    }

    /**
     * 更新数据
     */
    private void getUserDatas(){
        // Runs on every resume, so a login change or edited profile made on another screen appears
        // when the user returns.
        userInfo=UserManager.getLoginUser(mContext);//获取用户登录信息
        initUserInfoView();
        outLinksInfos.clear();
        // Copies instead of keeping the returned list, so outLinksInfos stays valid across later
        // clears.
        outLinksInfos.addAll(GeneralSettingUtil.getOutLinksData(mContext));
        getSignState();//获取用户的签到状态
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserDatas();//更新外链的数据和用户信息
        setBarColor();//设置状态栏颜色的变化
    }

    /**
     * 设置状态栏颜色根据滚动的值
     */
    private void setBarColor() {
        // 布局延伸到状态栏下方
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // On API levels above LOLLIPOP the content is laid out under the status bar, so the
            // toolbar's own background shows through it.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        ConstraintLayout toolbar=mView.findViewById(R.id.personal_center_tool);
        ConstraintLayout information=mView.findViewById(R.id.personal_info_container);
        TextView title=mView.findViewById(R.id.personal_title);
        // Called only from onResume, so the colour follows the scroll position at resume time, not
        // while scrolling.
        if(mScrollView == null){
            return;
        }
        int scrollY = mScrollView.getScrollY();
        if(information == null || toolbar == null){
            return;
        }
        // Scrolled past the user-info block: opaque skin colour on status bar and toolbar and the
        // title shown. Otherwise both are made transparent (colour 0) and the title is hidden. For
        // example, with a 400 px info block, scrollY 450 gives the coloured bar and scrollY 100
        // the transparent one.
        if(scrollY > information.getHeight()){
            getActivity().getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
            title.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        }else{
            getActivity().getWindow().setStatusBarColor(0);
            toolbar.setBackgroundColor(0);
            title.setVisibility(View.GONE);

        }
    }

    /**
     * 设置用户信息
     */
    private void initUserInfoView(){
      if(userInfo != null){
        // An empty or null login name falls back to the user's code, so the name line always shows
        // something for a logged-in user.
        if(userInfo.getLogin_username()!=null&&!userInfo.getLogin_username().equals("")){//用户名有就显示用户名
            mName.setText(userInfo.getLogin_username());
        }else{
            mName.setText(userInfo.getJwcode());
        }
        mJwcode.setText(userInfo.getJwcode());
        // Without an icon URL the bundled default avatar is set, replacing any image left from a
        // previous user.
        if (userInfo.getIconUrl()!=null&&!userInfo.getIconUrl().equals("")) {//判断有无头像地址
            ImageUtil.loadCircleImage(mContext,userInfo.getIconUrl(),mHeadPortrait);
        }else {
            mHeadPortrait.setImageResource(R.drawable.hwpersonalcenter_icon_gerenzhongxin_touxiang);
        }
      }
    }




    /**
     * 获取用户的签到状态--（get）
     */
    private void getSignState(){
        // Without a login user the request is not sent and the sign button keeps its current
        // state.
        if(userInfo == null){
            return;
        }
        // The user's code is encrypted with DESPlusUtil before it goes in the request.
        SettingDataManager.getInstance().getUserInfo(DESPlusUtil.encryptString(userInfo.getJwcode(),false)).subscribe(new SimpleSubscriber<PersonalCenterInfo>() {
            @Override
            public void onError(Throwable e) {
                // A failed request hides the sign button, so a state that cannot be checked is
                // never offered.
                mSingButton.setVisibility(View.GONE);
            }

            @Override
            public void onNext(PersonalCenterInfo personalCenterInfo) {
                if(personalCenterInfo!=null&& personalCenterInfo.getSign()!=null){
                    // The reply can come after the fragment is detached or the activity is
                    // closing; views are touched only while both are still active.
                    if(HwPersonalCenterFragment.this.isAdded() && !getActivity().isFinishing()) {
                        TextView mineGoldNum = mView.findViewById(R.id.mine_gold_num);
                        TextView mineDiamondNum = mView.findViewById(R.id.mine_diamond_num);
                        // Gold total and diamond count arrive in the same reply as the sign state
                        // and are shown together with it.
                        mineGoldNum.setText(String.valueOf(personalCenterInfo.getGold().getTotal()));
                        mineDiamondNum.setText(String.valueOf(personalCenterInfo.getGold().getDiamond()));
                        mSignState = personalCenterInfo.getSign();
                        mSingButton.setVisibility(View.VISIBLE);
                        // The constant-first equals avoids a null dereference; "0" gives the
                        // active sign style in skin colours, and any other value gives the greyed
                        // already-signed style.
                        if ("0".equals(mSignState)) {
                            mSingButton.setText(getResources().getString(R.string.hwpersonalcenter_sign));//签到
                            mSingButton.setBackground(SkinResources.getInstance().getDrawable
                                    (R.drawable.hwpersonalcenterlib_sign_in_bg));
                            mSingButton.setTextColor
                                    (SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                        } else {
                            mSingButton.setText(getResources().getString(R.string
                                    .hwpersonalcenter_already_sign));//已签到
                            mSingButton.setBackground(SkinResources.getInstance()
                                    .getDrawable(R.drawable.hwpersonalcenterlib_already_sign_in_bg));
                            mSingButton.setTextColor
                                    (SkinResources.getInstance().getColor(R.color.hw_color_8E));
                        }
                    }
                }
            }
        });
    }


    /**
     * 点击签到
     */
    private void clickToSign(){
        // The current app language goes with the request, presumably so the server can return the
        // confirmation text in that language.
        String language=LanguageUtil.getInstance().getLanguage(mContext).getParam();
        SettingDataManager.getInstance().getSignEntity("1",language, DESPlusUtil.encryptString(userInfo.getJwcode(),false)).subscribe(new SimpleSubscriber<SignEntity>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SignEntity signEntity) {
                // A reply missing either the state or the message is ignored without feedback.
                if(signEntity.getState()!=null&&signEntity.getReturnNews()!=null){
                    if(HwPersonalCenterFragment.this.isAdded() && !getActivity().isFinishing()) {
                        mSingButton.setVisibility(View.VISIBLE);
                        // Only state "1" switches the button locally to already-signed and sets
                        // mSignState, so a later tap shows the toast instead of calling the server
                        // again; other states leave the button as it was.
                        if (signEntity.getState().equals("1")) {
                            mSignState = "1";//等于为1的时候就是已经签过了
                            mSingButton.setText(getResources().getString(R.string
                                    .hwpersonalcenter_already_sign));//已签到
                            mSingButton.setBackground(SkinResources.getInstance()
                                    .getDrawable(R.drawable.hwpersonalcenterlib_already_sign_in_bg));
                            mSingButton.setTextColor
                                    (SkinResources.getInstance().getColor(R.color.hw_color_8E));
                        }
                        // The server's message is shown for every accepted reply, whether or not
                        // the sign succeeded.
                        Toast.makeText(mContext, signEntity.getReturnNews(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }




    /**
     * Both lifecycle overrides only delegate to the superclass; the callbacks in getSignState and
     * clickToSign rely on their own isAdded check instead of any teardown here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
