/*
 * Receives quote connection events: per-type file downloads finishing, connect success or failure,
 * and server prompt messages.
 */
package com.obranor.hw.listener;

/**
 * 行情连接状态监听
 */
public interface QuoteStateListener {

    /**
     * 股票列表下载完成
     */
    void onStockListFinish(short type);

    void onCPFileFinish(short type);

    void onBlockFileFinish(short type);

    /**
     * 与行情服务器连接成功
     */
    void onConnectSuccess();

    /**
     * 与网络连接失败
     */
    void onConnectFailed();

    void onPromptMessage(int type, String message);
}
