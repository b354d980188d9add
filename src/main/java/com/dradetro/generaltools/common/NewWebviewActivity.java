/*
 * Hosts a WebView page for a URL or an inline HTML string, and draws the toolbar, status bar and
 * navigation bar around it from intent extras. onCreate runs initParams, initToolBar, initViews
 * and webViewLoad in that order: the first fills the fields that the other three read, and
 * webViewLoad needs the WebView that initViews finds. Back handling, lifecycle callbacks and
 * orientation changes reuse the same fields and setBarColor after startup. The inner WebViewJs
 * class holds methods meant to be called from page script: reading the token and user code,
 * logging out, sharing, opening a contact page and picking an image. A picked image is scaled,
 * encoded and returned to the page through upImage.
 */
package com.dradetro.generaltools.common;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.R;
import com.dradetro.generaltools.homilylink.DradetroLinkManager;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.ActivityManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.BitMapUtil;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.generaltools.utils.HtmlDataHelper;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.generaltools.utils.SkinSettingUtil;
import com.dradetro.generaltools.utils.SkinType;
import com.dradetro.generaltools.utils.imagepick.WeChatPresenter;
import com.dradetro.generaltools.utils.permission.PermissionsUtil;
import com.dradetro.generaltools.webview.BaseWebChromeClient;
import com.dradetro.generaltools.webview.BaseWebView;
import com.dradetro.skinapi.utils.SkinResources;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registered as an ARouter route, so the page can be opened by route path as well as by an
 * explicit intent carrying the EXTRA_* keys below.
 */
@Route(path = "/hchart/webview")
public class NewWebviewActivity extends BaseActivity {
    public static final String TAG = "NewWebviewAct";
    /**
     * When this key holds a non-empty string, the page loads it as a URL and any inline text
     * content is ignored.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_ZOOM = "support_zoom";
    /**
     * Only when this key is present does its boolean replace the viewport choice made in
     * initViews; a missing key leaves that default in place.
     */
    public static final String EXTRA_USE_VIEW_PORT = "USE_VIEW_PORT";
    public static final String EXTRA_TITLE = "title";
    public static final String IS_SHOW_MENU = "is_show_menu";
    //页面加载方式
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TEXT = "text";
    /**
     * Read only when EXTRA_TYPE is "text"; the value is either the HTML itself or the key
     * "load_html", which tells initParams to fetch the HTML from HtmlDataHelper.
     */
    public static final String EXTRA_TEXTCONTENT = "textcontent";
    /**
     * An int style code: 1, 3 and 4 pick the white-title styles in setToolbarTitleColor and
     * setBarColor, and any other value gets the dark title.
     */
    public static final String EXTRA_TEXT_COLOR_TYPE = "toolbar_text_color";
    /**
     * When true, the top image is shown and the toolbar and status bar are made transparent so the
     * image shows through them.
     */
    public static final String EXTRA_STATUS_BAR_KEY = "is_status_bar_color_and_img";//是否有状态栏背景色、图片变色
    public static final String STATUS_BAR_COLOR = "status_bar_color";//背景颜色
    public static final String EXTRA_STATUS_BAR_IMAGE = "status_bar_image";//背景图片
    /**
     * Controls whether the toolbar's right-hand text button is visible; its label comes from
     * EXTRA_TOOLBAR_MORE_NAME.
     */
    public static final String EXTRA_SHOW_ICON = "show_more";
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_ROLE_ID = "role_id";
    public static final String EXTRA_TOOLBAR_MORE_NAME = "toolbar_more_name";
    public static final String EXTRA_TOOLBAR_MORE_URL= "toolbar_more_url";
    public static String EXTRA_PAGE_SOURCE="extra_page_source";

    protected ConstraintLayout mToolbar;
    protected BaseWebView mWebView;
    protected ProgressBar mLoadingView;
    protected TextView mTitleTV;
    protected String extraTitle;
    protected String mParamUrl;
    protected boolean supportZoom = false;
    protected boolean useViewPort = true;
    /**
     * Set only by initParams when EXTRA_USE_VIEW_PORT is present, so initViews can tell an
     * explicit false apart from the default true.
     */
    protected boolean hasUseViewPortExt = false;

    protected boolean isShowMenu = false;
    protected boolean isShowMore = false;

    protected String textcontent;
    protected ImageView mBackImg;

    protected String token;


    /**
     * Stays 0 when no extra is given, which falls to the same default branch as 2 in every check
     * below.
     */
    protected int mColorType;

    /**
     * Holds a color resource id, not a color value; setBarColor resolves it through SkinResources
     * each time it applies it.
     */
    protected int statusBarColor = R.color.status_bar_color_F9;
    protected boolean isToolbarImg=false;
    /**
     * A drawable resource id, read only when isToolbarImg is true; with no extra it stays 0.
     */
    protected int statusBarImage;

    protected TextView mMoreTextView;
    /**
     * Starts as an empty string so the label comparison in the more-button click handler never
     * meets null, unless a caller puts a null string under the key.
     */
    protected String toolbarMoreName="";

    //pageSource搜集数据：访问来源页面
    protected String pageSource;
    /**
     * Target of the more button when its label is not the rule label; stays null if no extra was
     * passed.
     */
    protected String toolbarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the init steps, because each of them looks its views up by
        // id.
        setContentView(createContentViewId());
        // Must run first: the toolbar, view and load steps read only fields filled here.
        initParams();
        initToolBar();
        initViews();
        // Loading comes last so the zoom and viewport settings from initViews are applied before
        // the first request.
        webViewLoad();
    }

    /**
     * Public so a subclass can supply a different layout, which must still contain the view ids
     * used below.
     */
    public int createContentViewId() {
        return R.layout.activity_new_webview;
    }

    /**
     * Copies each recognised extra into a field and leaves the field's default whenever the key is
     * missing, so callers may pass any subset of keys.
     */
    public void initParams() {
        // The token is read once here; getToken hands this copy to the page, so a value stored
        // later is not seen until the activity is created again.
        token= DataStoreUtil.getInstance(this).readValueBackStr("Authorization_token");

        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey(EXTRA_URL)) {
                    mParamUrl = extras.getString(EXTRA_URL);
                }
                if (extras.containsKey(EXTRA_ZOOM)) {
                    supportZoom = extras.getBoolean(EXTRA_ZOOM, false);
                }
                if (extras.containsKey(EXTRA_USE_VIEW_PORT)) {
                    // Recorded even if the stored value is not a boolean, in which case
                    // useViewPort becomes false from the default argument.
                    hasUseViewPortExt = true;
                    useViewPort = extras.getBoolean(EXTRA_USE_VIEW_PORT, false);
                }
                if (extras.containsKey(EXTRA_TITLE)) {
                    extraTitle =extras.getString(EXTRA_TITLE);
                }
                if (extras.containsKey(IS_SHOW_MENU)){
                    isShowMenu = extras.getBoolean(IS_SHOW_MENU);
                }
                //页面加载方式
                if (extras.containsKey(EXTRA_TYPE)) {
                    String type = extras.getString(EXTRA_TYPE);
                    if (type != null) {
                        // Only type "text" leads to reading the content key; any other type, or a
                        // text type with no content key, leaves textcontent null and webViewLoad
                        // then loads nothing unless a URL was given.
                        if (type.equals("text")) {
                            if (extras.containsKey(EXTRA_TEXTCONTENT))
                                textcontent = extras.getString(EXTRA_TEXTCONTENT);
                            if ("load_html".equals(textcontent)) {
                                // The string "load_html" acts as a lookup key: the real HTML is
                                // taken from HtmlDataHelper and cast to String.
                                textcontent = (String) HtmlDataHelper.getInstance().getData(textcontent);
                            }
                        }
                    }
                }
                if (extras.containsKey(EXTRA_STATUS_BAR_KEY)){
                    isToolbarImg = extras.getBoolean(EXTRA_STATUS_BAR_KEY,false);
                }
                if (extras.containsKey(STATUS_BAR_COLOR)){
                    // The default here matters only when the key holds a non-int value; a missing
                    // key never reaches this call.
                    statusBarColor = extras.getInt(STATUS_BAR_COLOR,R.color.status_bar_color_F9);
                }
                if (extras.containsKey(EXTRA_STATUS_BAR_IMAGE)){
                    statusBarImage = extras.getInt(EXTRA_STATUS_BAR_IMAGE);
                }
                if (extras.containsKey(EXTRA_SHOW_ICON)){
                    isShowMore = extras.getBoolean(EXTRA_SHOW_ICON,false);
                }
                //获取颜色
                if (extras.containsKey(EXTRA_TEXT_COLOR_TYPE)){
                    // A present key with a non-int value yields 2, which behaves the same as the
                    // absent value 0.
                    mColorType = extras.getInt(EXTRA_TEXT_COLOR_TYPE,2);
                }
                if (extras.containsKey(EXTRA_TOOLBAR_MORE_NAME)){
                    toolbarMoreName = extras.getString(EXTRA_TOOLBAR_MORE_NAME,"");
                }
                if (extras.containsKey(EXTRA_TOOLBAR_MORE_URL)){
                    toolbarUrl = extras.getString(EXTRA_TOOLBAR_MORE_URL,"");
                }
                if (extras.containsKey(EXTRA_PAGE_SOURCE)){
                    pageSource = extras.getString(EXTRA_PAGE_SOURCE,"");
                }
            }
        }
    }

    /**
     * Fills the title and more-button views from the parsed fields, wires the back and more
     * buttons, then shows or hides the top image before applying colors, since setBarColor chooses
     * transparency from isToolbarImg.
     */
    public void initToolBar() {
        mToolbar = findViewById(R.id.applet_tool);
        mTitleTV = findViewById(R.id.web_title_name);
        mMoreTextView = (TextView) findViewById(R.id.toujiao_invite_friends_button);
        mMoreTextView.setText(toolbarMoreName);
        mTitleTV.setText(extraTitle);
        if (isShowMore){
            (findViewById(R.id.toujiao_invite_friends_button)).setVisibility(View.VISIBLE);
        }else {
            (findViewById(R.id.toujiao_invite_friends_button)).setVisibility(View.GONE);
        }
        mBackImg = (ImageView)findViewById(R.id.web_back);
        // The listener reads mWebView, which initViews assigns later; this works because no click
        // can arrive before onCreate returns.
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the page history first and leaves the screen only when there
                // is nothing to go back to.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    // Tells the page it is being left by calling its leavePage() function before
                    // finishing; the null callback ignores any result.
                    mWebView.evaluateJavascript("javascript:leavePage()",null);
                    finish();
                }
            }
        });
        mMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A more button carrying the fixed rule label opens a popup inside the current
                // page through openRulePopup(); any other label opens toolbarUrl in a new instance
                // of this activity.
                if (toolbarMoreName.equals("规则")){
                    mWebView.evaluateJavascript("javascript:openRulePopup()",null);
                }else {
                    Intent intent = new Intent(NewWebviewActivity.this,NewWebviewActivity.class);
                    intent.putExtra(EXTRA_URL,toolbarUrl);
                    // The new instance gets the white status bar resource; if toolbarUrl was never
                    // passed it receives a null URL and, having no text content either, shows an
                    // empty page.
                    intent.putExtra(STATUS_BAR_COLOR,R.color.status_bar_color_ff);
                    startActivity(intent);
                }
            }
        });
        // The top image is sized to cover the status bar and toolbar together; hiding it lets the
        // toolbar sit at its normal position.
        if (isToolbarImg){
            //top图片视图显示
            setTopBackground(statusBarImage);
        }else {
            //top图片视图不显示 工具栏会恢复顶部的正常位置
            hideTopBackground();
        }
        // The title color must be set before setBarColor, and both read mColorType parsed earlier.
        setToolbarTitleColor();
        setBarColor();
    }

    /**
     * Also called again from onConfigurationChanged, so it recomputes everything from the fields
     * and returns early if the toolbar has not been looked up yet.
     */
    public void setBarColor(){
        if (mToolbar == null)
            return;
        if (isToolbarImg){
            // With a top image the toolbar is transparent so the image shows through; otherwise it
            // takes the resolved status bar color.
            mToolbar.setBackgroundResource(R.color.transparent);
        }else {
            mToolbar.setBackgroundColor(SkinResources.getInstance().getColor(statusBarColor));
        }
        // The comparison is strictly greater than LOLLIPOP, so API 21 itself takes the
        // translucent-flag branch below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Types 1, 3 and 4 all draw behind the status bar without the light-status-bar flag,
            // which keeps light icons for their white titles; type 1 differs only by a dark
            // navigation bar.
            if (mColorType==1){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setNavigationBarColor(SkinResources.getInstance().getColor(R.color.status_bar_unchange_dark));
            }else if (mColorType==3){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setNavigationBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_ff));
            }else if (mColorType==4){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setNavigationBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_ff));
            }else{
                // For the default style, light-status-bar is requested only outside the dark skin,
                // so the status icons stay readable on the matching background.
                if (SkinSettingUtil.getAppSkinColor(this) == SkinType.DARK.id){
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                getWindow().setNavigationBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_ff));
            }

            // The status bar color follows the same rule as the toolbar: transparent over a top
            // image, otherwise the resource from the extras.
            if (isToolbarImg){
                getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.transparent));
            }else {
                getWindow().setStatusBarColor(SkinResources.getInstance().getColor(statusBarColor));
            }

        } else {
            //低版本使用半透明状态栏
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Adds the translucent-status flag to the window's attribute object.
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * Type 3 and 4 both use a white title but swap in different back icons; type 1 keeps the
     * layout's back icon, and any other value uses the dark text color.
     */
    private void setToolbarTitleColor(){
        if (mColorType==1){
            mTitleTV.setTextColor(SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF));
            mMoreTextView.setTextColor(SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF));
        }else if (mColorType==3){
            mTitleTV.setTextColor(SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF));
            mMoreTextView.setTextColor(SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF));
            mBackImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.icon_gerenzhongxin_fanhui));
        }else if (mColorType==4){
            mTitleTV.setTextColor(SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF));
            mMoreTextView.setTextColor(SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF));
            mBackImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.ic_return_white_unchange));
        }else {
            mTitleTV.setTextColor(SkinResources.getInstance().getColor(R.color.textColor_33));
            mMoreTextView.setTextColor(SkinResources.getInstance().getColor(R.color.textColor_33));
        }
    }

    //顶部视图不显示
    public void hideTopBackground() {
        // Hiding with GONE frees the space, so the toolbar returns to its normal position at the
        // top.
        ImageView mImageView = findViewById(R.id.id_root_back_image);

        mImageView.setVisibility(View.GONE);
    }

    //顶部视图显示
    public void setTopBackground(int image) {
        ImageView mImageView = findViewById(R.id.id_root_back_image);

        mImageView.setVisibility(View.VISIBLE);

        // The action bar height comes from the theme attribute's resource id, so it follows the
        // theme in use rather than a fixed size.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        int actionBarSize = getResources().getDimensionPixelSize(typedValue.resourceId);
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        // The image height covers the status bar plus one action bar, for example a 72px status
        // bar and a 168px action bar give 240px.
        layoutParams.height = PhoneInfo.getStatusBarHeight(this) + actionBarSize;

        mImageView.setImageDrawable(SkinResources.getInstance().getDrawable(image));

    }

    /**
     * Looks up the WebView and progress bar, installs a chrome client for title, fullscreen video
     * and progress, then sets zoom and viewport from the parsed fields.
     */
    private void initViews() {
        mWebView = (BaseWebView) findViewById(R.id.applet_web);
        mLoadingView = (ProgressBar) findViewById(R.id.applet_loading);
        mWebView.setWebChromeClient(new BaseWebChromeClient(mContext, mWebView, this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //如果extra的值有
                if (extraTitle != null && !extraTitle.equals("")) {
                    // A caller-supplied non-empty title always wins over the page's own title, so
                    // the toolbar text does not change as pages load.
                    mTitleTV.setText(extraTitle);
                } else {
                    mTitleTV.setText(title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // A custom (fullscreen) view is accepted only when the base client allows it and
                // none is showing; otherwise the view is declined.
                if (this.getShowCustomView() && this.getMyView()==null) {
                    super.onShowCustomView(view, callback);
                    mToolbar.setVisibility(View.GONE);
                } else {
                    // Calling onCustomViewHidden on a declined request tells the page the
                    // fullscreen view has ended so it does not wait for it.
                    if(callback!=null){
                        callback.onCustomViewHidden();
                    }
                }
            }

            @Override
            public void onHideCustomView() {
                // Does nothing when custom views are disabled, matching the check in
                // onShowCustomView.
                if(!this.getShowCustomView()){
                    return;
                }
                super.onHideCustomView();
                if(this.getMyView()!=null) {
                    // The toolbar, hidden when the custom view appeared, is brought back only
                    // while the base client still holds a view.
                    mToolbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden only at exactly 100, and any lower value shows it again, so a
                // later navigation makes it reappear.
                if (newProgress == 100) {
                    mLoadingView.setVisibility(View.GONE);
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.setProgress(newProgress);
                }
            }
        });
        mWebView.setSupportZoom(supportZoom);
        // A URL load uses the wide viewport and inline text does not; the explicit extra below
        // then overrides both, so a URL with USE_VIEW_PORT false ends up false.
        if (!TextUtils.isEmpty(mParamUrl)) { //如果是html5加载
            mWebView.setViewPort(true);
        } else if (!TextUtils.isEmpty(textcontent)) { //如果是text
            mWebView.setViewPort(false);
        }
        if (hasUseViewPortExt) {
            mWebView.setViewPort(useViewPort);
        }
    }

    /**
     * 处理好的图片回调给js里面
     * @param bitmap
     */
    private void upImage(Bitmap bitmap){
        //压缩 默认只上传宽度为1000
        //宽
        int newWidth = 1000;
        //高按原图比例计算
        String base64  = BitMapUtil.dealWithImage(bitmap,newWidth,(int) (newWidth / ((float) bitmap.getWidth() / (float) bitmap.getHeight())),75);
        // The height passed above keeps the source aspect ratio at width 1000: a 4000x3000 bitmap
        // gives 1000/1.333 = 750, and a 3000x4000 one gives 1333 after the int cast; 75 is the
        // last argument to dealWithImage.
        mLoadingView.setVisibility(View.GONE);
        // The encoded image is handed to the page's uploadCard function as a quoted string inside
        // a javascript: URL.
        mWebView.loadUrl("javascript:uploadCard('" + base64 + "')");
    }

    /**
     * 保存图片到沙盒中
     *
     * @param bitmap 要保存的图片
     * @return 保存后image的沙盒地址
     */
    public String saveImage(Bitmap bitmap) {
        //文件名称
        String timeStamp = "JPEG_" +
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The name is "JPEG_" plus the current local date and time in yyyyMMdd_HHmmss form plus
        // ".jpg", so two saves within the same second share a name and the later one overwrites
        // the earlier.
        String fileName = timeStamp + ".jpg";

        String path = null;
        //图片沙盒地址
        File filePath = new File(getExternalFilesDir(null) + "/shareData");

        // The folder is created on first use; if it neither exists nor can be created, nothing is
        // written and null is returned.
        if (filePath.exists() || filePath.mkdirs()) {
            //File文件
            File file = new File(filePath, fileName);
            //保存文件路径
            path = file.getAbsolutePath();
            // A write failure is only printed, and the path set above is still returned even
            // though the file may be missing or partial.
            try {
                //图片文件输出流
                FileOutputStream outputStream = new FileOutputStream(file);
                //保存图片
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                //关闭并释放outputStream
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * 将base64转化为bitmap
     * @param base64Data
     * @return
     */
    public Bitmap decodeBase64ToBitmap(String base64Data) {
        // Base64.DEFAULT accepts line breaks in the input; malformed padding makes decode throw
        // IllegalArgumentException.
        byte[] decodeBytes = Base64.decode(base64Data, Base64.DEFAULT);
        // Returns null when the decoded bytes are not a format BitmapFactory can read.
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodeBytes, 0, decodeBytes.length);
        return bitmap;
    }

    /**
     * 保存图片到系统相册（#有回调）
     * @param context
     * @param bitmap
     * @param fileName
     * @param onScanCompletedListener 可带回调，null则没回调
     */
    public void saveBitmapToGallery(final Context context, final Bitmap bitmap, final String fileName, final MediaScannerConnection.OnScanCompletedListener onScanCompletedListener){
        // Nothing is written unless external storage is mounted, and then no listener is called
        // either.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // The file is placed directly in the DCIM folder of primary external storage, created
            // first if absent.
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/DCIM/");
            if (!file.exists()) {
                file.mkdirs();
            }
            File targetFile = new File(file,fileName);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                // Always encoded as PNG at the highest quality, whatever extension fileName
                // carries.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // Scanning the new file registers it with the media store so gallery apps can list
                // it; the result is forwarded to the caller's listener only when one was given.
                MediaScannerConnection.scanFile(context, new String[] { targetFile.getAbsolutePath() }, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                if (onScanCompletedListener != null) {
                                    onScanCompletedListener.onScanCompleted(path, uri);
                                }
                            }

                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A non-empty URL takes priority; inline HTML is used only when no URL was passed, and with
     * neither nothing is loaded.
     */
    private void webViewLoad() {
        //如果是html5加载
        if (!TextUtils.isEmpty(mParamUrl)) {
            mWebView.loadUrl(mParamUrl);
            //如果是text
        } else if (!TextUtils.isEmpty(textcontent)) {
            // A null base URL loads the HTML with no origin, so relative links inside it have
            // nothing to resolve against.
            mWebView.loadDataWithBaseURL(null, textcontent, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The navigation bar color is set again on each resume; type 1 keeps its dark bar and
        // every other type gets the white resource.
        if (mColorType == 1){
            getWindow().setNavigationBarColor(SkinResources.getInstance().getColor(R.color.status_bar_unchange_dark));
        }else {
            getWindow().setNavigationBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_ff));
        }
        if (mWebView != null) {
            // The null check matters because onDestroy clears mWebView.
            mWebView.execResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.execPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down and the field cleared before super.onDestroy, so later posted
        // JavaScript-interface work sees null and skips.
        if (mWebView != null) {
            mWebView.destroySelf();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is always inflated, but returning isShowMenu decides whether it is displayed at
        // all.
        getMenuInflater().inflate(R.menu.menu_ad_webview, menu);
        return isShowMenu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // The share action only shows a toast; no share sheet is opened here.
            Toast.makeText(this, "弹出分享弹窗", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only when the activity handles orientation changes itself instead of being
        // recreated.
        super.onConfigurationChanged(newConfig);
        //判断横竖屏
        switch (newConfig.orientation) {
            //竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                //显示状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Returning to portrait shows the status bar again and reapplies setBarColor, so
                // the toolbar and system bar colors match the extras again.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                setBarColor();
                break;
            //横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                //隐藏状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                // Landscape hides the status bar, leaving the toolbar and system bar colors as
                // they were.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same order as the toolbar back button: page history first, then leavePage() before the
        // default back action finishes the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mWebView.evaluateJavascript("javascript:leavePage()",null);
            super.onBackPressed();
        }
    }

    class WebViewJs {

        /**
         * 获取加密后的登录用户jwcode
         *
         * @return
         */
        @JavascriptInterface
        public String getUser() {
            // Returns a JSON object whose only field "user" holds the login user's code passed
            // through DESPlusUtil.encryptString.
            JSONObject jsonObject = new JSONObject();
            // This reads getLoginUser's result directly, unlike getJwcode, which checks for null
            // first.
            jsonObject.put("user", DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true));
            return jsonObject.toJSONString();
        }

        /**
         * 账号注销
         */
        @JavascriptInterface
        public void accountCancellation() {
            // Skipped once the activity has been destroyed and the field cleared.
            if (mWebView != null) {
                // Logout, closing every activity and routing to the login page must run on the UI
                // thread, so they are posted to the WebView's queue.
                mWebView.post(() -> {
                    UserManager.logout(NewWebviewActivity.this, UserManager.getLoginUser(NewWebviewActivity.this));
                    ActivityManager.getInstance().finishAllActivity();
                    ARouter.getInstance().build("/hwloginlib/accountLogin").navigation();
                    // This variant also calls leavePage() on the page after routing, which
                    // hwAccountCancellation below does not.
                    mWebView.evaluateJavascript("javascript:leavePage()",null);
                });
            }
        }

        /**
         * 账号注销
         */
        @JavascriptInterface
        public void hwAccountCancellation() {
            // Same logout sequence as accountCancellation, but without the leavePage() call.
            if (mWebView != null) {
                mWebView.post(() -> {
                    UserManager.logout(NewWebviewActivity.this, UserManager.getLoginUser(NewWebviewActivity.this));
                    ActivityManager.getInstance().finishAllActivity();
                    ARouter.getInstance().build("/hwloginlib/accountLogin").navigation();
                });
            }
        }

        /**
         * 应用商店跳转
         */
        @JavascriptInterface
        public void goAppStore() {
            // Hands the install or store redirect to DradetroLinkManager with the activity
            // context.
            DradetroLinkManager.installDradetroLinkApp(mContext);
        }

        /**
         * 获取token
         *
         * @return
         */
        @JavascriptInterface
        public String getToken() {
            // Wraps the token read in initParams as {"code":200,"data":{"token":...}}; code is
            // always 200 whether or not a token exists.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 200);

            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("token", token);
            jsonObject.put("data", dataJsonObject);
            return jsonObject.toJSONString();
        }

        /**
         * 获取登录用户的jwcode
         *
         * @return
         */
        @JavascriptInterface
        public String getJwcode() {
            // Returns the plain, unencrypted user code, or an empty string when no user is logged
            // in.
            if (UserManager.getLoginUser(mContext) != null) {
                return UserManager.getLoginUser(mContext).getJwcode();
            }
            return "";
        }

        /**
         * 分享链接
         */
        @JavascriptInterface
        public void copyUrl(String url) {
            // The share chooser is started from a Runnable posted to the WebView, so it runs on
            // the UI thread.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // FLAG_ACTIVITY_NEW_TASK allows the chooser to start from any context; the
                    // chooser title comes from the share string.
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
                }
            });
        }

        @JavascriptInterface
        public void close() {
            // Finishes the activity directly without calling leavePage().
            finish();
        }

        @JavascriptInterface
        public void share(String url) {
            // Unlike copyUrl, this builds and starts the chooser on the calling thread and adds
            // the share string as the subject.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
        }

        /**
         * 跳转到联系我们页面 native内部处理
         */
        @JavascriptInterface
        public void contactus() {
            // The user code is encrypted the same way as in getUser, and the language, skin name
            // and app name are added as query parameters.
            String jwcode = DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true);
            String language = LanguageUtil.getInstance().getLanguage(mContext).getParam();
            String skinType = SkinSettingUtil.getAppSkinType(mContext).name;
            String appName= AppNameType.HWCHART.parameterRequestName;

            // The values are appended as they are, without URL encoding.
            String url = "https://api.example:10710/ContactUs" + "?language=" + language + "&jwcode=" + jwcode + "&from=1&skin=" + skinType + "&appName=" + appName;
            Intent intent = new Intent(mContext, NewWebviewActivity.class);
            // The contact page opens in a new instance with the blue status bar resource and text
            // color type 3, which gives it a white title and the matching back icon.
            intent.putExtra(STATUS_BAR_COLOR,R.color.status_bar_color_177DEF);
            intent.putExtra(EXTRA_TEXT_COLOR_TYPE,3);
            intent.putExtra(NewWebviewActivity.EXTRA_URL, url);
            mContext.startActivity(intent);
        }

        /**
         * 上传图片
         */
        @JavascriptInterface
        public void uploadImg(){
            // Both branches show the same three-item dialog; the app type only decides whether
            // permissions go through PermissionX with two permissions or PermissionsUtil with one.
            if (AppInformation.getAppNameType(mContext)==AppNameType.HWCHART){
                new AlertDialog.Builder(NewWebviewActivity.this, R.style.Base_Theme_AppCompat_Light_Dialog)
                        .setTitle("选择图片")
                        .setItems(R.array.select_image, (dialog, which) -> runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Item 0 takes a photo, item 1 picks from the gallery and item 2
                                // dismisses; the switch runs on the UI thread because the dialog
                                // callback is wrapped in runOnUiThread.
                                switch (which) {
                                    case 0:
                                        // The camera path needs both camera and write-storage
                                        // permission; if either is denied, the denied list is
                                        // shown in a toast and no picker opens.
                                        PermissionX.init(NewWebviewActivity.this)
                                                .permissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .request(new RequestCallback() {
                                                    @Override
                                                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                                        if (allGranted){
                                                            // The null second argument and false third argument
                                                            // are passed straight to ImagePicker.takePhoto.
                                                            ImagePicker.takePhoto(NewWebviewActivity.this, null, false, new OnImagePickCompleteListener() {
                                                                @Override
                                                                public void onImagePickComplete(ArrayList<ImageItem> items) {
                                                                    if (items != null) {
                                                                        // A non-empty crop result is preferred over the
                                                                        // original file path.
                                                                        String originPath = items.get(0).getCropUrl() != null && items.get(0).getCropUrl().length() > 0 ?items.get(0).getCropUrl(): items.get(0).path;
                                                                        // A non-zero rotation read for the file means a
                                                                        // rotated copy is uploaded, so the page gets the
                                                                        // image the right way up.
                                                                        int degree = BitMapUtil.readPictureDegree(originPath);
                                                                        Bitmap bitmap = BitmapFactory.decodeFile(originPath);
                                                                        if (degree != 0){
                                                                            Bitmap b = BitMapUtil.rotaingImageView(degree,bitmap);
                                                                            upImage(b);
                                                                        }else {
                                                                            upImage(bitmap);
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                        }else {
                                                            // The denied permissions list is joined into the
                                                            // toast text.
                                                            Toast.makeText(NewWebviewActivity.this, "您拒绝了如下权限：" + deniedList, Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });
                                        break;
                                    case 1:

                                        // The gallery path asks for read and write storage
                                        // permission together.
                                        PermissionX.init(NewWebviewActivity.this)
                                                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .request(new RequestCallback() {
                                                    @Override
                                                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                                        if (allGranted){
                                                            // Allows one still image and filters GIFs out, so
                                                            // items.get(0) is the only selection.
                                                            ImagePicker.withMulti(new WeChatPresenter())
                                                                    .mimeTypes(MimeType.ofImage())
                                                                    .filterMimeTypes(MimeType.GIF)
                                                                    .setMaxCount(1)
                                                                    .pick(NewWebviewActivity.this, new OnImagePickCompleteListener() {
                                                                        @Override
                                                                        public void onImagePickComplete(ArrayList<ImageItem> items) {
                                                                            if (items != null) {
                                                                                String originPath = items.get(0).getCropUrl() != null && items.get(0).getCropUrl().length() > 0 ?items.get(0).getCropUrl(): items.get(0).path;
                                                                                int degree = BitMapUtil.readPictureDegree(originPath);
                                                                                Bitmap bitmap = null;
                                                                                // Up to Android P the file path is decoded directly;
                                                                                // later versions read the picked content URI through
                                                                                // a file descriptor, because direct path access to
                                                                                // shared storage is restricted there.
                                                                                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
                                                                                    bitmap = BitmapFactory.decodeFile(originPath);
                                                                                } else {
                                                                                    ContentResolver resolver = getContentResolver();
                                                                                    ParcelFileDescriptor descriptor;
                                                                                    try {
                                                                                        // If opening the descriptor fails, the exception is
                                                                                        // printed and bitmap stays null when it is passed
                                                                                        // on.
                                                                                        descriptor = resolver.openFileDescriptor(items.get(0).getUri(), "r");
                                                                                        if (descriptor != null) {
                                                                                            bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
                                                                                            descriptor.close();
                                                                                        }
                                                                                    } catch (FileNotFoundException e) {
                                                                                        e.printStackTrace();
                                                                                    } catch (IOException e) {
                                                                                        e.printStackTrace();
                                                                                    }
                                                                                }

                                                                                // The rotation read from originPath is applied no
                                                                                // matter which route decoded the bitmap.
                                                                                if (degree != 0){
                                                                                    Bitmap b = BitMapUtil.rotaingImageView(degree,bitmap);
                                                                                    upImage(b);
                                                                                }else {
                                                                                    upImage(bitmap);
                                                                                }
                                                                            }
                                                                        }
                                                                    });

                                                        }else {
                                                            Toast.makeText(NewWebviewActivity.this, "您拒绝了如下权限：" + deniedList, Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });

                                        break;
                                    // Cancel only closes the dialog; the page gets no callback.
                                    case 2:
                                        //取消
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        })).show();
            }else {

                // Builds the same dialog as above, but each choice asks for a single permission
                // through PermissionsUtil.
                new AlertDialog.Builder(NewWebviewActivity.this, R.style.Base_Theme_AppCompat_Light_Dialog)
                        .setTitle("选择图片")
                        .setItems(R.array.select_image, (dialog, which) -> runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                switch (which) {
                                    case 0:
                                        // Only the camera permission is requested here, not write
                                        // storage as in the other branch.
                                        PermissionsUtil.requestPermission(NewWebviewActivity.this, new PermissionsUtil.PermissionsListener() {
                                            @Override
                                            public void Permissions(boolean bo) {
                                                if (bo){
                                                    // Same capture, crop-preference and rotation
                                                    // handling as the other branch's camera path.
                                                    ImagePicker.takePhoto(NewWebviewActivity.this, null, false, new OnImagePickCompleteListener() {
                                                        @Override
                                                        public void onImagePickComplete(ArrayList<ImageItem> items) {
                                                            if (items != null) {
                                                                String originPath = items.get(0).getCropUrl() != null && items.get(0).getCropUrl().length() > 0 ?items.get(0).getCropUrl(): items.get(0).path;
                                                                int degree = BitMapUtil.readPictureDegree(originPath);
                                                                Bitmap bitmap = BitmapFactory.decodeFile(originPath);
                                                                if (degree != 0){
                                                                    Bitmap b = BitMapUtil.rotaingImageView(degree,bitmap);
                                                                    upImage(b);
                                                                }else {
                                                                    upImage(bitmap);
                                                                }
                                                            }
                                                        }
                                                    });
                                                }else {
                                                    Toast.makeText(NewWebviewActivity.this, "您拒绝了如下权限：$deniedList", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, Manifest.permission.CAMERA);

                                        break;
                                    case 1:

                                        // Only read-storage permission is requested for the
                                        // gallery in this branch.
                                        PermissionsUtil.requestPermission(NewWebviewActivity.this, new PermissionsUtil.PermissionsListener() {
                                            @Override
                                            public void Permissions(boolean bo) {
                                                if (bo){
                                                    // Same single-image, no-GIF picker settings as the
                                                    // other branch.
                                                    ImagePicker.withMulti(new WeChatPresenter())
                                                            .mimeTypes(MimeType.ofImage())
                                                            .filterMimeTypes(MimeType.GIF)
                                                            .setMaxCount(1)
                                                            .pick(NewWebviewActivity.this, new OnImagePickCompleteListener() {
                                                                @Override
                                                                public void onImagePickComplete(ArrayList<ImageItem> items) {
                                                                    if (items != null) {
                                                                        String originPath = items.get(0).getCropUrl() != null && items.get(0).getCropUrl().length() > 0 ?items.get(0).getCropUrl(): items.get(0).path;
                                                                        int degree = BitMapUtil.readPictureDegree(originPath);
                                                                        Bitmap bitmap = null;
                                                                        // The same Android P cutoff chooses between decoding
                                                                        // the file path and reading the content URI's
                                                                        // descriptor.
                                                                        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
                                                                            bitmap = BitmapFactory.decodeFile(originPath);
                                                                        } else {
                                                                            ContentResolver resolver = getContentResolver();
                                                                            ParcelFileDescriptor descriptor;
                                                                            try {
                                                                                descriptor = resolver.openFileDescriptor(items.get(0).getUri(), "r");
                                                                                if (descriptor != null) {
                                                                                    bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
                                                                                    descriptor.close();
                                                                                }
                                                                            } catch (FileNotFoundException e) {
                                                                                e.printStackTrace();
                                                                            } catch (IOException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }

                                                                        // As in the other branch, a non-zero rotation yields
                                                                        // a rotated copy before upImage encodes and sends
                                                                        // it.
                                                                        if (degree != 0){
                                                                            Bitmap b = BitMapUtil.rotaingImageView(degree,bitmap);
                                                                            upImage(b);
                                                                        }else {
                                                                            upImage(bitmap);
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                }else {
                                                    Toast.makeText(NewWebviewActivity.this, "您拒绝了如下权限：$deniedList", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, Manifest.permission.READ_EXTERNAL_STORAGE);

                                        break;
                                    case 2:
                                        //取消
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        })).show();
            }

        }
    }
}
