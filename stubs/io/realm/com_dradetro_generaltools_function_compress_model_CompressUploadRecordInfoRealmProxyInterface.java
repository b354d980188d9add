/*
 * Stand-in for the interface Realm's bytecode transformer writes for com.dradetro.generaltools.function.compress.model.CompressUploadRecordInfo:
 * the realmGet$/realmSet$ accessors of its stored fields.
 */
package io.realm;

public interface com_dradetro_generaltools_function_compress_model_CompressUploadRecordInfoRealmProxyInterface {
    int realmGet$compressState();
    String realmGet$compressedVideoPath();
    String realmGet$recordId();
    int realmGet$uploadState();
    String realmGet$uploadedUrl();
    long realmGet$videoDuration();
    long realmGet$videoFileSize();
    String realmGet$videoName();
    String realmGet$videoPath();
    String realmGet$videoPixelSize();
    void realmSet$compressState(int compressState);
    void realmSet$compressedVideoPath(String compressedVideoPath);
    void realmSet$recordId(String recordId);
    void realmSet$uploadState(int uploadState);
    void realmSet$uploadedUrl(String uploadedUrl);
    void realmSet$videoDuration(long videoDuration);
    void realmSet$videoFileSize(long videoFileSize);
    void realmSet$videoName(String videoName);
    void realmSet$videoPath(String videoPath);
    void realmSet$videoPixelSize(String videoPixelSize);
}
