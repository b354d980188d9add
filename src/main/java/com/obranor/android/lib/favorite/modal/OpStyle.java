/*
 * Integer op_style codes 1 to 4; an unset int field defaults to 0, which is none of them.
 */
package com.obranor.android.lib.favorite.modal;

/**
 * 操作状态
 *
 * 1. 普通
 * 2. 新增，表明要同步至服务器
 * 3. 修改，表明要同步至服务器
 * 4. 删除，表明要同步至服务器
 */
public class OpStyle {
    public static final int OP_STYLE_NORMAL = 1;
    public static final int OP_STYLE_NEW = 2;
    public static final int OP_STYLE_UPDATE = 3;
    public static final int OP_STYLE_DELETE = 4;
}
