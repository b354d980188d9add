/*
 * Declares a callback that receives a Boolean result together with a content string.
 */
package com.dradetro.hwfavoritestock.calback;

public interface InputGroupNameCallBack {
    void inputResult(Boolean result, String content);
}
