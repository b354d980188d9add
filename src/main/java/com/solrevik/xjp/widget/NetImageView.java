/*
 * Shows an image from a URL. A cached copy in a folder on external storage is used if one exists;
 * otherwise the image is downloaded on an IO thread, decoded, cached and shown on the main thread.
 * Both paths end in setImageBitmap, which needs the DisplayMetrics passed to setImageUrl. It
 * stretches the bitmap to screen width, keeping its aspect ratio, when the scale type is FIT_XY,
 * and then runs the finish listener. Each setImageUrl call first disposes the previous download
 * subscription.
 */
package com.solrevik.xjp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自定义ImageView（加载URL图片）
 * （1）优先从本地缓存读取图片
 * （2）本地不存在时从网络下载，并缓存到本地
 * （3）scaleType为FIT_XY时按屏幕宽度等比缩放
 *
 * 使用：
 * 外部调用setImageUrl（），同时传入当前分辨率
 * 或者setOnImageLoadFinishListener，设置加载结束后的监听器
 */
public class NetImageView extends AppCompatImageView {

    private DisplayMetrics metrics;/*当前分辨率，暂时通过外部加载时设置*/
    /**
     * Set in onSubscribe and disposed by the next setImageUrl call.
     */
    private Disposable downloadDisposable;
    /**
     * Starts as a no-op so setImageBitmap can call it without a null check.
     */
    private OnImageLoadFinish loadFinishListener = () -> {};/*加载后所执行的操作*/

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NetImageView(Context context) {
        this(context, null);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 加载结束后需要执行的操作
     */
    public interface OnImageLoadFinish {
        void onFinish();
    }
    public void setOnImageLoadFinishListener(OnImageLoadFinish listener) {
        loadFinishListener = listener;
    }


    /**
     * 结合网络获取图片，流程：
     * （1）在本地寻找：找到则直接放置，找不到转向下一步
     * （2）网络下载图片并显示，保存到本地
     *
     * @param url
     */
    public void setImageUrl(String url, DisplayMetrics metrics){

        this.metrics = metrics;
        // Cancel any earlier download first. The local path below runs at once on the caller's
        // thread.
        if(downloadDisposable != null) downloadDisposable.dispose();

        if(isLocalExists(url)){
            loadLocalImage(url);
        }else{
            DownloadImage(url);
        }

    }

    /**
     * 获取本地文件；需要检查File是否创建成功
     * @param url
     * @return
     */
    public File getLocalFile(String url) {
        // Returns null when external storage is not mounted or the cache folder cannot be created.
        // Otherwise it returns a File in that folder, which may not exist yet.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCard = Environment.getExternalStorageDirectory();
            File path = new File(sdCard, "Dradetro Chart");
            // 需要检查文件夹是否创建成功
            if (!path.exists()) {
                if (!path.mkdirs()) {
                    return null;
                }
            }
            return new File(path, getFileName(url));
        }
        return null;
    }

    /**
     * 本地是否存在图片缓存
     * @param url
     * @return
     */
    private boolean isLocalExists(String url){
        File file = getLocalFile(url);
        if(file != null)return file.exists();
        else return false;
    }

    /**
     * 根据url转换为具体文件名
     * 将链接中最后一个'/'起的字符串作为图片名字
     * @param url
     * @return
     */
    private String getFileName(String url){
        return url.substring(url.lastIndexOf("/"));
    }

    /**
     * 从本地获取图片；利用BitmapFactory转换出位图
     * @param url
     */
    private void loadLocalImage(String url){
        File file = getLocalFile(url);
        // setImageUrl calls this only after isLocalExists saw the file, which needed a non-null
        // getLocalFile result. An undecodable file gives a null bitmap, which setImageBitmap
        // ignores.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap){
        if(bitmap==null)return;
        if(metrics==null)return;/*若无设备分辨率信息，则不设置Bitmap，等待后续带有分辨率参数的请求*/
        if(getScaleType() == ImageView.ScaleType.FIT_XY) {
            // Keeps the aspect ratio at screen width. A 540x300 bitmap on a 1080-px-wide screen
            // gives 1080 / 540f * 300 = 600, so it is scaled to 1080x600.
            int height = (int) (metrics.widthPixels / ((float) bitmap.getWidth()) * bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap,metrics.widthPixels,height,false);
            super.setImageBitmap(bitmap);
        }else {
            super.setImageBitmap(bitmap);
        }
        // Not reached when the bitmap or metrics is null, so the listener only runs after an image
        // is actually set.
        loadFinishListener.onFinish();
    }


    /**
     * 从网络获取图片，并存储于本地
     * Observable-Observer
     *
     * @param url
     */
    private void DownloadImage(String url){
        Observable.create((ObservableEmitter<Bitmap> emitter)->{
            Bitmap bitmap = null;
            InputStream in = null;
            HttpURLConnection connection = null;
            try{
                connection = (HttpURLConnection) new URL(url).openConnection();
                // The 3-second limit covers connecting only. Any IOException is printed and leaves
                // bitmap null.
                connection.setConnectTimeout(3000);
                in = connection.getInputStream();

                /*InputStream只能读取一次，所以需要先转换为byte*/
                byte[] data = getByteFromInputStream(in);
                // The downloaded bytes are cached only when decoding succeeds.
                bitmap = BitmapFactory.decodeByteArray(data,0,data.length);

                /*保存到本地*/
                if(bitmap != null) cacheLocalFile(data, url);

            }catch(IOException IOE){
                IOE.printStackTrace();
            }finally{
                if(in!=null){
                    try{
                        in.close();
                    }catch(IOException IOE){
                        IOE.printStackTrace();
                    }
                }
                if(connection!=null){
                    connection.disconnect();
                }
            }
            // A null bitmap here means the download or decode failed. onError and onComplete do
            // nothing, so the view keeps what it already showed.
            emitter.onNext(bitmap);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {

            @Override
            public void onSubscribe(Disposable d) {
                downloadDisposable = d;
            }

            @Override
            public void onNext(Bitmap bitmap) {
                if(bitmap != null) {
                    setImageBitmap(bitmap);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 将输入流转换为byte[]
     */
    private byte[] getByteFromInputStream(InputStream in) throws IOException {
        // Copies the stream in 1 KB chunks until read returns -1, so the whole image is held in
        // memory before decoding.
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        int len = -1;
        byte buff[] = new byte[1024];
        while((len = in.read(buff)) != -1) {
            writer.write(buff, 0, len);
        }
        return writer.toByteArray();
    }

    /*保存图片到本地*/
    private void cacheLocalFile(byte[] data, String url) throws IOException{
        // Returns quietly when no cache location is available. An existing file is overwritten
        // with the new bytes.
        File file = getLocalFile(url);
        if(file == null)return;
        if(!file.exists()) {
            file.createNewFile();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
        }
        catch (IOException IOE) {
            IOE.printStackTrace();
        }
        finally {
            // A failure while closing propagates to DownloadImage, whose catch prints it. The
            // bitmap decoded before caching is still emitted.
            if(fos != null)
                fos.close();
        }
    }

}
