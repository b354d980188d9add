/*
 * Receives connection outcomes, file and stock-list completion by type code, and prompt messages.
 */
package com.dradetro.quoteserver.listener;

public interface QuoteStateListener {

    void onConnectSuccess();

    void onConnectFailed();

    void onCPFileFinish(short fileType);

    void onStockListFinish(short listType);

    void onPromptMessage(int errorCode,String errorMsg);

}
