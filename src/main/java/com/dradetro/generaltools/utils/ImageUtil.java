/*
 * Wraps Glide to load URLs into ImageViews with placeholder, error, shape and filter options, and
 * saves downloaded or Base64 images into the device's DCIM gallery. Most loaders first drop the
 * call when the Context is null or is a finishing Activity. They then build a RequestOptions and
 * pass it to _loadImage, which prints and swallows any exception. Saving either feeds a File from
 * downloadImage into saveFileToGallery, or decodes Base64 into a Bitmap for saveBitmapToGallery.
 * Both save methods write through MediaStore on Android Q and later, or straight into the DCIM
 * folder before that, and report through an OnScanCompletedListener.
 */
package com.dradetro.generaltools.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dradetro.generaltools.R;
import com.dradetro.generaltools.interfaces.DownLoadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageUtil {
    private static final String TAG = "ImageUtil";
    /**
     * 图片占位符
     */
    public static int placeholderImage = R.drawable.icon_tupianqueshi;
    /**
     * 图片错误占位符
     */
    public static int errorImage = R.drawable.icon_tupianqueshi;

    /**
     * base64前缀地址
     */
    public static String BASE64URL_TAG = "data:image/png;base64,";

    /**
     * 判断Context是否有效
     */
    private static boolean isContextUnActive(Context context) {
        // Returns true, meaning skip the load, for a null Context or for an Activity that is
        // finishing. Any other Context, such as an Application, counts as usable.
        if (context == null) return true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isFinishing())
                return true;
        }
        return false;
    }

    //---------------------------------------------   加载图片  -------------------------------------------

    public static void loadImage(Context context, String url, ImageView imageView) {
        if(isContextUnActive(context))return ;
        // The placeholder shows while loading and errorImage on failure. Both are read from the
        // static fields at call time, so changing those fields only affects later calls.
        RequestOptions option = new RequestOptions().placeholder(placeholderImage).error(errorImage);
        _loadImage(context, url, imageView, option);
    }

    public static void loadImage(Context context, String url, ImageView imageView, RequestOptions options) {
        if(isContextUnActive(context))return ;
        // The caller's options are applied on top of these defaults, so any placeholder or error
        // the caller sets replaces the default one. A null options value keeps only the defaults.
        RequestOptions option =
                new RequestOptions().placeholder(placeholderImage).error(placeholderImage);

        if (options != null) {
            option = option.apply(options);
        }

        _loadImage(context, url, imageView, option);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int holder) {
        if(isContextUnActive(context))return ;
        // The same holder resource is shown both while loading and when the load fails.
        RequestOptions options = new RequestOptions().placeholder(holder).error(holder);
        _loadImage(context, url, imageView, options);
    }

    public static void loadImage(Context context, String url, ImageView imageView, Drawable holder) {
        if(isContextUnActive(context))return ;
        RequestOptions options = new RequestOptions().placeholder(holder).error(holder);
        _loadImage(context, url, imageView, options);
    }

    public static void loadImageSize(Context context, String url, ImageView imageView, int width, int height) {
        if(isContextUnActive(context))return ;
        // override makes Glide decode at width by height pixels instead of the ImageView's
        // measured size. HIGH priority moves the request ahead of normal-priority ones.
        RequestOptions options = new RequestOptions().placeholder(placeholderImage)
                .error(errorImage)
                .override(width, height)
                .priority(Priority.HIGH);//图片优先加载
        _loadImage(context, url, imageView, options);
    }

    public static void loadImageSizeKipMemoryCache(Context context, String url, ImageView imageView) {
        if(isContextUnActive(context))return ;
        // skipMemoryCache(true) bypasses only the in-memory cache for this request, so the image
        // is fetched again from the disk cache or the network.
        RequestOptions options = new RequestOptions().placeholder(placeholderImage)
                .error(errorImage)
                .skipMemoryCache(true);
        _loadImage(context, url, imageView, options);
    }

    /**
     * 预加载图片，优化Recycle第一次滑动，图片未加载显示之前图片已经加载好了，第二次滑回不在显示加载loading，之前图片就会出现。
     */
    public static void preloadImage(Context context, String url) {
        if(isContextUnActive(context))return ;
        try {
            // preload fetches the image without any view target, warming Glide's caches for this
            // url before a later load.
            Glide.with(context).load(url).preload();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        if(isContextUnActive(context))return ;
        // circleCrop runs after centerCrop. The default avatar drawable serves both as the
        // placeholder and as the error image.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(context.getResources().getDrawable(R.drawable.icon_avatar_default))
                .error(context.getResources().getDrawable(R.drawable.icon_avatar_default))
                .priority(Priority.HIGH);//图片优先加载
        _loadImage(context, url, imageView, options);
    }

    /**
     * The placeholderImage parameter shadows the static field of the same name, so here the
     * caller's resource is used for both the placeholder and the error image.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholderImage) {
        if(isContextUnActive(context))return ;
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(placeholderImage)
                .error(placeholderImage)
                .priority(Priority.HIGH);//图片优先加载
        _loadImage(context, url, imageView, options);
    }


    public static void loadCircleWithBorderImage(Context context, String url, ImageView imageView, float borderWidth, int borderColor) {
        if(isContextUnActive(context))return ;
        // bitmapTransform replaces Glide's default transformations with this chain. centerCrop
        // fills the view first, then the image is cut to a circle with a border whose width goes
        // through SizeUtils.px2dp.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                new CropCircleWithBorderTransformation(SizeUtils.px2dp(context, borderWidth), borderColor)))
                .placeholder(placeholderImage)
                .error(errorImage);
        _loadImage(context, url, imageView, options);
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView, float radius) {
        if(isContextUnActive(context))return ;
        // Only RoundedCornersTransformation is applied, with margin 0 on all four corners. Unlike
        // loadRoundCircleImage, there is no CenterCrop step before rounding.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation(
                new RoundedCornersTransformation(SizeUtils.px2dp(context, radius), 0, RoundedCornersTransformation.CornerType.ALL)))
                .placeholder(placeholderImage)
                .error(errorImage);
        _loadImage(context, url, imageView, options);
    }


    public static void loadRoundImage(Context context, String url, ImageView imageView,float radius,Drawable placeholderImage) {
        if(isContextUnActive(context))return ;
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation(
                new RoundedCornersTransformation(SizeUtils.px2dp(context, radius), 0, RoundedCornersTransformation.CornerType.ALL)));

        // A null Drawable falls back to the class-wide defaults. Otherwise the given Drawable is
        // used for both the placeholder and the error image.
        if(placeholderImage==null){
            options=options.placeholder(ImageUtil.placeholderImage)
                    .error(ImageUtil.errorImage);
        }else{
            options=options.placeholder(placeholderImage)
                    .error(placeholderImage);
        }
        _loadImage(context, url, imageView, options);
    }

    public static void loadRoundCircleImage (Context context, String url,ImageView imageView,float radius){
        if(isContextUnActive(context))return ;
        // CenterCrop runs before rounding, so the corners are cut from the already cropped image.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                new RoundedCornersTransformation(SizeUtils.px2dp(context, radius), 0, RoundedCornersTransformation.CornerType.ALL)))
                .placeholder(placeholderImage)
                .error(errorImage);
        _loadImage(context, url, imageView, options);
    }

    public static void loadRoundCircleImage (Context context, String url,ImageView imageView,float radius,RoundedCornersTransformation.CornerType cornerType){
        if(isContextUnActive(context))return ;
        // cornerType selects which corners are rounded. For example, CornerType.TOP rounds only
        // the top two corners and leaves the bottom ones square.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                new RoundedCornersTransformation(SizeUtils.px2dp(context, radius), 0, cornerType)))
                .placeholder(placeholderImage)
                .error(errorImage);
        _loadImage(context, url, imageView, options);
    }

    //自定义圆角
    public static void loadImageRoundedCorners(Context context, String url, ImageView imageView, float radius, RoundedCornersTransformation.CornerType cornerType) {
        if(isContextUnActive(context))return ;
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation(new RoundedCornersTransformation(SizeUtils.px2dp(context, radius), 0, cornerType)))
                .placeholder(placeholderImage)
                .error(errorImage);
        _loadImage(context, url, imageView, options);
    }

    public static void loadBlurImage(Context context, String url, ImageView imageView, int radius) {
        if(isContextUnActive(context))return ;
        // This overload passes only a radius to BlurTransformation, so the library's own default
        // sampling applies. The next overload lets the caller set sampling as well.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation(
                new CenterCrop(),
                new BlurTransformation(radius))
        ).placeholder(placeholderImage).error(errorImage);
        _loadImage(context, url, imageView, options);
    }

    public static void loadBlurImage(Context context, String url, ImageView imageView, int radius, int sampling) {
        if(isContextUnActive(context))return ;
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation(
                new CenterCrop(),
                new BlurTransformation(radius, sampling)))
                .placeholder(placeholderImage)
                .error(errorImage);
        _loadImage(context, url, imageView, options);
    }

    public static void loadBlackImage(Context context, String url, ImageView imageView) {
        if(isContextUnActive(context))return ;
        // GrayscaleTransformation runs after CenterCrop, so the cropped image is rendered in
        // grayscale.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation(
                new CenterCrop(),
                new GrayscaleTransformation()))
                .placeholder(placeholderImage)
                .error(errorImage);
        _loadImage(context, url, imageView, options);
    }

    private static void loadGif(Context context, String url, ImageView view) {
        if(isContextUnActive(context))return ;
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderImage)
                .error(errorImage);
        try {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void downloadImage(Context context, String url, RequestListener<File> requestListener) {
        if(isContextUnActive(context))return ;
        try {
            // downloadOnly fetches the source into Glide's disk cache and passes the cached File
            // to requestListener. preload starts the request without a view, so the result is
            // reported only through the listener.
            Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .addListener(requestListener)
                    .preload();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取视频某一帧的截图
     */
    public static void loadVideoScreenshot(Context context, String videoUrl, ImageView imageView, float radius, long frameTimeMicros) {
        // frameOf selects the frame at frameTimeMicros, given in microseconds, so 2 seconds is
        // 2000000. OPTION_CLOSEST asks for the frame nearest that time rather than the nearest
        // sync frame. This loader does not call isContextUnActive.
        RequestOptions heightWidth30 = RequestOptions.frameOf(frameTimeMicros);
        heightWidth30.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        Log.d(TAG, "loadVideoScreenshot "+frameTimeMicros);
        // The return values are not reassigned. These calls still take effect because Glide's
        // RequestOptions methods modify the instance they are called on.
        heightWidth30.placeholder(placeholderImage)
                .error(errorImage)
                .transform(new MultiTransformation(new RoundedCornersTransformation(SizeUtils.dip2px(context, radius), 0, RoundedCornersTransformation.CornerType.ALL)));
        _loadImage(context, videoUrl, imageView, heightWidth30);
    }

    /**
     * 实际加载图片
     */
    private static void _loadImage(Context context, String url, ImageView imageView, RequestOptions requestOptions) {
        // Exceptions thrown while starting the request, such as Glide.with on a destroyed
        // Activity, are printed and swallowed. Load failures arrive later and show the error
        // drawable instead.
        try {
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //---------------------------------------------   加载图片  结束 -------------------------------------------


    //---------------------------------------------   下载图片  -------------------------------------------
    public static void downloadImageSaveToGallery(Context context, String url) {
        // Passes a null listener, so only the toasts report the outcome.
        downloadImageSaveToGallery(context, url, null);
    }

    /**
     * The chain is: download to a File, copy it into the gallery, then report. An empty url
     * returns without a toast or a downLoadListener call.
     */
    public static void downloadImageSaveToGallery(Context context, String url, DownLoadListener downLoadListener) {
        if(isContextUnActive(context))return ;
        if (TextUtils.isEmpty(url)) return;
        // The file name is fixed before the download starts, so its timestamp is the request time.
        // The extension follows the url's ending.
        String imageFileName = generateTimeStampImgName(url);
        downloadImage(context, url, new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                // On a download failure, the listener receives the original url, and a failure
                // toast is shown.
                if (downLoadListener != null) {
                    downLoadListener.onDownLoadFailed(url);
                }
                ToastUtil.showToast(context, "保存失败", false);
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                String finalImageFileName = imageFileName;
                // The downloaded File is copied into the gallery. saveFileToGallery calls back on
                // the same thread, with a path and uri on success or with (null, null) on failure.
                ImageUtil.saveFileToGallery(context, resource, finalImageFileName, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String s, Uri uri) {
                        // A non-null path and uri mean the copy succeeded. In that case the
                        // listener receives the saved path rather than the url.
                        if (s != null && uri != null) {
                            if (downLoadListener != null) {
                                downLoadListener.onDownLoadSuccess(s);
                            }
                            ToastUtil.showToast(context, "保存成功", false);
                        }
                        else {
                            if (downLoadListener != null) {
                                downLoadListener.onDownLoadFailed(url);
                            }
                            ToastUtil.showToast(context, "保存失败", false);
                        }
                    }
                });
                // Returning false leaves Glide's normal handling of the result in place.
                return false;
            }
        });
    }

    public static String generateTimeStampImgName() {
        // An empty url matches neither extension check, so this variant always produces a .jpg
        // name.
        return generateTimeStampImgName("");
    }

    public static String generateTimeStampImgName(String url) {
        // The timestamp goes down to milliseconds. A save at 14:05:09.123 gives a name containing
        // "_1405_09123". Two saves in the same millisecond with the same extension get the same
        // name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm_ssSSS", Locale.getDefault()).format(new Date());
        String imageFileName;
        String fileType = ".jpg";
        // Only names ending exactly in .png or .webp are recognised. For example, "a.png?x=1" ends
        // in "=1" and so gets ".jpg".
        if (!TextUtils.isEmpty(url) && url.endsWith(".png")) {
            fileType = ".png";
        } else if (!TextUtils.isEmpty(url) && url.endsWith(".webp")) {
            fileType = ".webp";
        }
        imageFileName = "IMG_" + timeStamp + fileType;
        return imageFileName;
    }

    /**
     * 保存文件到相册
     */
    public static void saveFileToGallery(Context context, File file, String imageFileName, MediaScannerConnection.OnScanCompletedListener onScanCompletedListener) {
        try {
            Uri uri = null;
            FileOutputStream outputStream = null;
            // From Android Q on, the file goes through MediaStore into DCIM via RELATIVE_PATH.
            // Earlier versions write directly into the DCIM folder on external storage and build a
            // file uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                //设置文件名称
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFileName);
                //设置文件类型
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
                //设置文件存放路径
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // The copy below needs a FileChannel, hence the cast. If insert returns null or
                // the stream is of another type, the outer catch reports failure.
                outputStream = (FileOutputStream) resolver.openOutputStream(uri);
            } else {
                File targetLocation = new File(Environment.getExternalStorageDirectory() + "/DCIM/");
                if (!targetLocation.exists()) {
                    targetLocation.mkdirs();
                }
                File targetFile = new File(targetLocation, imageFileName);
                outputStream = new FileOutputStream(targetFile);
                uri = Uri.fromFile(targetFile);
            }
            FileChannel src = null;
            FileChannel dst = null;
            try {
                src = new FileInputStream(file).getChannel();
                dst = outputStream.getChannel();
                // transferFrom copies src.size() bytes into the destination, starting at position
                // 0, in a single call.
                dst.transferFrom(src, 0, src.size());
            } finally {
                src.close();
                dst.close();
            }
            if (onScanCompletedListener != null) {
                // The listener is called immediately on this thread with uri.getPath() and the
                // uri; no scan result is awaited. The broadcast that follows asks the media
                // scanner to index the uri.
                onScanCompletedListener.onScanCompleted(uri.getPath(), uri);
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in either branch, including opening the stream or copying, reports
            // (null, null).
            if (onScanCompletedListener != null) {
                onScanCompletedListener.onScanCompleted(null, null);
            }
        }
    }


    public static void saveBase64ImageToGallery(Context context, String base64Content) {
        if(isContextUnActive(context))return ;
        // Empty content returns without showing any toast.
        if (TextUtils.isEmpty(base64Content))
            return;
        Bitmap bitmap;
        try {
            // Base64.decode throws IllegalArgumentException on malformed text, which is caught
            // here to show a failure toast. Bytes that are not a decodable image instead produce a
            // null bitmap, which then fails inside saveBitmapToGallery and is reported as a
            // failure there.
            bitmap = decodeBase64ToBitmap(base64Content);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "保存失败", false);
            return;
        }
        // Passing ".png" as the url makes generateTimeStampImgName choose the .png extension,
        // which matches the PNG encoding in saveBitmapToGallery.
        String imageFileName = generateTimeStampImgName(".png");
        saveBitmapToGallery(context, bitmap, imageFileName, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String s, Uri uri) {
                if (s != null && uri != null)
                    ToastUtil.showToast(context, "保存成功", false);
                else
                    ToastUtil.showToast(context, "保存失败", false);
            }
        });
    }

    /**
     * 把Base64转成bitmap
     */
    public static Bitmap decodeBase64ToBitmap(String base64Content) {
        // The data-URL prefix is stripped first, so both raw Base64 and
        // "data:image/png;base64,..." input decode.
        base64Content = getBase64UrlContent(base64Content);
        byte[] decodedString = Base64.decode(base64Content, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }

    public static String getBase64UrlContent(String base64Url) {
        // Only this exact png prefix is removed. A "data:image/jpeg;base64," prefix is left in
        // place and passed to the decoder unchanged.
        if (base64Url.startsWith(BASE64URL_TAG)) {
            return base64Url.replace(BASE64URL_TAG, "");
        } else {
            return base64Url;
        }
    }

    /**
     * 保存图片到相册
     */
    public static void saveBitmapToGallery(Context context, Bitmap bmp, String imageFileName, MediaScannerConnection.OnScanCompletedListener onScanCompletedListener) {
        try {
            Uri uri = null;
            OutputStream outputStream = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                //设置文件名称
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFileName);
                //设置文件类型
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
                //设置文件存放路径
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // No cast is needed here, because Bitmap.compress accepts any OutputStream.
                outputStream = resolver.openOutputStream(uri);
            } else {
                File targetLocation = new File(Environment.getExternalStorageDirectory() + "/DCIM/");
                if (!targetLocation.exists()) {
                    targetLocation.mkdirs();
                }
                File targetFile = new File(targetLocation, imageFileName);
                outputStream = new FileOutputStream(targetFile);
                uri = Uri.fromFile(targetFile);
            }
            // The image is always written as PNG. The quality value of 100 has no effect, because
            // PNG is lossless.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            if (onScanCompletedListener != null) {
                // The callback contract is the same as in saveFileToGallery: a path and uri on
                // success, and (null, null) from the catch block on any failure, including a null
                // bitmap.
                onScanCompletedListener.onScanCompleted(uri.getPath(), uri);
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
            if (onScanCompletedListener != null) {
                onScanCompletedListener.onScanCompleted(null, null);
            }
        }
    }


    //---------------------------------------------   下载图片  结束 -------------------------------------------
}
