/*
 * Static logging and file-writing helpers for Android. The level methods i, w, e, d and v do
 * nothing unless LOG_STATE is true. When it is true they pass through show, which trims the
 * message and splits it into 3072-character pieces for Logcat. When LOG_FILE is also true, show
 * appends a timestamped line to obranor-log.txt through append. The write overloads replace a
 * named file in a directory that depends on the Android version, while append writes only on
 * versions below API R.
 */
package com.obranor.hw.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {

    /**
     * Defaults to false, so nothing reaches Logcat or the log file until a caller sets it.
     */
    public static boolean LOG_STATE;
    /**
     * Only read at the end of show, so file logging also needs LOG_STATE, and append further
     * limits it to devices below API R.
     */
    public static boolean LOG_FILE = false;

    public static void i(String tag, String msg) {
        if (LOG_STATE) {
            show(Log.INFO, tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_STATE) {
            show(Log.WARN, tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_STATE) {
            show(Log.ERROR, tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_STATE) {
            show(Log.DEBUG, tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (LOG_STATE) {
            show(Log.VERBOSE, tag, msg);
        }
    }

    /**
     * 写文件
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param content  内容
     */
    public static void write(Context context, String fileName, String content) {
        File dir;
        // From API R on, the app-specific external files directory is used; older versions use the
        // root of external storage. An existing file of that name is replaced, not appended to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dir = context.getExternalFilesDir("");
        } else {
            // SD卡的路径
            dir = Environment.getExternalStorageDirectory();
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, fileName));
            writer.write(content);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写文件
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param content  内容
     */
    public static void write(Context context, String fileName, byte[] content) {
        File dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dir = context.getExternalFilesDir("");
        } else {
            // SD卡的路径
            dir = Environment.getExternalStorageDirectory();
        }
        // Same directory choice as the String overload; the stream opens without append, and any
        // Exception is printed and swallowed.
        FileOutputStream writer = null;
        try {
            File file = new File(dir, fileName);
            writer = new FileOutputStream(file);
            writer.write(content);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 追加写文件
     *
     * @param fileName 文件名
     * @param content  内容
     */
    public static void append(String fileName, String content) {
        // On API R and above this returns at once, so nothing is appended there, including the
        // lines that show sends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return;
        }
        // SD卡的路径
        File dir = Environment.getExternalStorageDirectory();
        File file = new File(dir, fileName);
        BufferedWriter writer = null;
        try {
            // 打开一个写文件器，构造函数中的第二个参数true表示以追加形式写文件
            writer = new BufferedWriter(new FileWriter(file, true));
            writer.write(content);
            writer.write("\r");
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 超过3072个字符则分段打印。
     **/
    private static void show(int type, String TAG, String msg) {
        // A null or empty tag or message is dropped here, so it is neither logged nor written to
        // the file.
        if (TAG == null || TAG.length() == 0 || msg == null || msg.length() == 0) return;

        int segmentSize = 3 * 1024;
        // A message of only whitespace trims to length 0 and matches neither branch below, so
        // nothing is logged, but it still reaches the file step when LOG_FILE is set.
        String logContent = msg.trim();
        // length小于等于限制大小，则直接打印
        if (logContent.length() > 0 && logContent.length() <= segmentSize) {
            switch (type) {
                case Log.WARN:
                    Log.w(TAG, logContent);
                    break;
                case Log.ERROR:
                    Log.w(TAG, logContent);
                    break;
                case Log.INFO:
                    Log.i(TAG, logContent.trim());
                    break;
                case Log.DEBUG:
                    Log.d(TAG, logContent.trim());
                    break;
                case Log.VERBOSE:
                    Log.v(TAG, logContent);
                    break;
            }
        } else if (logContent.length() > segmentSize) {// 长度大于限制大小 截取打印
            // i用来表示循环的轮数
            int i = 0, end;
            // Example: a 7000-character message gives pieces [0,3072), [3072,6144) and
            // [6144,7000); end is clamped to the length on the last round, and that equality is
            // what stops the loop.
            do {
                int start = i * segmentSize;
                end = ++i * segmentSize;
                // 如果end值大于log最大值，则使用当前log长度即可
                end = end > logContent.length() ? logContent.length() : end;
                switch (type) {
                    case Log.WARN:
                        Log.w(TAG, logContent.substring(start, end));
                        break;
                    case Log.ERROR:
                        Log.w(TAG, logContent.substring(start, end));
                        break;
                    case Log.INFO:
                        Log.i(TAG, logContent.substring(start, end).trim());
                        break;
                    case Log.DEBUG:
                        Log.d(TAG, logContent.substring(start, end).trim());
                        break;
                    case Log.VERBOSE:
                        Log.v(TAG, logContent.substring(start, end));
                        break;
                }
            } while (end != logContent.length());
        }

        // The file line holds the whole trimmed message, not the pieces, prefixed with a time of
        // day only.
        if (LOG_FILE)
            LogUtil.append("obranor-log.txt", new SimpleDateFormat("HH:mm:ss").format(new Date()) + ":  " + TAG + ": " + logContent);
    }
}
