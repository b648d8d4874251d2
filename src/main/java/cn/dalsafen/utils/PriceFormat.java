package cn.dalsafen.utils;

public class PriceFormat {
    /**
     *
     * price : 20366
     *
     **/
    public static String formatPrice(int price) {
        // Price is in cents: 20366 gives "203.66", and 100 gives "1.0", which is padded to "1.00".
        String p2 = (price / 100f) + "";
        if (p2.contains(".")) {

            String s[] = p2.split("\\.");
            if (s[1].length() > 2) {
                p2 = s[0] + "." + s[1].substring(s[1].length());
            } else if (s[1].length() < 2) {
                p2 = p2 + "0";
            }
        } else {
            p2 = p2 + ".00";
        }
        return p2;
    }

}
