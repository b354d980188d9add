/*
 * Pairs a fixed set of template id strings with display names loaded from string resources.
 * TemplateIDs and TemplateNames are parallel arrays of eleven entries, so index i of one matches
 * index i of the other. TemplateNames stays null until init runs.
 */
package com.solrevik.xjp.ui.stock.modal;

import android.content.Context;

import com.solrevik.xjp.R;

public class HunterTemplateId {

    /**
     * Left out of TemplateIDs, so it has no name in TemplateNames; IndicatorState.init maps id "0"
     * straight to visible instead.
     */
    public static final String TEMPLATE_PYJQR = "0";

    public static final String TEMPLATE_JNSJK = "26";

    public static final String TEMPLATE_JXTL = "105";

    public static final String TEMPLATE_QZQB = "106";

    public static final String TEMPLATE_DXBL = "107";

    public static final String TEMPLATE_DZBY = "108";

    public static final String TEMPLATE_QZSC = "109";

    public static final String TEMPLATE_BZSZ = "110";

    public static final String TEMPLATE_FNCL = "111";

    public static final String TEMPLATE_YZGW = "112";

    public static final String TEMPLATE_BZTL = "113";

    public static final String TEMPLATE_WDLZ = "114";

    public static final String[] TemplateIDs = new String[]{
            TEMPLATE_JNSJK, TEMPLATE_JXTL, TEMPLATE_QZQB, TEMPLATE_DXBL, TEMPLATE_DZBY
            , TEMPLATE_QZSC, TEMPLATE_BZSZ, TEMPLATE_FNCL, TEMPLATE_YZGW, TEMPLATE_BZTL, TEMPLATE_WDLZ};

    public static String[] TemplateNames;

    public static void init(Context context) {
        // Rebuilt on every call, so calling again with another locale's context refreshes the
        // names. The order must match TemplateIDs, or names attach to the wrong ids.
        TemplateNames = new String[]{
                context.getString(R.string.template_jnsjk),
                context.getString(R.string.template_jxtl),
                context.getString(R.string.template_qzqb),
                context.getString(R.string.template_dxbl),
                context.getString(R.string.template_dzby),
                context.getString(R.string.template_qzsc),
                context.getString(R.string.template_bzsz),
                context.getString(R.string.template_fncl),
                context.getString(R.string.template_yzgw),
                context.getString(R.string.template_bztl),
                context.getString(R.string.template_wdlz),
        };
    }
}
