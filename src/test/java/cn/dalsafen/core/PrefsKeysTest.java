/*
 * Saves a list, a boolean, a long, an int and a string through PrefsKeys and reads each back by
 * key. It also checks that saving null removes a value and that a key never saved reads as null.
 */
package cn.dalsafen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import cn.dalsafen.prefs.PrefsKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stored values come back with the type they were saved with (callers cast them); null clears. */
@RunWith(RobolectricTestRunner.class)
public class PrefsKeysTest {

    @Test
    public void valuesKeepTheirTypeAndNullClears() {
        Context context = RuntimeEnvironment.getApplication();
        // A mutable ArrayList, compared by equals with what comes back.
        List<String> descs = new ArrayList<>(Arrays.asList("v2.1 faster", "fixes"));
        PrefsKeys.saveObject(context, PrefsKeys.versionInfoKey, descs);
        PrefsKeys.saveObject(context, PrefsKeys.isForceKey, true);
        PrefsKeys.saveObject(context, PrefsKeys.downloadIdKey, 42L);
        PrefsKeys.saveObject(context, PrefsKeys.newVisionCodeKey, 7);
        PrefsKeys.saveObject(context, PrefsKeys.tokenKey, "abc");

        // the receiver and the update dialog read these under the plain literals
        assertEquals(descs, PrefsKeys.loadObject(context, "versionInfo"));
        // The literal must name the same entry as isForceKey, and the cast unboxes the stored
        // Boolean.
        assertEquals(true, (boolean) PrefsKeys.loadObject(context, "isForce"));
        // 42L and 7 keep their Long and Integer types, so these casts succeed.
        assertEquals(42L, (long) PrefsKeys.loadObject(context, PrefsKeys.downloadIdKey));
        assertEquals(7, (int) PrefsKeys.loadObject(context, PrefsKeys.newVisionCodeKey));
        assertEquals("abc", PrefsKeys.loadObject(context, PrefsKeys.tokenKey));

        // Saving null clears the token, and phoneKey, which this test never saves, reads as null
        // too.
        PrefsKeys.saveObject(context, PrefsKeys.tokenKey, null);
        assertNull(PrefsKeys.loadObject(context, PrefsKeys.tokenKey));
        assertNull(PrefsKeys.loadObject(context, PrefsKeys.phoneKey));
    }
}
