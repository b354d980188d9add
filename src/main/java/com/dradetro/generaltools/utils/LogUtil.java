/*
 * Routes leveled log calls to Android's Log when the public LOG_STATE switch is on, printing long
 * messages in 3072-character pieces. When LOG_FILE is also on, it appends a timestamped line to a
 * text file in the app's external files directory. The file part needs init to store an
 * Application first; until then append only logs an error and writes nothing. Both switches and
 * the Application are public static fields shared by every caller, so setting them changes all
 * logging at once.
 */
package com.dradetro.generaltools.utils;

import android.app.Application;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志打印工具类
 * 程序开发调试时，控制日志打印
 * 正式发布时，可以关闭日志打印。
 */
public class LogUtil {

    // 是否在文本中持久存储log信息
    public static boolean LOG_FILE;
    // 是否打印log信息
    public static boolean LOG_STATE;


    //用于获取外部存储位置
    public static Application logUtilContext;


    /**
     * Each of the five level methods checks LOG_STATE first, so while it is false nothing reaches
     * Logcat or the file, whatever LOG_FILE says.
     */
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
     * The call is dropped silently when tag or message is null or empty. The message is trimmed
     * once before splitting, so outer whitespace never counts toward a piece's length.
     */
    private static void show(int priority, String tag, String msg) {
        if (tag != null && tag.length() != 0 && msg != null
                && msg.length() != 0) {
            msg = msg.trim();// 去除首尾的空格
            // 按3072个字符分段打印
            for (int i = 0; i < msg.length(); i += 3072) {
                // For a 7000-character message, i takes 0, 3072 and 6144, giving pieces of 3072,
                // 3072 and 856 characters; the last piece uses substring(i) because i + 3072 would
                // pass the end.
                final String print = msg.length() <= i + 3072 ? msg.substring(i) :
                        msg.substring(i, i + 3072);// 截取子串
                switch (priority) {
                    case Log.VERBOSE:
                        Log.v(tag, print);
                        break;
                    case Log.DEBUG:
                        // Only the debug and info branches trim each piece again; verbose, warn
                        // and error print the piece exactly as cut.
                        Log.d(tag, print.trim());
                        break;
                    case Log.INFO:
                        Log.i(tag, print.trim());
                        break;
                    case Log.WARN:
                        Log.w(tag, print);
                        break;
                    case Log.ERROR:
                        Log.e(tag, print);
                }
            }
            // The file gets one line holding the whole trimmed message rather than one line per
            // piece, prefixed by an hour:minute:second time with no date, then the tag.
            if (LOG_FILE) {
                SimpleDateFormat df=new SimpleDateFormat("HH:mm:ss");
                append("obranor-log.txt",df.format(new Date())+":  "+tag+": "+ msg);
            }
        }
    }




    /**
     * logger文本持久化
     * @param fileName 文件名
     * @param text 日志内容
     */
    public static void append(String fileName, String text){
        // Without init the external directory can't be resolved, so the call returns after an
        // error log instead of throwing.
        if (logUtilContext==null){
            Log.e("LogError","未进行初始化");
            return;
        }

        //得到文件
        File file = new File(logUtilContext.getExternalFilesDir(""), fileName);
        BufferedWriter bf;
        try {
            // Append mode keeps earlier lines. Each entry ends with a carriage return only, and
            // the writer is opened and closed again on every call.
            bf=  new BufferedWriter(new FileWriter(file, true));//不覆盖
            bf.write(text);
            bf.write("\r");
            bf.flush();
            bf.close();
        } catch (IOException e) {
            // A write failure is only printed; the caller gets no signal and the line is lost.
            e.printStackTrace();
        }
    }


    /**
     * 初始化Logger
     * 获取application用于获取外部存储
     *
     * @param application
     */
    public static void init(Application application) {
        logUtilContext=application;
    }
}
