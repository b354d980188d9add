/*
 * Registers a new account by phone number in two steps, then loads market permissions before
 * opening the main screen. register sends the encrypted phone, password, dialing code and app
 * version, the nickname and an optional Base64 PNG avatar; when the number is unused, the returned
 * account code is decrypted into mRegisterJwCode and a Firebase phone sign-in is started.
 * onActivityResult passes the verified number to confirmRegister. On success the login user is
 * stored, and getMarketAuth and getHKAuthorware fetch permissions and navigate through ARouter.
 * The country picker, the avatar flows and the first request fill the shared fields.
 */
package com.solrevik.xjp.ui.login.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.solrevik.xjp.R;
import com.dradetro.hwloginlib.areacode.HwAreaSelectActivity;
import com.solrevik.xjp.app.SolrevikApp;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.hwhome.network.HkLoginDataManager;
import com.solrevik.xjp.network.LoginDataManager;
import com.solrevik.xjp.network.UserDataManager;
import com.dradetro.generaltools.common.BaseActivity;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.utils.ToastUtil;
import com.solrevik.xjp.ui.login.util.EditTextCheckUtil;
import com.solrevik.xjp.ui.personal.util.BitMapUtils;
import com.dradetro.generaltools.utils.imagepick.WeChatPresenter;
import com.solrevik.xjp.util.SampleSubscriber;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.util.StockMap;
import com.permissionx.guolindev.PermissionX;
import com.wang.avi.AVLoadingIndicatorView;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;

import com.solrevik.xjp.network.util.Subscriber;
import hc.com.server.config.ConfigService;
import hc.com.server.market.StockMarket;
import hc.com.server.market.modal.MarketAuth;
import hc.com.server.user.UserManager;
import com.dradetro.generaltools.user.CountryCode;
import hc.com.server.user.model.Token;
import hc.com.server.user.model.UserInfo;
import com.dradetro.generaltools.utils.DESPlus;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.AppInformation;
import hc.com.server.util.UserPermissionUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RegisterActivity extends BaseActivity{
    private static final String TAG = RegisterActivity.class.getSimpleName();

    public static final String PARAMS_BACK_LOGIN = "backToLogin";

    /**
     * Request codes that let onActivityResult tell the phone-verification sign-in apart from the
     * country picker.
     */
    private static final int REQUEST_FB_SMS = 1;

    private static final int REQUEST_COUNTRY_CODE = 2;

    private Context mContext;

    @BindView(R.id.avatar)
    ImageView mAvatarImage;
    @BindView(R.id.country)
    TextView mCountryText;
    @BindView(R.id.dialingCode)
    TextView mDialingCodeText;
    @BindView(R.id.phone)
    TextInputEditText mPhoneEdit;
    @BindView(R.id.password)
    TextInputEditText mPasswordEdit;
    @BindView(R.id.nick)
    TextInputEditText mNickEdit;
    @BindView(R.id.register)
    Button mRegisterBtn;
    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;

    /**
     * Country whose dialing code is shown and sent with the registration; it starts from the
     * stored configuration and is replaced by a picker result.
     */
    private CountryCode mCountryCode;

    /**
     * 注册返回的 jwcode
     */
    private String mRegisterJwCode;

    /**
     * Avatar picked by camera or gallery; it stays null until one is chosen, and then an empty
     * image string is sent.
     */
    private Bitmap mAvatarBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        ButterKnife.bind(this);

        initParamsAndValues();
        initViews();
    }


    private void initParamsAndValues() {
        mContext = this;

        isShowDradetroKits = false;
        mCountryCode = ConfigService.getCountryCode(this);
    }

    private void initViews(){

        initToolBar();

        // The register button is enabled only while the check utility reports all three fields
        // valid; the listener maps isVerify straight onto setEnabled.
        EditTextCheckUtil.getInstance()
                .addAllEditText(mNickEdit, mPhoneEdit, mPasswordEdit)
                .setChangeListener(isVerify -> {
                    if (isVerify) {
                        mRegisterBtn.setEnabled(true);
                    } else {
                        mRegisterBtn.setEnabled(false);
                    }
                });
        // This must run after initParamsAndValues, because displayCountryCode dereferences
        // mCountryCode.
        displayCountryCode();
    }

    private void initToolBar() {
        // 创建ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.register));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case android.R.id.home:{
                finish();
                break;
            }
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * ButterKnife routes the three clicks here; the country picker's answer comes back through
     * onActivityResult under REQUEST_COUNTRY_CODE.
     */
    @OnClick({R.id.avatar, R.id.country, R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar:
                getAvatar();
                break;
            case R.id.country:
                startActivityForResult(new Intent(mContext, HwAreaSelectActivity.class), REQUEST_COUNTRY_CODE);
                break;
            case R.id.register:
                register();
                break;
            default:
                break;
        }
    }

    private void displayCountryCode() {
        mCountryText.setText(mCountryCode.getCountry());
        // The dialing code is shown with a leading "+", so a code of 65 displays as "+65";
        // registerSuccess later stores this displayed text as the user's dialing code.
        mDialingCodeText.setText("+" + mCountryCode.getDialingCode());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Registration continues only after a successful sign-in that carries a phone number; a
        // cancel or a failure does nothing, and the user stays on the form.
        if(requestCode == REQUEST_FB_SMS) {
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // The number comes from the signed-in Firebase user, not from the typed phone
                // field.
                if (user != null && user.getPhoneNumber() != null) {
                    String account = user.getPhoneNumber();
                    confirmRegister(account);
                }
            }
        }
        else if(requestCode == REQUEST_COUNTRY_CODE) {
            if(resultCode ==RESULT_OK) {
                // The picker must return a CountryCode under the "areaCode" extra; a null value
                // keeps the current country.
                CountryCode countryCode = (CountryCode) data.getSerializableExtra("areaCode");
                if(countryCode != null) {
                    mCountryCode = countryCode;
                    displayCountryCode();
                }

            }
        }
    }

    /**
     * 指明注册账号（手机号）已经成功，更新token
     */
    private void confirmRegister(String account) {
        // 加密
        String encryptJwCode = DESPlusUtil.encryptString(mRegisterJwCode, true);
        // Both the account code from the first request and the verified number are DES-encrypted,
        // so this must run after register has set mRegisterJwCode.
        String encryptAccount = DESPlusUtil.encryptString(account, true);
        mLoading.setVisibility(View.VISIBLE);
        LoginDataManager.getInstance().confirmRegister(encryptJwCode, encryptAccount, "1")
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject data) {
                        // "1" completes the registration and "2" shows the mismatched-number
                        // toast; any other state ends in the generic failure toast.
                        String result = data.getString("state");
                        switch (result) {
                            // 注册成功
                            case "1":
                                registerSuccess();
                                break;
                            // 手机号输入错误
                            case "2":
                                Toast.makeText(mContext, R.string.mobile_not_equal, Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                registerFailed();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mLoading.setVisibility(View.GONE);
                        registerFailed();
                    }

                    @Override
                    public void onComplete() {
                        mLoading.setVisibility(View.GONE);
                    }
                    private void registerSuccess() {
                        // The success toast appends the decrypted account code to the message
                        // text.
                        Toast.makeText(mContext, getString(R.string.register_success) + mRegisterJwCode, Toast.LENGTH_SHORT).show();
                        // The login user is built from the form rather than from a server reply:
                        // the displayed dialing code with "+", the trimmed phone and password,
                        // login style 4, and the account code as the only token field. It must be
                        // stored before getMarketAuth, which reads the code back through
                        // UserManager.
                        UserInfo userinfo = new UserInfo();
                        userinfo.setDialingCode(mDialingCodeText.getText().toString());
                        userinfo.setLogin_username(mPhoneEdit.getText().toString().trim());
                        userinfo.setLogin_password(mPasswordEdit.getText().toString().trim());
                        userinfo.setLogin_style(4);
                        userinfo.setLogined(true);
                        Token token = new Token();
                        token.setJwcode(mRegisterJwCode);
                        userinfo.setToken(token);
                        UserManager.setLoginUser(mContext, userinfo);
                        getMarketAuth();
                    }

                    private void registerFailed() {
                        Toast.makeText(mContext, R.string.register_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Runs only when the stored user has a non-empty account code, and requests market permissions
     * with that code encrypted. On success it first starts getHKAuthorware, whose reply does the
     * navigation, then caches the permissions under the code and applies them. On failure a copy
     * cached by an earlier run is applied and the main screen is opened with login set to true;
     * without a cached copy only a failure toast is shown and the user stays here.
     */
    public void getMarketAuth()
    {
        if (!UserManager.getLoginUser().getToken().getJwcode().equals("")) {
            UserDataManager.getInstance()
                    .getMarketAuth(DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true))
                    .subscribe(new SampleSubscriber<MarketAuth>() {
                        @Override
                        public void onNext(MarketAuth marketAuth) {
                            getHKAuthorware();
                            UserPermissionUtils.cache(mContext, UserManager.getLoginUser().getToken().getJwcode(), marketAuth);
                            // 市场权限
                            StockMarket.initMarketAuth(marketAuth);
                            List<MarketDataDetails> marketDataDetailsList = StockMap.getInstance().getMarketDataDetails();
                            // The index of the first market whose getLast is positive becomes the
                            // default: for values 0, 0, 3 the loop stops at index 2. If no market
                            // qualifies, the stored default is left unchanged.
                            for (int i = 0; i < marketDataDetailsList.size(); i++) {
                                MarketDataDetails marketDataDetails = marketDataDetailsList.get(i);
                                if (marketDataDetails.getLast() > 0) {
                                    ConfigService.setDefaultMarket(mContext, i);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            MarketAuth marketAuth = UserPermissionUtils.get(mContext, UserManager.getLoginUser().getToken().getJwcode(), MarketAuth.class);
                            if (marketAuth != null) {
                                StockMarket.initMarketAuth(marketAuth);
                                Postcard intent = ARouter.getInstance().build("/hwhomilyChart/bottomNavigation");
                                intent.withBoolean("login", true);
                                intent.navigation(mContext);
                                finish();
                            } else {
                                Toast.makeText(mContext, R.string.login_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
    /**
     * Sends the encrypted account code, the encrypted machine code and two fixed values. A "401"
     * code shows the server's message and keeps the user here; any other code stores the HK fields
     * from "data", re-initializes the app's HK state and opens the main screen.
     */
    public void getHKAuthorware()
    {
        String systemid = AppInformation.getMachineCode(mContext);
        HkLoginDataManager.getInstance()
                .getHkRealAuth(DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true),
                        DESPlusUtil.encryptString(systemid, true),
                        "26","2")
                .subscribe(new SampleSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        try {
                            JSONObject json = JSON.parseObject(data);
                            if(json == null)
                                return;

                            if (json.getString("code").equals("401")) {
                                Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                JSONObject jsonObject = json.getJSONObject("data");
                                if(jsonObject.containsKey("HKRealTime")){
                                    // An HKRealTime of 17 stores auth 1 and any other value stores
                                    // 0, and HKID is saved in both cases. If the key is absent,
                                    // neither setting changes, but re-initialization and
                                    // navigation still happen.
                                    if(jsonObject.getInteger("HKRealTime") != 17){
                                        ConfigService.setHKRealAuth(mContext, 0);
                                        String hkid = jsonObject.getString("HKID");
                                        ConfigService.setHKID(mContext, hkid);
                                    }else {
                                        String hkid = jsonObject.getString("HKID");
                                        ConfigService.setHKRealAuth(mContext, 1);
                                        ConfigService.setHKID(mContext, hkid);
                                    }
                                }
                                SolrevikApp.getInstance().initHKRealAuth();
                                Postcard intent = ARouter.getInstance().build("/hwhomilyChart/bottomNavigation");
                                intent.navigation(mContext);
                                finish();
                            }
                        } catch (Exception e) {
                            // Any parse or missing-field exception, such as a reply without
                            // "code", is printed and swallowed, so the user stays on this screen.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed permission request still opens the main screen, unlike a "401"
                        // reply.
                        Toast.makeText(mContext, "权限请求失败！！", Toast.LENGTH_SHORT).show();
                        Postcard intent = ARouter.getInstance().build("/hwhomilyChart/bottomNavigation");
                        intent.navigation(mContext);
                        finish();
                    }
                });
    }

    private void register() {
        String phone = mPhoneEdit.getText().toString().trim();
        String password = mPasswordEdit.getText().toString().trim();
        // A blank phone or password returns silently; the check utility normally keeps the button
        // disabled in that case.
        if (phone.equals(""))
            return;

        if (password.equals(""))
            return;
        String encryptDialingCode = "";
        String encryptVerCode = "";
        // The dialing code and the version name are each joined with the system time by a comma
        // and encrypted with a new DESPlus, so code 65 becomes "+65,<time>" before encryption. If
        // encryption throws, any value not yet encrypted stays an empty string, and the request is
        // still sent.
        try {
            DESPlus des = new DESPlus();
            encryptDialingCode = des.encrypt("+" + mCountryCode.getDialingCode() + "," + AppInformation.getSystemTime());
            encryptVerCode = des.encrypt(AppInformation.getVersionName(this) + "," + AppInformation.getSystemTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String avatarBinary = convertAvatarToString();
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("dialingCode", encryptDialingCode);
        // The image is the Base64 PNG from convertAvatarToString, or an empty string when no
        // avatar was picked. The nickname is sent trimmed and not encrypted, and origin is always
        // 8.
        args.put("image", avatarBinary);
        // 加密
        args.put("mobile", DESPlusUtil.encryptString(phone, true));
        args.put("nickname", mNickEdit.getText().toString().trim());
        args.put("origin", String.valueOf(8));
        // 加密
        args.put("password", DESPlusUtil.encryptString(password, true));
        args.put("softver", encryptVerCode);
        mLoading.setVisibility(View.VISIBLE);
        LoginDataManager.getInstance().register(args).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onNext(JSONObject data) {
                // Only "0" leads to SMS verification; it stores the decrypted account code that
                // confirmRegister and registerSuccess need later. Unknown values are ignored.
                switch (data.getString("isExist")) {
                    // 未注册，进行短信验证
                    case "0": {
                        mLoading.setVisibility(View.GONE);
                        mRegisterJwCode = data.getString("jwcode");
                        mRegisterJwCode = DESPlusUtil.decryptString(mRegisterJwCode);
                        smsValid();
                        break;
                    }
                    // 手机号码已注册，请您登录
                    case "1":
                        loginDialog();
                        break;
                    // 手机号错误
                    case "2":
                        ToastUtil.showToast(RegisterActivity.this, getString(R.string.wrong_number),
                                Toast.LENGTH_SHORT);
                        break;
                    default:
                        break;
                }
            }

            private void loginDialog() {
                // The dialog can't be dismissed by back or by an outside touch. The login button
                // opens the mobile login screen with auto_account false and closes this one;
                // cancel keeps the filled form.
                new AlertDialog.Builder(mContext)
                        .setMessage(R.string.already_registered)
                        .setCancelable(false)
                        .setNegativeButton(R.string.login, (dialogInterface, i) -> {
                            Intent intent = new Intent(mContext, MobileLoginActivity.class);
                            intent.putExtra("auto_account", false);
                            startActivity(intent);
                            finish();
                        })
                        .setPositiveButton(R.string.cancel, null)
                        .show();
            }

            @Override
            public void onError(Throwable t) {
                ToastUtil.showToast(RegisterActivity.this, "请求失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onComplete() {
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Writes the bitmap into memory as PNG, a lossless format for which the quality of 100 has no
     * effect, then Base64-encodes the bytes with DEFAULT flags, which insert line breaks. Closing
     * a ByteArrayOutputStream has no effect, so toByteArray still returns the data. With no avatar
     * the result is an empty string.
     */
    private String convertAvatarToString() {
        String binaryString = "";
        if(mAvatarBitmap != null) {
            ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
            if(mAvatarBitmap != null) {
                mAvatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, bitmapStream);
            } else {
                return "";
            }
            try {
                bitmapStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            byte[] bitmapBytes = bitmapStream.toByteArray();
            binaryString = Base64.encodeToString(bitmapBytes, 0, bitmapBytes.length, Base64.DEFAULT);
        }
        return binaryString;
    }

    // 创建手机短信验证
    private void smsValid() {
        // FirebaseUI is given only the phone provider, with Smart Lock turned off; the result
        // returns to onActivityResult under REQUEST_FB_SMS.
        List<AuthUI.IdpConfig> providers = Collections.singletonList(new AuthUI.IdpConfig.PhoneBuilder().build());
        AuthUI.SignInIntentBuilder intentBuilder = AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setIsSmartLockEnabled(false);
        startActivityForResult(intentBuilder.build(), REQUEST_FB_SMS);
    }
    /**
     * Item 0 of the dialog takes a photo once the CAMERA permission is granted, and item 1 opens
     * the gallery; other indices do nothing. At API level TIRAMISU and above the gallery first
     * asks for READ_MEDIA_IMAGES, and a denial of either permission shows the authorization-failed
     * toast.
     */
    private void getAvatar() {
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (which == 0) {
                PermissionX.init(this)
                        .permissions(Manifest.permission.CAMERA)
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                onCameraSuccess();
                            } else {
                                onCameraFail();
                            }
                        });
            } else if (which == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionX.init(this)
                            .permissions(Manifest.permission.READ_MEDIA_IMAGES)
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    // The picker shows images in four columns and crops them
                                    // square with a 100 margin. The callback prefers the cropped
                                    // path, falls back to the original path, and loads a
                                    // compressed bitmap into mAvatarBitmap, which register later
                                    // encodes.
                                    ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                                            .setColumnCount(4)
                                            .mimeTypes(MimeType.ofImage())
                                            .cropSaveInDCIM(false)
                                            .setCropRatio(1, 1)
                                            .cropRectMinMargin(100)
                                            .cropStyle(2)
                                            .cropGapBackgroundColor(Color.TRANSPARENT)
                                            .crop(this, items -> {
                                                if(items != null) {
                                                    ImageItem imageItem = items.get(0);
                                                    String loadPath;
                                                    if (imageItem.getCropUrl() != null && imageItem.getCropUrl().length() > 0) {
                                                        loadPath = imageItem.getCropUrl();
                                                    } else {
                                                        loadPath = imageItem.path;
                                                    }
                                                    mAvatarBitmap = BitMapUtils.getCompressBitmap(loadPath, this);
                                                    mAvatarImage.setImageBitmap(mAvatarBitmap);
                                                }
                                            });
                                } else {
                                    onCameraFail();
                                }
                            });
                } else {
                    // Same picker and callback as above, opened without a runtime permission
                    // request below TIRAMISU.
                    ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                            .setColumnCount(4)
                            .mimeTypes(MimeType.ofImage())
                            .cropSaveInDCIM(false)
                            .setCropRatio(1, 1)
                            .cropRectMinMargin(100)
                            .cropStyle(2)
                            .cropGapBackgroundColor(Color.TRANSPARENT)
                            .crop(this, items -> {
                                if(items != null) {
                                    ImageItem imageItem = items.get(0);
                                    String loadPath;
                                    if (imageItem.getCropUrl() != null && imageItem.getCropUrl().length() > 0) {
                                        loadPath = imageItem.getCropUrl();
                                    } else {
                                        loadPath = imageItem.path;
                                    }
                                    mAvatarBitmap = BitMapUtils.getCompressBitmap(loadPath, this);
                                    mAvatarImage.setImageBitmap(mAvatarBitmap);
                                }
                            });
                }

            }
        };

        new AlertDialog.Builder(this)
                .setItems(R.array.personal_change_avatar, listener)
                .show();
    }

    private final int REQUEST_CODE_CAMERA = 1000;

    /**
     * Takes a photo and crops it with the same square, non-circular settings as the gallery, then
     * picks the path the same way and stores the bitmap for register.
     */
    public void onCameraSuccess() {
        CropConfig cropConfig = new CropConfig();
        cropConfig.setCropRatio(1, 1);
        cropConfig.setCropRectMargin(100);
        cropConfig.saveInDCIM(false);
        cropConfig.setCircle(false);
        cropConfig.setCropStyle(2);
        cropConfig.setCropGapBackgroundColor(Color.TRANSPARENT);
        ImagePicker.takePhotoAndCrop(this, new WeChatPresenter(), cropConfig, items -> {
            if(items != null) {
                ImageItem imageItem = items.get(0);
                String loadPath;
                if (imageItem.getCropUrl() != null && imageItem.getCropUrl().length() > 0) {
                    loadPath = imageItem.getCropUrl();
                } else {
                    loadPath = imageItem.path;
                }
                mAvatarBitmap = BitMapUtils.getCompressBitmap(loadPath, this);
                mAvatarImage.setImageBitmap(mAvatarBitmap);
            }
        });
    }


    /**
     * Shared by the camera denial and the gallery denial.
     */
    public void onCameraFail() {
        Toast.makeText(mContext, R.string.authorization_failed, Toast.LENGTH_SHORT).show();
    }
}
