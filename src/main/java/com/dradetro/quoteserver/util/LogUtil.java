/*
 * Gates Android logging behind the LOG_STATE flag and can copy each message to a file in the app's
 * external files directory. The level methods forward to show, which splits long messages into
 * chunks for android.util.Log and, when LOG_FILE is set, appends a time-stamped line through
 * append. append needs init to have been called with the Application first; before that it returns
 * without writing. The two write methods are separate one-shot file writers that take their own
 * Context.
 */
package com.dradetro.quoteserver.util;

import android.app.Application;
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
     * A static boolean starts as false, so nothing is logged until a caller sets it.
     */
    public static boolean LOG_STATE;       //true:验证版；false:正式版

    public static boolean LOG_FILE = false;      //true:会到文件；false:不会到文件   LOG 到文件

    public static Application logUtilContext;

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
     * 把字符串写入到外部存储目录下的指定文件
     */
    public static void write(Context context, String fileName, String content) {
        File path = null;
        // From Android 11 (API level R) the app-specific external directory is used; older
        // versions use the shared external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            path = context.getExternalFilesDir("");
        } else {
            path = Environment.getExternalStorageDirectory();
        }
        // 根据外部存储卡的目录来创建File文件对象
        File file = new File(path, fileName);
        FileWriter writer = null;
        try {
            // FileWriter opens the file without append, so any existing content is replaced; an
            // IOException prints its stack trace and is not rethrown.
            writer = new FileWriter(file);
            writer.write(content);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void write(Context context, String fileName, byte[] bytes) {
        File path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            path = context.getExternalFilesDir("");
        } else {
            path = Environment.getExternalStorageDirectory();
        }
        try {
            // Same directory choice as the String overload; the bytes are written raw and
            // overwrite any existing file.
            File fileDir = new File(path, fileName);
            FileOutputStream outputStream = new FileOutputStream(fileDir);
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 追加写入内容到应用外部文件目录下的指定文件
     *
     * @param fileName
     * @param content
     */
    public static void append(String fileName, String content) {
        if (logUtilContext == null) {   //防止不会进行初始化调用
            return;
        }

        File file = new File(logUtilContext.getExternalFilesDir(""), fileName);
        BufferedWriter writer;
        try {
            // The true argument opens the file in append mode, so lines build up across calls;
            // each entry ends with a carriage return only.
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
     * <p/>
     * Function :   分成比较小的字符串显示
     */
    private static void show(int type, String tag, String content) {

        // 校验 tag
        if (tag == null || tag.length() == 0
                || content == null || content.length() == 0)
            return;

        // Messages are logged in pieces of 3072 characters, e.g. a 7000-character message becomes
        // pieces of 3072, 3072 and 856.
        int part = 3 * 1024;

        // An all-whitespace message passes the empty check above but trims to nothing, so the loop
        // never runs; the file append below still happens when LOG_FILE is set.
        content = content.trim();

        int index = 0;

        while (index < content.length()) {
            // The last piece takes whatever is left; each piece is trimmed again, so whitespace at
            // a cut point is not logged.
            String sub = content.length() <= index + part ?
                    content.substring(index) :
                    content.substring(index, part + index);

            switch (type) {
                case Log.VERBOSE:
                    Log.v(tag, sub.trim());
                    break;

                case Log.DEBUG:
                    Log.d(tag, sub.trim());
                    break;

                case Log.INFO:
                    Log.i(tag, sub.trim());
                    break;

                case Log.WARN:
                    Log.w(tag, sub.trim());
                    break;

                case Log.ERROR:
                    Log.w(tag, sub.trim());
                    break;
            }
            index += part;
        }

        if (LOG_FILE)    //LOG到文件
        {
            // The whole trimmed message, not the pieces, goes to the file as one line prefixed
            // with the HH:mm:ss time and the tag.
            LogUtil.append("gnchart-log.txt", new SimpleDateFormat("HH:mm:ss").format(new Date()) + ":  " + tag + ": " + content);
        }
    }

    public static void init(Application context) {  //全局初始化，来获得文件存储目录，以至于不在需要传  context
        // Keeping the Application for the life of the process lets append find the files directory
        // without a Context argument.
        logUtilContext = context;
    }
}
