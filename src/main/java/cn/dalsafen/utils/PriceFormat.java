package cn.dalsafen.utils;

public class PriceFormat {
    /**
     *
     * price : 20366
     *
     **/
    public static String formatPrice(int price) {
        // Price is in cents, read exactly: 20366 gives "203.66", and 100 gives "1.00".
        String formatted = new java.math.BigDecimal(price).movePointLeft(2).toPlainString();
        if (formatted.contains(".")) {

            String s[] = formatted.split("\\.");
            if (s[1].length() > 2) {
                formatted = s[0] + "." + s[1].substring(0, 2);
            } else if (s[1].length() < 2) {
                formatted = formatted + "0";
            }
        } else {
            formatted = formatted + ".00";
        }
        return formatted;
    }

}
