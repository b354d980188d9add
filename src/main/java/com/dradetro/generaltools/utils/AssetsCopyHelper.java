/*
 * Copies bundled assets into the app's private files directory, keeping each asset's relative
 * path. The deprecated method walks an asset folder recursively and skips files that already exist
 * and are non-empty. The current method copies one file and uses an MD5 marker file beside it to
 * decide whether this version was already copied. IO errors are printed and end the copy without
 * reaching the caller.
 */
package com.dradetro.generaltools.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsCopyHelper {
    private final static String TAG = "AssetsCopyHelper";

    @Deprecated
    public static void copyAssetsDir2Phone(Activity activity, String filePath) {
        try {
            String[] fileList = activity.getAssets().list(filePath);
            // AssetManager.list returns an empty array for a plain file, so a non-empty list means
            // a folder whose entries are copied recursively; an empty folder is handled like a
            // file.
            if (fileList.length > 0) {
                File file0 = new File(activity.getFilesDir().getAbsolutePath() + File.separator + filePath);
                file0.mkdirs();
                for (String name : fileList) {
                    String directionpath = filePath + File.separator + name;
                    copyAssetsDir2Phone(activity,directionpath);
                    filePath = directionpath.substring(0, directionpath.lastIndexOf(File.separator));
                    Log.e("oldPath",filePath);
                }
            } else {
                InputStream myInput;
                String outFileName = activity.getFilesDir().getAbsolutePath() + File.separator + filePath;
                myInput = activity.getAssets().open(filePath);
                File file = new File(outFileName);
                Log.i("copyAssets2Phone", "file:" + file);
                // Only a missing or zero-length target is written, so a changed asset never
                // replaces an earlier copy here.
                if (!file.exists() || file.length() == 0) {
                    FileOutputStream myOutput = new FileOutputStream(file);
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = myInput.read(buffer)) != -1) {
                        myOutput.write(buffer, 0, length);
                    }
                    myOutput.flush();
                    myInput.close();
                    myOutput.close();
                    Log.d(TAG, "copyAssetsDir2Phone: 模型文件复制完毕");
                } else {
                    Log.d(TAG, "copyAssetsDir2Phone: 模型文件已存在，无需复制");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyAssetsFile2Phone(Context context, String filePath, String fileName) {
        if (context == null) {
            return;
        }
        InputStream myInput = null;
        try {
            myInput = context.getAssets().open(filePath + File.separator + fileName);
            File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + filePath + File.separator + fileName);

            // Hashing reads the stream to its end, which is why the asset is opened again before
            // copying.
            String assetsMD5 = Md5Util.getFileMD5(myInput);
            if (assetsMD5==null){
                return;
            }
            // 以"文件名+md5"的标记文件判断该版本是否已复制
            File file2 = new File(context.getFilesDir().getAbsolutePath() + File.separator + filePath + File.separator + fileName+assetsMD5);
            if (!file2.exists()) {
                myInput = context.getAssets().open(filePath + File.separator + fileName);
                FileUtil.fileCopyByInputStream(myInput,file);
                // The marker is created after the copy, so an exception from the copy leaves no
                // marker and the next call copies again.
                FileUtil.createFileAndFolder(file2);
                Log.d(TAG, "copyAssetsDir2Phone: 模型文件复制完毕");
            } else {
                Log.d(TAG, "copyAssetsDir2Phone: md5校验相同");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Closes whichever stream myInput holds last, which is the reopened one when a copy
            // ran.
            if (myInput!=null){
                try {
                    myInput.close();
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
        }
    }
}
