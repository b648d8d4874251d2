/*
 * Stores app values in one private SharedPreferences file, each as a Java-serialized object turned
 * into a Base64 string without line breaks. saveObject serializes and commits at once on the
 * calling thread; loadObject decodes and deserializes, so the value comes back with the runtime
 * class it was saved with and the caller casts it. Both go through prefs(), so any Context passed
 * in reaches the same file.
 */
package cn.dalsafen.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's stored values: each key holds one serialized object (String, number, boolean, list),
 * so a value is read back with the type it was saved with. Saving null removes the key.
 */
public class PrefsKeys {
    private static final String PREFS_NAME = "dalsafen_prefs";

    public static final String tokenKey = "token";
    public static final String touristIdKey = "touristId";
    public static final String idKey = "id";
    public static final String phoneKey = "phone";
    public static final String nickNameKey = "nickName";
    public static final String sexKey = "sex";
    public static final String emailKey = "email";
    public static final String birthdayKey = "birthday";
    public static final String headPictureKey = "headPicture";
    public static final String pLevelKey = "pLevel";
    public static final String lastSendCodeTimeKey = "lastSendCodeTime";
    public static final String lastSendCodeTime1Key = "lastSendCodeTime1";
    public static final String lastSendCodeNumKey = "lastSendCodeNum";
    public static final String lastRegisterTimeKey = "lastRegisterTime";
    public static final String lastRegisterNumKey = "lastRegisterNum";
    public static final String lastLoginTimeKey = "lastLoginTime";
    public static final String lastLoginNumKey = "lastLoginNum";
    public static final String versionInfoKey = "versionInfo";
    public static final String titlePosKey = "titlePos";
    public static final String isForceKey = "isForce";
    public static final String newVisionCodeKey = "newVisionCode";
    public static final String isDownLoadingKey = "isDownLoading";
    public static final String downloadIdKey = "downloadId";
    public static final String downloadTimeKey = "downloadTime";
    public static final String isMobileRequestKey = "isMobileRequest";
    public static final String deviceInfoKey = "deviceInfo";
    public static final String msgNumKey = "msgNum";
    public static final String hxCustomerAccountKey = "hxCustomerAccount";

    /**
     * Going through the application context makes an Activity, a Service or the Application all
     * open the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key; null removes the key. The value must be Serializable.
     */
    public static void saveObject(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Null is stored as an absent key rather than as a serialized null, so loadObject returns
        // null for it either way.
        if (value == null) {
            editor.remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A non-Serializable value fails this cast, and a serializable one with a
            // non-serializable field fails while writing; both are rethrown below as
            // IllegalArgumentException.
            out.writeObject((Serializable) value);
            // Closing flushes the stream's buffered block data; reading the bytes before this
            // could give a cut-off object.
            out.close();
            // NO_WRAP here must match the flag used to decode in loadObject; commit's boolean
            // result is ignored.
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot store " + key, e);
        }
    }

    /**
     * The object stored under key, or null when there is none.
     */
    public static Object loadObject(Context context, String key) {
        String data = prefs(context).getString(key, null);
        if (data == null) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A value that no longer decodes or deserializes, for example after its class changed
            // shape, looks the same to callers as a missing key.
            return null;
        }
    }
}
