/*
 * Passes through, unchanged, whatever string b.t() returns.
 */
package cn.dalsafen.utils;

import com.code19.library.b;

public class LibraryHelper {

    public static String getUniqueId() {
        return b.t();
    }
}
