package cn.dalsafen.config;

/**
 * Addresses of the shop's server. The base address is a setting: the system property
 * {@code dalsafen.baseUrl} (runs and tests point it at the server on this machine).
 */
public class ApiConfig {
    public static final String BASE_URL = System.getProperty("dalsafen.baseUrl", "http://127.0.0.1:8080/");
    /** Web pages (invite, product links) are served by the same server. */
    public static final String baseUrl = BASE_URL;
    public static final String inviteUrl = "invite/";
    public static final String MLINK = baseUrl + "productDetail/";
    public static final String shareBaseUrl = baseUrl + "productTogetherDetail/";

    /** The base address in force now; the setting is read again so a server started later is used. */
    public static String currentBaseUrl() {
        String url = System.getProperty("dalsafen.baseUrl", BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }
}
