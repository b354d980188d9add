/*
 * Holds one video's compress-and-upload record as a Realm object keyed by recordId. Each getter
 * and setter goes through a realmGet$/realmSet$ pair that reads or writes the plain field, and the
 * proxy subclass Realm uses for managed objects overrides that pair to reach the database. The
 * constructor fills most string fields with empty strings and sets uploadState to -1.
 * generateRecordId builds a key from the source video's path, name, duration, pixel size and file
 * size, and the caller stores it with setRecordId.
 */
package com.dradetro.generaltools.function.compress.model;

import android.text.TextUtils;

import com.dradetro.generaltools.utils.Md5Utils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dradetro_generaltools_function_compress_model_CompressUploadRecordInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 视频压缩上传记录
 *
 */
public class CompressUploadRecordInfo extends RealmObject
        implements com_dradetro_generaltools_function_compress_model_CompressUploadRecordInfoRealmProxyInterface {

    /**
     * Primary key, so CompUpRecDB finds and overwrites records by this value. It starts as an
     * empty string rather than null.
     */
    @PrimaryKey
    private String recordId; // 记录ID，可由所压缩上传视频的路径、文件名、视频时长、画面尺寸、文件大小经过MD5生成

    private String videoPath; // 原视频的路径
    private String videoName; // 原视频的文件名
    private long videoDuration; // 原视频的视频时长
    private String videoPixelSize; // 原视频的画面尺寸
    private long videoFileSize; // 原视频的文件大小

    /**
     * Starts at 0 because the constructor sets no value for it.
     */
    private int compressState; // 压缩状态
    private String compressedVideoPath; // 压缩后的视频路径


    private int uploadState; // 上传状态，默认 -1
    /**
     * The constructor leaves this field out, so it stays null until an upload URL is recorded,
     * unlike the other string fields.
     */
    private String uploadedUrl; // 上传后的路径

    public CompressUploadRecordInfo() {
        // The object context is injected before the realmSet$ calls, so on a managed proxy the
        // defaults below are written once that context exists.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$recordId("");
        realmSet$videoPath("");
        realmSet$videoName("");
        realmSet$videoPixelSize("");
        realmSet$compressedVideoPath("");

        realmSet$uploadState(-1);
    }

    /**
     * 生成该记录的RecordId
     *
     * @return
     */
    public String generateRecordId () {
        // The five values are joined with no separator. For example, path "/v/", name "a.mp4",
        // duration 1200, pixel size "720x1280" and size 5000 give "/v/a.mp41200720x12805000",
        // which is passed to Md5Utils.getMd5Code. Changing any of these fields later changes what
        // this returns, but not the recordId already stored.
        String key = realmGet$videoPath() + realmGet$videoName() + realmGet$videoDuration() + realmGet$videoPixelSize()
                + realmGet$videoFileSize();
        return Md5Utils.getMd5Code(key);
    }

    /**
     * 判断是否是新记录，videoPath 还是空说明还没来得及设置，返回true，视为新记录
     *
     * @return
     */
    public boolean isNew () {
        // TextUtils.isEmpty treats both null and the constructor's "" as empty, so a record counts
        // as new until setVideoPath gives it a non-empty path.
        return TextUtils.isEmpty(realmGet$videoPath());
    }

    public String getVideoPath() {
        return realmGet$videoPath();
    }

    public void setVideoPath(String videoPath) {
        realmSet$videoPath(videoPath);
    }

    public String getVideoName() {
        return realmGet$videoName();
    }

    public void setVideoName(String videoName) {
        realmSet$videoName(videoName);
    }

    public long getVideoDuration() {
        return realmGet$videoDuration();
    }

    public void setVideoDuration(long videoDuration) {
        realmSet$videoDuration(videoDuration);
    }

    public String getVideoPixelSize() {
        return realmGet$videoPixelSize();
    }

    public void setVideoPixelSize(String videoPixelSize) {
        realmSet$videoPixelSize(videoPixelSize);
    }

    public long getVideoFileSize() {
        return realmGet$videoFileSize();
    }

    public void setVideoFileSize(long videoFileSize) {
        realmSet$videoFileSize(videoFileSize);
    }

    public String getRecordId() {
        return realmGet$recordId();
    }

    public void setRecordId(String recordId) {
        realmSet$recordId(recordId);
    }

    public int getCompressState() {
        return realmGet$compressState();
    }

    public void setCompressState(int compressState) {
        realmSet$compressState(compressState);
    }

    public String getCompressedVideoPath() {
        return realmGet$compressedVideoPath();
    }

    public void setCompressedVideoPath(String compressedVideoPath) {
        realmSet$compressedVideoPath(compressedVideoPath);
    }

    public int getUploadState() {
        return realmGet$uploadState();
    }

    public void setUploadState(int uploadState) {
        realmSet$uploadState(uploadState);
    }

    public String getUploadedUrl() {
        return realmGet$uploadedUrl();
    }

    public void setUploadedUrl(String uploadedUrl) {
        realmSet$uploadedUrl(uploadedUrl);
    }

    @Override
    public String toString() {
        // String concatenation prints uploadedUrl as null while it has never been set.
        return "CompressUploadRecordInfo{" +
                "recordId='" + realmGet$recordId() + '\'' +
                ", videoPath='" + realmGet$videoPath() + '\'' +
                ", videoName='" + realmGet$videoName() + '\'' +
                ", videoDuration=" + realmGet$videoDuration() +
                ", videoPixelSize='" + realmGet$videoPixelSize() + '\'' +
                ", videoFileSize=" + realmGet$videoFileSize() +
                ", compressState=" + realmGet$compressState() +
                ", compressedVideoPath='" + realmGet$compressedVideoPath() + '\'' +
                ", uploadState=" + realmGet$uploadState() +
                ", uploadedUrl='" + realmGet$uploadedUrl() + '\'' +
                '}';
    }

    /**
     * These accessors read the plain field. On a managed object the proxy's overrides take their
     * place, so other code should go through the getters and setters rather than the fields.
     */
    @Override
    public int realmGet$compressState() {
        return compressState;
    }

    @Override
    public String realmGet$compressedVideoPath() {
        return compressedVideoPath;
    }

    @Override
    public String realmGet$recordId() {
        return recordId;
    }

    @Override
    public int realmGet$uploadState() {
        return uploadState;
    }

    @Override
    public String realmGet$uploadedUrl() {
        return uploadedUrl;
    }

    @Override
    public long realmGet$videoDuration() {
        return videoDuration;
    }

    @Override
    public long realmGet$videoFileSize() {
        return videoFileSize;
    }

    @Override
    public String realmGet$videoName() {
        return videoName;
    }

    @Override
    public String realmGet$videoPath() {
        return videoPath;
    }

    @Override
    public String realmGet$videoPixelSize() {
        return videoPixelSize;
    }

    /**
     * Only the field is written here. Changing a managed object requires an open transaction,
     * which is why CompUpRecDB calls the setters inside executeTransaction.
     */
    @Override
    public void realmSet$compressState(int compressState) {
        this.compressState = compressState;
    }

    @Override
    public void realmSet$compressedVideoPath(String compressedVideoPath) {
        this.compressedVideoPath = compressedVideoPath;
    }

    @Override
    public void realmSet$recordId(String recordId) {
        this.recordId = recordId;
    }

    @Override
    public void realmSet$uploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    @Override
    public void realmSet$uploadedUrl(String uploadedUrl) {
        this.uploadedUrl = uploadedUrl;
    }

    @Override
    public void realmSet$videoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    @Override
    public void realmSet$videoFileSize(long videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    @Override
    public void realmSet$videoName(String videoName) {
        this.videoName = videoName;
    }

    @Override
    public void realmSet$videoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public void realmSet$videoPixelSize(String videoPixelSize) {
        this.videoPixelSize = videoPixelSize;
    }
}
