/*
 * Maps an identity type code to a badge drawable: 1, 2 and 3 each give their own icon, and any
 * other value, including 0 and negatives, keeps the empty drawable chosen before the switch.
 */
package com.dradetro.generaltools.toujiao.coursecenter.util;

import com.dradetro.generaltools.R;

public class IdentityAuthenticationUtil {

    /**
     * 根据身份类型获取对应的身份认证图标
     * @param type 1、2、3 分别对应不同的认证图标，其他为空图标
     * @return 图标资源ID
     */
    public static int getIdentityIcon(int type) {
        int resId = R.drawable.ic_empty_drawable;
        switch (type) {
            case 1:
                resId = R.drawable.course_user_identity_hot_v;
                break;
            case 2:
                resId = R.drawable.course_user_identity_blue_v;
                break;
            case 3:
                resId = R.drawable.course_user_identity_yellow_v;
                break;
            default:
                break;
        }

        return resId;
    }
}
