/*
 * Format checks; isMobileNO passes its input unchanged to VerifyUtils.isMobileNO.
 */
package com.telnoren.zhouse.util;

/**
 * 格式校验工具
 */
public class FormatUtils {

    /**
     * 是否为手机号
     */
    public static boolean isMobileNO(String mobiles) {
        return VerifyUtils.isMobileNO(mobiles);
    }
}
