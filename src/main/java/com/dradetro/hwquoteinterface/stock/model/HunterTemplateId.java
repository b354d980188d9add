/*
 * Keeps template ids as string constants plus two parallel arrays, TemplateIDs and TemplateNames,
 * whose entries at the same index describe the same template. TemplateIDs is fixed when the class
 * loads. TemplateNames stays null until init runs with a Context and fills it from string
 * resources. Any lookup of a name by the index of an id therefore needs init first, and both
 * arrays must keep the same order and the same length of eleven.
 */
package com.dradetro.hwquoteinterface.stock.model;

import android.content.Context;

import com.dradetro.hwquoteinterface.R;

/**
 * @Description 定义一组模板id,与后台沟通使用,逻辑中使用。
 */
public class HunterTemplateId {


    //<editor-fold desc="模板id列表,沟通使用">

    /*猎鲲模板*/
    /*金牛始涨*/
    public static final String TEMPLATE_JNSJK = "-1";
    /*金喜逃亡*/
    public static final String TEMPLATE_JXTL = "105";
    /*擒住擒拿*/
    public static final String TEMPLATE_QZQB = "106";
    /*东兴变脸*/
    public static final String TEMPLATE_DXBL = "107";
    /*单枪匹马*/
    public static final String TEMPLATE_DZBY = "108";
    /*擒住赛虫*/
    public static final String TEMPLATE_QZSC = "109";
    /*宝藏搜罗*/
    public static final String TEMPLATE_BZSZ = "110";
    /*风暴才俊*/
    public static final String TEMPLATE_FNCL = "111";
    /*御赐高爵*/
    public static final String TEMPLATE_YZGW = "112";
    /*宝中图利*/
    public static final String TEMPLATE_BZTL = "113";
    /**
     * This is the last id. It sits at index 10 of TemplateIDs and pairs with template_wdlz at
     * index 10 of TemplateNames.
     */
    public static final String TEMPLATE_WDLZ = "114";
    //</editor-fold>

    //==============后边逻辑中使用一一对应如有改变保持模板id英名称索引一致

    /*猎鲲模板id列表*/
    public static final String[] TemplateIDs = new String[]{
            /*金牛始涨*/
            TEMPLATE_JNSJK,
            /*金喜逃亡*/
            TEMPLATE_JXTL,
            /*擒住擒拿*/
            TEMPLATE_QZQB,
            /*东兴变脸*/
            TEMPLATE_DXBL,
            /*单枪匹马*/
            TEMPLATE_DZBY,
            /*擒住赛虫*/
            TEMPLATE_QZSC,
            /*宝藏搜罗*/
            TEMPLATE_BZSZ,
            /*风暴才俊*/
            TEMPLATE_FNCL,
            /*御赐高爵*/
            TEMPLATE_YZGW,
            /*宝中图利*/
            TEMPLATE_BZTL,
            /*我的领主*/
            TEMPLATE_WDLZ,
    };

    /*猎鲲模板名称列表*/
    public static String[] TemplateNames;

    /**
     * Builds a fresh names array on every call, so calling it again replaces the names with the
     * strings for the Context's current locale. For example, index 1 holds R.string.template_jxtl
     * and matches TemplateIDs[1], TEMPLATE_JXTL. A new template must be added here and in
     * TemplateIDs at the same position.
     */
    public static void init(Context context) {
        TemplateNames = new String[]{
                /*金牛始涨*/
                context.getString(R.string.template_jnsjk),
                /*金喜逃亡*/
                context.getString(R.string.template_jxtl),
                /*擒住擒拿*/
                context.getString(R.string.template_qzqb),
                /*东兴变脸*/
                context.getString(R.string.template_dxbl),
                /*单枪匹马*/
                context.getString(R.string.template_dzby),
                /*擒住赛虫*/
                context.getString(R.string.template_qzsc),
                /*宝藏搜罗*/
                context.getString(R.string.template_bzsz),
                /*风暴才俊*/
                context.getString(R.string.template_fncl),
                /*御赐高爵*/
                context.getString(R.string.template_yzgw),
                /*宝中图利*/
                context.getString(R.string.template_bztl),
                /*我的领主*/
                context.getString(R.string.template_wdlz),
        };
    }
}
