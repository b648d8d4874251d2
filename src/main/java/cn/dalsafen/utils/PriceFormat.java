package cn.dalsafen.utils;

public class PriceFormat {
    /**
     *
     * price : 20366
     *
     **/
    public static String formatPrice(int price) {
        // Price is in cents, read exactly: 20366 gives "203.66", and 100 gives "1.00".
        return PhoneUtils.formatPrice(String.valueOf(price));
    }

}
