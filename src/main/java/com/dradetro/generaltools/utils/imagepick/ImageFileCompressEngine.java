/*
 * Implements the picture selector's CompressFileEngine by passing the source Uris to Luban. It
 * renames each compressed output and reports every result back through the key-value callback,
 * keyed by the source. A success reports the compressed file's absolute path, and a failure
 * reports null.
 */
package com.dradetro.generaltools.utils.imagepick;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class ImageFileCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // ignoreBy(2048) tells Luban not to compress files smaller than 2048 KB.
        Luban.with(context).load(source).ignoreBy(2048)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Keeps the original extension, or uses ".jpg" when there is no dot. For
                        // example, ".../photo.png" becomes a DateUtils.getCreateFileName name with
                        // the prefix "CMP_" followed by ".png".
                        int indexOf = filePath.lastIndexOf(".");
                        String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                        return DateUtils.getCreateFileName("CMP_") + postfix;
                    }
                }).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Because && binds tighter than ||, this evaluates as (image and not http) OR not
                // GIF. Any non-GIF path passes, and a GIF passes only through the left operand.
                return PictureMimeType.isUrlHasImage(path)
                        && !PictureMimeType.isHasHttp(path)
                        || !PictureMimeType.isUrlHasGif(path);
            }
        }).setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {
            }


            @Override
            public void onSuccess(String source, File compressFile) {
                // With no listener, results are dropped silently.
                if (call != null) {
                    call.onCallback(source, compressFile.getAbsolutePath());
                }
            }

            @Override
            public void onError(String source, Throwable e) {
                if (call != null) {
                    // A null path marks the failure for this source, letting the caller match it
                    // by key.
                    call.onCallback(source, null);
                }
            }
        }).launch();
    }
}
