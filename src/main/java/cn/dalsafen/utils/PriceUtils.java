/*
 * Normalizes price strings for display. trimPrice strips the currency sign and commas and rounds
 * any decimal value to one place. formatTradePrice puts a label in front of the trimmed result,
 * choosing the label by the string's length.
 */
package cn.dalsafen.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class PriceUtils {
    //转换为浮点数，去除无谓的小数
    public static String trimPrice(String price) {
        String mPrice = "";
        if (TextUtils.isEmpty(price)) {
            mPrice = "";
        } else {
            mPrice = price.replace("¥", "").replace(",", "").trim();  //转为float类型
            // Only strings containing a decimal point are rounded. For example, "¥1,234.56"
            // becomes "1234.6", "12.04" becomes "12", and "800" stays "800". Text that is not a
            // number throws NumberFormatException.
            if (mPrice.contains(".")) {
                float mFloatPrice = Float.parseFloat(mPrice); //转换为精度为1的BigDecimal，将price显示为小数点后一位
                // Built from the float's shortest decimal form, so 12.36 is rounded from
                // 12.36 and gives 12.4.
                BigDecimal amount = new BigDecimal(Float.toString(mFloatPrice));
                mPrice = amount.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                if (mPrice.endsWith(".0")) //去掉后面無用的零
                {
                    mPrice = mPrice.replace(".0", "");
                }
            }
        }
        return mPrice;
    }

    /**
     * 格式化同行价
     *
     * @param price
     * @return
     */
    public static String formatTradePrice(String price) {
        String mPrice = trimPrice(price);
        // For example, "12345" gets just "¥", while "99.5" (4 characters) gets "同行价 ¥". Empty
        // input gives "同行价 ¥".
        if (mPrice.length() > 4) {
            mPrice = "¥" + mPrice;
        } else {
            mPrice = "同行价 ¥" + mPrice;
        }
        return mPrice;
    }

}
