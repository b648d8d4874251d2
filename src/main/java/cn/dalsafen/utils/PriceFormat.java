package cn.dalsafen.utils;

public class PriceFormat {
    /**
     *
     * price : 20366
     *
     **/
    public static String formatPrice(int price) {
        // Price is in cents, read exactly: 20366 gives "203.66", and 100 gives "1.00".
        String p2 = new java.math.BigDecimal(price).movePointLeft(2).toPlainString();
        if (p2.contains(".")) {

            String s[] = p2.split("\\.");
            if (s[1].length() > 2) {
                p2 = s[0] + "." + s[1].substring(0, 2);
            } else if (s[1].length() < 2) {
                p2 = p2 + "0";
            }
        } else {
            p2 = p2 + ".00";
        }
        return p2;
    }

}
