/*
 * Lets a WebView load selected files from the app's assets instead of the network. The constructor
 * lists the asset folder WebViewCache/<cacheDir> once. loadFromAssets then reduces a requested URL
 * to its last path segment. When that name is in the list and its extension has a known MIME type,
 * it returns a response that streams the asset; otherwise it returns the caller's default.
 */
package com.dradetro.hwhunter.hunter.util;

import android.content.Context;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebViewCacheManager {

    private static final String CACHE_ROOT_DIR = "WebViewCache";
    private static final String ENCODE_UTF_8 = "utf-8";

    private static final String BMP = "bmp";
    private static final String CSS = "css";
    private static final String GIF = "gif";
    private static final String HTML = "html";
    private static final String JPG = "jpg";
    private static final String JS = "js";
    private static final String PNG = "png";


    /**
     * Filled once by the constructor; if listing the folder fails it stays empty, so every lookup
     * falls back to the default response.
     */
    private List<String> cacheFileNames = new ArrayList<String>();
    private Context context;

    private String cacheDir;

    public WebViewCacheManager(Context context, String cacheDir) {
        this.context = context;
        this.cacheDir = cacheDir;

        setCacheFileNames();
    }

    private String getCacheDir() {
        return CACHE_ROOT_DIR + "/" + cacheDir;
    }

    private String getCacheFile(String url) {
        return getCacheDir() + "/" + getFileName(url);
    }

    /**
     * Example: for a URL ending in /static/app.js the name is app.js and the type is
     * application/x-javascript, so WebViewCache/<cacheDir>/app.js is opened. If opening throws,
     * the stack trace is printed and defaultResponse is returned.
     */
    public WebResourceResponse loadFromAssets(WebResourceResponse defaultResponse, String url) {
        try {
            if (exists(url)) {
                return new WebResourceResponse(getMimeType(url), ENCODE_UTF_8,
                        context.getResources().getAssets().open(getCacheFile(url)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return defaultResponse;
    }

    /**
     * Takes everything after the last slash, query string included, so app.js?v=2 is looked up
     * under that whole name, and its extension js?v=2 has no MIME type.
     */
    private String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private boolean exists(String url) {
        return getMimeType(url) != null && cacheFileNames.contains(getFileName(url));
    }

    private void setCacheFileNames() {
        cacheFileNames.clear();
        String cacheDir = getCacheDir();
        try {
            String[] fileNames = context.getResources().getAssets().list(cacheDir);
            Collections.addAll(cacheFileNames, fileNames);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getMimeType(String url) {
        String fileExtension = getFileExtensions(url);
        switch (fileExtension) {
            case BMP:
                return "image/bmp";
            case CSS:
                return "text/css";
            case GIF:
                return "image/gif";
            case HTML:
                return "text/html";
            case JPG:
                return "image/jpeg";
            case JS:
                return "application/x-javascript";
            case PNG:
                return "image/png";
        }
        return null;
    }

    /**
     * Lower-cases only the extension, so PNG matches png here while the name check in exists stays
     * case-sensitive; a URL with no dot becomes its own extension and matches nothing.
     */
    private String getFileExtensions(String url) {
        return url.substring(url.lastIndexOf(".") + 1).toLowerCase();
    }
}
