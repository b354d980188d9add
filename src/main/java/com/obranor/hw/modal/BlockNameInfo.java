/*
 * Serializable record pairing a block code with Chinese and English names.
 */
package com.obranor.hw.modal;

import java.io.Serializable;

/**
 * 板块信息类
 */
public class BlockNameInfo implements Serializable {
    public String code; //代码
    public String cnname;//中文名称
    public String enname;//英文名称
}
