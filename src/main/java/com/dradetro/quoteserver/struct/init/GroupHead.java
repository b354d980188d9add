/*
 * Carries a group ID, its compressed and uncompressed lengths, and a check code, all as plain int
 * fields.
 */
package com.dradetro.quoteserver.struct.init;

import com.dradetro.quoteserver.struct.Struct;

import java.io.Serializable;

public class GroupHead extends Struct implements Serializable {
    public int _0_id; // 组ID
    public int _1_len;  // 压缩后数据长度
    public int _2_orignallen;  // 压缩前数据长度
    public int _3_checkcode;    // 数据校验
}
