/*
 * Uploads a local file to Alibaba Cloud OSS using a short-lived STS credential fetched from the
 * app's server. upLoadVideoFile wraps a caller's TaskCallBack in a LoadStatus adapter that thins
 * out progress reports and turns non-cancel failures into a toast. It then calls one of two
 * upLoadFile overloads: a FileProvider Uri on API 24 and later, a plain path below that. Each
 * overload asks CommonDataManager for the credential and parses the response's "data" into
 * OSSInfo. It reports the remote path through pathPrepare, then hands the request to
 * initOSSAndUpload. That method builds a client for the region endpoint and starts an asynchronous
 * put whose progress and completion flow back into the same LoadStatus.
 */
package com.dradetro.generaltools.function.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dradetro.generaltools.function.task.TaskCallBack;
import com.dradetro.generaltools.function.upload.model.OSSInfo;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.network.common.CommonDataManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.LogUtil;
import com.dradetro.generaltools.utils.ToastUtil;

import java.io.File;

public class OssUpLoadUtil {
    /**
     * Each TYPE_* value is sent as the type argument of the credential request; upLoadVideoFile
     * always uses TYPE_VIDEO.
     */
    public static final String TYPE_IMAGE = "toujiao/images";
    public static final String TYPE_VIDEO = "toujiao/video";
    public static final String TYPE_FILE = "toujiao/file";
    public static final String TYPE_AUDIOS = "toujiao/audios";

    public static final String TAG = "OssUpLoadUtil";

    /**
     * Callback contract for one upload: pathPrepare comes first with the remote path,
     * onRequestTask comes once the put has been started, and loadProgress receives a fraction from
     * 0 to 1.
     */
    public interface LoadStatus {
        void loadProgress(double progressPresent);

        void loadSuccess();

        /**
         * mCanceled is true only when the OSS client exception reports a cancellation; credential
         * request errors and service errors always pass false.
         */
        void loadFailure(boolean mCanceled, String failureReason);

        void pathPrepare(String filePathNew);

        /**
         * Default no-op, so implementers override it only if they want the OSSAsyncTask handle,
         * for example to cancel the put.
         */
        default void onRequestTask(OSSAsyncTask<PutObjectResult> task){

        }
    }

    public static void upLoadVideoFile(Context context, String filePath, TaskCallBack taskCallBack) {
        // The context is used later inside asynchronous callbacks for the toast and the OSS
        // client, so the application context is kept rather than whatever the caller passed in.
        final Context finalContext = context.getApplicationContext();
        // The remote file name is the text after the last '/'. For example, "/sdcard/a/b.mp4"
        // gives "b.mp4", a path with no '/' is used whole, and because the limit is -1 a path
        // ending in '/' gives "".
        String[] filePathArray = filePath.split("/", -1);
        final String file_name = filePathArray[filePathArray.length - 1];

        LogUtil.e(TAG,"upLoadVideoFile start ");
        if (taskCallBack!=null){
            taskCallBack.onStart();
        }

        LoadStatus loadStatus = new LoadStatus() {
            // Set only when taskCallBack is non-null, then handed to onFinish as the finished
            // file's path.
            private String mFilePath;
            // Starts at -1 so that a first report of 0 percent counts as an increase and is
            // forwarded.
            int lastProgress = -1;
            int currentProgress = 0;
            int progressTime;

            @Override
            public void pathPrepare(String filePathNew) {
                LogUtil.e(TAG,"video pathPrepare "+filePathNew);
                if (taskCallBack!=null) {
                    taskCallBack.onPathPrepare(filePathNew);
                    this.mFilePath = filePathNew;
                }
            }

            @Override
            public void loadProgress(double progressPresent) {
                // Converts the fraction to whole percent, then thins the reports. A jump of more
                // than one point resets progressTime to 0 and is reported at once. Steps of 0 or 1
                // point only bump progressTime, which wraps from 4 back to 0. For example, with
                // lastProgress 10 and four calls at 11, progressTime goes 1, 2, 3 and then back to
                // 0, so only the fourth call reports 11.
                currentProgress = (int) (progressPresent * 100);
                int diffProgress = currentProgress - lastProgress;
                if (diffProgress > 1) {
                    progressTime = 0;
                } else {
                    progressTime++;
                    if (progressTime > 3) {
                        progressTime = 0;
                    }
                }
                // 100 is forwarded even when it equals lastProgress, so completion can be reported
                // more than once.
                if ((currentProgress > lastProgress && progressTime == 0) || (currentProgress == 100)) {
                    LogUtil.e(TAG + "_Progress", "video sendUploadInfoToJs loadProgress " + currentProgress);
                    if (taskCallBack != null) {
                        taskCallBack.onProgress(currentProgress);
                    }
                    lastProgress = currentProgress;
                }
            }

            @Override
            public void loadSuccess() {
                LogUtil.e(TAG, "upLoadVideoFile loadSuccess ");
                if (taskCallBack!=null){
                    taskCallBack.onFinish(mFilePath);
                }
            }

            @Override
            public void loadFailure(boolean mCanceled, String failureReason) {
                LogUtil.e(TAG, "upLoadVideoFile loadFailure isCanceled " + mCanceled + " failureReason " + failureReason);
                if (taskCallBack!=null){
                    if (mCanceled){
                        taskCallBack.onCancel();
                    }else{
                        taskCallBack.onError(failureReason);
                    }
                }
                // Cancellations reach the callback through onCancel only; the user sees the toast
                // only for real failures.
                if (!mCanceled) {
                    ToastUtil.makeText(finalContext, "视频上传失败，请重新上传");
                }
            }

            @Override
            public void onRequestTask(OSSAsyncTask<PutObjectResult> task) {
                LogUtil.e(TAG, "upLoadVideoFile loadFailure ");
                if (taskCallBack != null) {
                    taskCallBack.onRequestTask(task);
                }
            }
        };
        // From API 24 the file is passed as a content Uri. The FileProvider authority is the
        // package name plus ".provider", and getUriForFile throws IllegalArgumentException if the
        // file lies outside that provider's configured paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri u = FileProvider.getUriForFile(finalContext,
                    AppInformation.getPackageName(finalContext) + ".provider",
                    new File(filePath));
            LogUtil.e(TAG, "upLoadFile Uri " + u.getPath());
            upLoadFile(finalContext, u, file_name, TYPE_VIDEO, UserTokenStorageManager.getUserOnlyToken(), loadStatus);
        } else {
            LogUtil.e(TAG, "upLoadFile Uri " + filePath.toString());
            // Below API 24 the raw file path goes to the path-based overload.
            upLoadFile(finalContext, filePath, file_name, TYPE_VIDEO, UserTokenStorageManager.getUserOnlyToken(), loadStatus);
        }
    }

    /**
     * Requests a credential for fileName/type, then uploads uri to the bucket and path from the
     * response. If the request fails, loadFailure is called. If "data" is missing or parsing
     * throws, no LoadStatus method is called.
     */
    public static void upLoadFile(final Context context, final Uri uri, String fileName, final String type, String userOnlyToken, final LoadStatus loadStatus) {
        //获取oss凭证
        CommonDataManager.getInstance().getSTSToken(userOnlyToken, fileName, type).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String date) {
                // The raw response text is parsed first; the "data" field is then read back as
                // text and parsed a second time into OSSInfo.
                JSONObject jsonObject = JSON.parseObject(date);
                if (jsonObject.containsKey("data") && jsonObject.getString("data") != null) {
                    try {
                        OSSInfo ossInfo = JSON.parseObject(jsonObject.getString("data"), OSSInfo.class);

                        String bucket = ossInfo.getBucket();
                        String object = ossInfo.getFilepath();
                        // 构造上传请求。
                        PutObjectRequest put = new PutObjectRequest(bucket, object, uri);
                        // The full remote path is reported before the put is created, so callers
                        // know where the file will land before any progress or success arrives.
                        loadStatus.pathPrepare(ossInfo.getFull_filepath());
                        OSSAsyncTask task = initOSSAndUpload(context, ossInfo, put, loadStatus);
                        // The task handle is passed on only after asyncPutObject has returned it.
                        loadStatus.onRequestTask(task);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed credential request is always reported as not cancelled, with the
                // throwable's message as the reason.
                loadStatus.loadFailure(false, e.getMessage());
            }
        });
    }


    /**
     * Same flow as the Uri overload, but PutObjectRequest reads the local file from filePath. Here
     * too, if "data" is missing or parsing throws, no LoadStatus method is called.
     */
    public static void upLoadFile(final Context context, final String filePath, String fileName, final String type, String userOnlyToken, final LoadStatus loadStatus) {
        //获取oss凭证
        CommonDataManager.getInstance().getSTSToken(userOnlyToken, fileName, type).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String date) {
                JSONObject jsonObject = JSON.parseObject(date);
                if (jsonObject.containsKey("data") && jsonObject.getString("data") != null) {
                    try {
                        OSSInfo ossInfo = JSON.parseObject(jsonObject.getString("data"), OSSInfo.class);

                        String bucket = ossInfo.getBucket();
                        String object = ossInfo.getFilepath();
                        // 构造上传请求。
                        PutObjectRequest put = new PutObjectRequest(bucket, object, filePath);
                        loadStatus.pathPrepare(ossInfo.getFull_filepath());
                        OSSAsyncTask task = initOSSAndUpload(context, ossInfo, put, loadStatus);
                        loadStatus.onRequestTask(task);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                loadStatus.loadFailure(false, e.getMessage());
            }
        });
    }

    private static OSSAsyncTask<PutObjectResult> initOSSAndUpload(Context context, OSSInfo ossInfo, PutObjectRequest put, LoadStatus loadStatus) {
        String endpoint = "https://" + ossInfo.getRegion() + ".aliyuncs.com";
        // The key id, secret and token all come from the server response. A new client is built
        // for every upload, so nothing is shared between uploads.
        OSSStsTokenCredentialProvider credential = new OSSStsTokenCredentialProvider(ossInfo.getAccessKeyId(), ossInfo.getAccessKeySecret(), ossInfo.getStsToken());
        OSS oss = new OSSClient(context, endpoint, credential);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is a byte ratio. For example, 512 of 2048 bytes gives 0.25, which the
                // video adapter turns into 25.
                loadStatus.loadProgress(currentSize * 1.0 / totalSize);
            }
        });
        return oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                loadStatus.loadSuccess();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The two exceptions are checked separately; if both are set, loadFailure is
                // called twice.
                if (clientExcepion != null) {
                    loadStatus.loadFailure(clientExcepion.isCanceledException(), clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    loadStatus.loadFailure(false, serviceException.getMessage());
                }
            }
        });
    }
}
