package com.obranor.hw.modal;

/*项目的类型*/
public class Project {
    /**项目的类型 网页表格*/
    public static final int PDT_HTZW     = 3;//一个分析师网页项目
    public static final int PDT_DCS      = 4;//定长式
    public static final int PDT_LGBZ     = 1; //流光标注
    public static final int PDT_YCDS     = 2; //预测点数
    public static final int PDT_ZYWD     = 5; //主营文档
    public static final int PDT_TD       = 6; //题眼搜索
    /**
     * PDT_WPJN and PDT_WPJT carry the same label but are distinct codes, 22 and 21; codes are not
     * contiguous.
     */
    public static final int PDT_WPJN     = 22;//文平矩
    public static final int PDT_WPJT     = 21;//文平矩
}
