package cn.dalsafen.utils;

import cn.dalsafen.R;

/**
 * Maps one digit of the invite code to its digit image.
 */
public class NumberImageUtil {
    private static final int[] DIGITS = {
            R.drawable.invite_num_0, R.drawable.invite_num_1, R.drawable.invite_num_2,
            R.drawable.invite_num_3, R.drawable.invite_num_4, R.drawable.invite_num_5,
            R.drawable.invite_num_6, R.drawable.invite_num_7, R.drawable.invite_num_8,
            R.drawable.invite_num_9};

    public static int getDigitRes(String digit) {
        return DIGITS[Integer.parseInt(digit)];
    }
}
