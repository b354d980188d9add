/*
 * Declares a callback that receives a Boolean result along with an old string and a new string.
 */
package com.dradetro.hwfavoritestock.calback;

public interface UpdateGroupNameCallBack {
    void inputResult(Boolean result, String old, String now);
}
