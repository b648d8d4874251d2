/*
 * Converts a decimal integer string of any length to its binary digits.
 */
package cn.dalsafen.utils;

import java.math.BigInteger;

public class BinaryUtils {
    public static String toBinary(String decimalSystem) {
        BigInteger param = new BigInteger(decimalSystem);
        return param.toString(2);

    }
}
