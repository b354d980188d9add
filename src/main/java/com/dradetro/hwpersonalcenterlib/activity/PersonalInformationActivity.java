/*
 * Shows the logged-in user's profile (nickname, avatar, jwcode, masked phone, mailbox) and lets
 * the user open editing screens, open a web page for account cancellation, or replace the avatar.
 * On create it loads the user into userInfo, binds the views and fills them, and onResume reloads
 * and refills them so changes saved by other screens appear on return. The avatar flow runs from a
 * bottom dialog through PictureSelector to analyticalSelectResults, which decodes the first picked
 * image, then compressImage, which re-encodes it as JPEG of at most about 500 KB and writes it to
 * a file, then changeHeadPortrait, which uploads it. A successful upload stores the returned image
 * URL in the shared userInfo and saves it back through UserManager.
 */
package com.dradetro.hwpersonalcenterlib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.HwCodeTipsUtil;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.generaltools.utils.LogUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.generaltools.utils.imagepick.GlideEngine;
import com.dradetro.generaltools.utils.imagepick.ImageFileCompressEngine;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.hwpersonalcenterlib.model.OutLinksInfo;
import com.dradetro.hwpersonalcenterlib.network.HwPersonalCenterServerUrl;
import com.dradetro.hwpersonalcenterlib.network.PersonalCenterDataManager;
import com.dradetro.hwpersonalcenterlib.util.GeneralSettingUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dradetro.skinapi.utils.SkinResources;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener{
    public static final String TAG = "PersonalInformationActivity";

    /**
     * 头像
     */
    private CircleImageView mAvatarView;
    /**
     * 昵称
     */
    private TextView mNickName;
    /**
     * 新网号
     */
    private TextView mJwcode;
    /**
     * 绑定手机
     */
    private TextView mBindPhone;
    /**
     * 绑定邮箱
     */
    private TextView mailboxTv;

    /**
     * Set to this activity in initParams and used by the picker callbacks, the upload subscriber
     * and the helper utilities.
     */
    private Context mContext;
    /**
     * 用户信息
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_information_hw);
        setBarColor();


        // initParams must run before initView, because initView ends by filling the views from
        // userInfo; in the other order userInfo would still be null and nothing would be shown.
        initParams();
        initView();
    }

    /**
     * Registers this activity as the listener for each tappable row; the head container and the
     * avatar itself both lead to the same avatar dialog.
     */
    private void initView() {
        findViewById(R.id.personal_back).setOnClickListener(this);
        TextView title = findViewById(R.id.personal_title);
        title.setText(getResources().getString(R.string.hwpersonalcenter_personal_information));

        findViewById(R.id.personal_indo_head_container).setOnClickListener(this);
        findViewById(R.id.personal_indo_nickname_container).setOnClickListener(this);
        findViewById(R.id.personal_indo_reset_password_container).setOnClickListener(this);
        findViewById(R.id.personal_indo_binding_phone_container).setOnClickListener(this);

        findViewById(R.id.personal_info_binding_mailbox_container).setOnClickListener(this);
        findViewById(R.id.personal_indo_account_cancellation_container).setOnClickListener(this);


        mNickName = findViewById(R.id.personal_info_nickname);
        mAvatarView = findViewById(R.id.personal_info_avatar);
        mAvatarView.setOnClickListener(this);
        mJwcode = findViewById(R.id.personal_info_jwcode);
        mBindPhone = findViewById(R.id.personal_info_binding_phone);
        mailboxTv = findViewById(R.id.personal_info_binding_mailbox);

        // First fill of the user fields; onResume repeats it with a freshly loaded user.
        initUserInfoView();
    }

    private void initParams() {
        mContext = this;
        userInfo = UserManager.getLoginUser(this);
    }

    /**
     * Leaves the views with their layout defaults when no user is logged in; the nickname falls
     * back to the jwcode when the login username is null or empty.
     */
    private void initUserInfoView() {
        if (userInfo != null) {
            if (userInfo.getLogin_username() != null && !userInfo.getLogin_username().equals("")) {
                mNickName.setText(userInfo.getLogin_username());
            } else {
                mNickName.setText(userInfo.getJwcode());
            }
            mJwcode.setText(userInfo.getJwcode());

            if (userInfo.getIconUrl() != null && !userInfo.getIconUrl().equals("")) {
                ImageUtil.loadCircleImage(mContext, userInfo.getIconUrl(), mAvatarView);
            } else {
                mAvatarView.setImageResource(R.drawable.hwpersonalcenter_icon_gerenzhongxin_touxiang);
            }

            //手机号
            if (userInfo.getTel() != null && !userInfo.getTel().equals("")) {
                //手机号脱敏
                String tel;
                // Only numbers longer than 10 characters are masked: the first 3 characters are
                // kept, "****" is added, then everything from index 7 on, so "12345678901" becomes
                // "123****8901"; shorter numbers are shown whole.
                if (userInfo.getTel().length() > 10) {
                    tel = userInfo.getTel().substring(0, 3) + "****"
                            + userInfo.getTel().substring(7, userInfo.getTel().length());
                } else {
                    tel = userInfo.getTel();
                }
                // The dialing code, when present, is put in front with a single space, e.g. code
                // "X" and the masked number above give "X 123****8901".
                if (userInfo.getDialingCode() != null) {
                    tel = userInfo.getDialingCode() + " " + tel;
                }

                mBindPhone.setText(tel);
            }else {
                mBindPhone.setText(mContext.getResources().getString(R.string.hwpersonalcenter_no_binding_phone));
            }

            //邮箱
            if (userInfo.getMailbox() != null && !userInfo.getMailbox().equals("")) {
                mailboxTv.setText(userInfo.getMailbox());
            } else {
                mailboxTv.setText(mContext.getResources().getString(R.string.hwpersonalcenter_no_binding_mailbox));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; each branch either closes the page, opens the
        // avatar dialog or starts another screen.
        if (v.getId() == R.id.personal_back) {
            finish();
        } else if (v.getId() == R.id.personal_indo_head_container || v.getId() == R.id.personal_info_avatar) {
            changeAvatarDialog();
        } else if (v.getId() == R.id.personal_indo_nickname_container) {
            Intent intent = new Intent(mContext, ChangeNickNameActivity.class);
            startActivity(intent);

        } else if (v.getId() == R.id.personal_indo_reset_password_container) {
            Intent intent = new Intent(mContext, ResetPasswordActivity.class);
            intent.putExtra(ResetPasswordActivity.EXTRA_PAGE_TYPE, ResetPasswordActivity.TYPE_RESET_PASSWORD);
            startActivity(intent);
        } else if (v.getId() == R.id.personal_indo_binding_phone_container) {
            // The phone and mailbox rows open the same BindMailboxActivity and differ only in the
            // CLICK_ORIGIN_TYPE extra.
            Intent intent = new Intent(mContext, BindMailboxActivity.class);
            intent.putExtra(BindMailboxActivity.CLICK_ORIGIN_TYPE, BindMailboxActivity.TYPE_PHONE);
            startActivity(intent);
        } else if (v.getId() == R.id.personal_info_binding_mailbox_container) {
            Intent intent = new Intent(mContext, BindMailboxActivity.class);
            intent.putExtra(BindMailboxActivity.CLICK_ORIGIN_TYPE, BindMailboxActivity.TYPE_MAILBOX);
            startActivity(intent);
        } else if (v.getId() == R.id.personal_indo_account_cancellation_container) {
            // Nothing happens when no out-link list is available; otherwise the link whose mark
            // equals "zhzx" gives the URL, with the helpLoginProblem suffix appended.
            List<OutLinksInfo> outLinksData = GeneralSettingUtil.getOutLinksData(mContext);
            if (outLinksData!=null){
                // 账号注销
                String url="";
                for (int i = 0; i <outLinksData.size() ; i++) {
                    if (outLinksData.get(i).getMark().equals("zhzx")){
                        url=outLinksData.get(i).getUrl()+ HwPersonalCenterServerUrl.helpLoginProblem(mContext);
                        break;
                    }
                }
                // Starts even when no link matched, in which case the "url" extra is the empty
                // string.
                Intent intent = new Intent(mContext, NewWebviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
                intent.putExtra("toolbar_text_color", 3);
                startActivity(intent);
            }
        }
    }

    /**
     * 修改头像弹窗
     */
    private void changeAvatarDialog() {
        // Builds a full-width dialog anchored to the bottom of the screen from the avatar layout,
        // with take-photo, choose-from-album and cancel buttons.
        CommomBottomDialog commomBottomDialog = new CommomBottomDialog.BottomBuilder(mContext)
                .setBottom(true)
                .setFull(true)
                .setContentView(R.layout.personal_information_change_avatar_dialog_hw)
                .create();

        // The buttons can only be looked up after create() has inflated the content view.
        TextView mPhotograph = commomBottomDialog.findViewById(R.id.photograph);
        TextView mSelectFromAlbum = commomBottomDialog.findViewById(R.id.select_from_album);
        TextView cancel = commomBottomDialog.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commomBottomDialog.dismiss();
            }
        });

        mPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the camera for an image with a compress engine attached; the dialog closes
                // only when a result arrives, so cancelling keeps it open for another try.
                PictureSelector.create(PersonalInformationActivity.this)
                        .openCamera(SelectMimeType.ofImage())
                        .setCompressEngine(new ImageFileCompressEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                analyticalSelectResults(result);
                                commomBottomDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                LogUtil.e(TAG, "取消拍照");
                            }
                        });
            }
        });

        mSelectFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album in single-selection mode, with Glide loading the thumbnails and
                // the same compress engine as the camera path.
                PictureSelector.create(PersonalInformationActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .setCompressEngine(new ImageFileCompressEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                LogUtil.e(TAG, "相册选择");
                                analyticalSelectResults(result);

                                commomBottomDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                LogUtil.e(TAG, "取消选择");
                            }
                        });
            }
        });

        commomBottomDialog.show();
    }

    /**
     *  解析数据获取文件
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // A null or empty result, or a null first item, ends the flow without an upload; only the
        // first item is ever used.
        if (result != null && result.size()>0) {
            LocalMedia media = result.get(0);
            if (media == null) {
                return;
            }
            // Fills in missing dimensions from the file itself, choosing the image or video reader
            // by MIME type; the dimensions are only logged below.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(mContext, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(mContext, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            LogUtil.i(TAG, "文件名: " + media.getFileName());
            LogUtil.i(TAG, "是否压缩:" + media.isCompressed());
            LogUtil.i(TAG, "压缩:" + media.getCompressPath());
            LogUtil.i(TAG, "初始路径:" + media.getPath());
            LogUtil.i(TAG, "绝对路径:" + media.getRealPath());
            LogUtil.i(TAG, "是否裁剪:" + media.isCut());
            LogUtil.i(TAG, "裁剪路径:" + media.getCutPath());
            LogUtil.i(TAG, "是否开启原图:" + media.isOriginal());
            LogUtil.i(TAG, "原图路径:" + media.getOriginalPath());
            LogUtil.i(TAG, "沙盒路径:" + media.getSandboxPath());
            LogUtil.i(TAG, "水印路径:" + media.getWatermarkPath());
            LogUtil.i(TAG, "视频缩略图:" + media.getVideoThumbnailPath());
            LogUtil.i(TAG, "原始宽高: " + media.getWidth() + "x" + media.getHeight());
            LogUtil.i(TAG, "裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
            LogUtil.i(TAG, "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize()));
            LogUtil.i(TAG, "文件时长: " + media.getDuration());

            Bitmap bitmap;
            // Prefers the picker's compressed file and falls back to the real path; if neither
            // decodes to a bitmap, the upload is skipped.
            if (media.getCompressPath() != null && media.getCompressPath().length() > 0) {
                bitmap = BitmapFactory.decodeFile(media.getCompressPath());
            } else {
                bitmap = BitmapFactory.decodeFile(media.getRealPath());
            }
            if (bitmap == null) {
                return;
            }
            // Re-encodes the bitmap under the size limit and uploads the resulting file.
            File file = compressImage(bitmap);
            LogUtil.i(TAG, "file: " + file);

            changeHeadPortrait(file);
        }
    }

    /**
     * 修改头像
     */
    private void changeHeadPortrait(File file){
        // Sends the image as the multipart part "file" under its own file name, with the jwcode
        // encrypted by DESPlusUtil as a plain-text part, together with the common request
        // parameters and the single-login token.
        final RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        final RequestBody jwcode = RequestBody.create(MediaType.parse("text/plain"), DESPlusUtil.encryptString(userInfo.getJwcode(),true));
        PersonalCenterDataManager.getInstance().changeHeadPortrait(RequestParamsUtil.getJinNangCommonParams(mContext),
                UserTokenStorageManager.getSingleLoginToken(), body, jwcode)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        // The response code is compared as the string "200"; on success the "data"
                        // field holds a JSON string that is parsed again to read "headImg".
                        if (jsonObject.getString("code").equals("200")){
                            JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
                            userInfo.setIconUrl(data.getString("headImg"));
                            ImageUtil.loadCircleImage(mContext, userInfo.getIconUrl(), mAvatarView);
                            // Saving the updated user matters because onResume reloads userInfo
                            // from UserManager and would otherwise show the old avatar.
                            UserManager.setLoginUser(mContext, userInfo);

                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_change_head_img_success), false);
                        }else {
                            // Any other code is read as an integer and handed to HwCodeTipsUtil to
                            // show the matching message.
                            HwCodeTipsUtil.codeMessageTips(mContext,jsonObject.getInteger("code"));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network or parsing failures are only logged; the avatar and stored user
                        // stay unchanged.
                        Log.e("devlog", "修改头像" + t.getMessage());
                    }
                });
    }


    /**
     * 质量压缩
     */
    private File compressImage(Bitmap image) {
        // Starts at JPEG quality 100 and lowers it in steps of 10 while the output, in whole
        // kilobytes, is above 500; for example 1300 KB at 100 leads to a try at 90, then 80, and
        // so on until it fits. Because of integer division, anything under 501 * 1024 bytes counts
        // as 500 and stops the loop.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length / 1024 > 500) {  //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            int a = baos.toByteArray().length / 1024; //图片大小
        }
        // The name comes from the current time as hours, minutes and seconds, so a file saved at
        // 14:05:09 is called "140509.png", and two saves in the same second reuse the same name.
        String fileName = new SimpleDateFormat("HHmmss").format(new Date(System.currentTimeMillis()));
        File path = null;
        // Uses the app-specific external directory from Android Q on, the shared external storage
        // root on older versions, and the system root directory when external storage is not
        // mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = getExternalFilesDir(null);
            } else {
                path = Environment.getExternalStorageDirectory();
            }
        } else {
            path = Environment.getRootDirectory();
        }
        File file = new File(path, fileName + ".png");
        // Write errors are only printed, and the File is returned either way, so the upload may
        // receive a file that was not fully written.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored user because the nickname, password and binding screens started from
        // here may have changed it.
        userInfo = UserManager.getLoginUser(mContext);
        initUserInfoView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置状态栏颜色以及相关属性
     */
    private void setBarColor() {
        // Above API 21 the layout extends behind the status bar and the bar takes the skin's color
        // for this id; at API 21 and below the status bar is only made translucent.
        int bgcolorId = R.color.status_bar_color_177DEF;
        // 判断当前手机系统版本号
        if (Build.VERSION.SDK_INT > 21) {
            // 获得窗口
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(SkinResources.getInstance().getColor(bgcolorId));
        } else {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            // Adds the translucent-status flag to the window's attribute object without clearing
            // any flags already set.
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }
}
