/*
 * Opens the web screen with a url extra and follows one session through the shadow of the platform
 * WebView behind the X5 wrapper. The session covers the first load, an http link loaded in place,
 * a tel: link handed to the system as ACTION_VIEW, and two back presses: the first steps back
 * through history and the second finishes the screen.
 */
package cn.dalsafen.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.WebActivity;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen loads its url, follows web links, hands other schemes on and goes back through history. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Test
    public void loadsFollowsHandsOnAndGoesBack() {
        // The shadow records urls without fetching them, so nothing needs to answer at this
        // address.
        String url = "http://127.0.0.1:1/help.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        WebActivity a = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The cast relies on the wrapper being backed by the system WebView in this environment.
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) a.findViewById(R.id.web)).getView();
        ShadowWebView shadow = shadowOf(page);
        assertEquals(url, shadow.getLastLoadedUrl());
        // The shadow keeps no history of its own, so each loaded page is pushed by hand for going
        // back to see it.
        shadow.pushEntryToHistory(url);

        String link = "http://127.0.0.1:1/faq.html";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, link));
        assertEquals(link, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(link);

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "tel:10086"));
        Intent handed = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handed.getAction());
        assertEquals(Uri.parse("tel:10086"), handed.getData());
        // The last loaded url is still the link, so the tel: url never reached the page.
        assertEquals(link, shadow.getLastLoadedUrl());

        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadow.getGoBackInvocations());
        // With two history entries the first back press goes back in the page and keeps the screen
        // open.
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
