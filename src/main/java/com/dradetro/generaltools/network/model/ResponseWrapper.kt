package com.dradetro.generaltools.network.model

/**
 * response封装类, 用于解析接口返回的特殊数据结构.
 */
public class ResponseWrapper<R, E>(
    /**
     * response的回调数据.
     */
    public var result: R? = null,
    /**
     * 额外数据信息
     */
    public var extra: E? = null
)
