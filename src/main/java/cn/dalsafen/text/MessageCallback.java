package cn.dalsafen.text;

/**
 * Receives what the home map page sends through its JS bridge: the id of the province tapped.
 */
public interface MessageCallback {
    void showMessage(String provinceId);
}
