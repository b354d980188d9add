/*
 * Maps a numeric connection state to a Chinese status label for display; codes 0 to 11 each have
 * their own text, and any other value, including negatives, gets the unknown-state label.
 */
package com.brivatia.sunlogin.plugin;

public class ConnectStatus {


    public static String getConnectStatus( int connectstatus)
    {
        // The empty start value never reaches the caller, because every case, including default,
        // assigns a label.
        String ss= "";
        switch(connectstatus)
        {
            case 0:
                ss = "正在进行p2p连接";
                break;
            case 1:
                ss = "正在进行转发连接";
                break;
            case 2:
                ss = "正在登录主机";
                break;
            case 3:
                ss = "已连接";
                break;
            case 4:
                ss = "已断开连接";
                break;
            case 5:
                ss = "桌面插件已连接";
                break;
            case 6:
                ss = "p2p连接成功";
                break;
            case 7:
                ss = "p2p握手中";
                break;
            case 8:
                ss = "转发连接成功";
                break;
            case 9:
                ss = "转发握手中";
                break;
            case 10:
                ss = "转发连接已断开";
                break;
            case 11:
                ss = "p2p连接已断开";
                break;
            default:
                ss = "连接状态未知";
        }
        return  ss;
    }
}
