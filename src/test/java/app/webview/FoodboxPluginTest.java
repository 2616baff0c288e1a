/*
 * Sends calls down FoodboxPlugin's method channel and checks each reply. Flushing cookies clears
 * them before the reply comes back. Device queries answer from Settings, Build and Locale, and an
 * unknown method reports not implemented. VIEW intents that carry a URI are passed to Dart as
 * updateUniversalLink calls, and the latest one is kept for getUniversalLink.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.CookieManager;
import app.StartedApp;
import io.flutter.plugin.common.MethodCall;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;

import static org.junit.Assert.*;

/** FoodboxPlugin's channel as the Dart side uses it, and the links it passes on. */
public class FoodboxPluginTest extends StartedApp {
    /**
     * Shorthand for a call with no arguments where only the reply's value matters.
     */
    private Object ask(String method) {
        return call(plugin(FoodboxPlugin.class), method, null).value;
    }

    @Test
    public void flushCookiesRemovesThemBeforeReplying() {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("https://a.test", "k=v");
        assertTrue(call(plugin(FoodboxPlugin.class), "flushCookies", null).replied);
        assertNull(cookies.getCookie("https://a.test"));
    }

    @Test
    public void answersDeviceQueries() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "id42");
        assertEquals("id42", ask("getDeviceId"));
        assertEquals("Android " + Build.VERSION.RELEASE, ask("getPlatformVersion"));
        assertEquals(Locale.getDefault().getCountry(), ask("getDeviceCountry"));
        Map<?, ?> countries = (Map<?, ?>) ask("getCountryList");
        assertEquals(Locale.getISOCountries().length, countries.size());
        for (String code : Locale.getISOCountries()) {
            assertEquals(new Locale("", code).getDisplayCountry(), countries.get(code));
        }
        assertNull(ask("getUniversalLink"));
        assertTrue(call(plugin(FoodboxPlugin.class), "unknown", null).notImplemented);
    }

    @Test
    public void viewLinksReachDartAndAreKept() {
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.test/1")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.test/2")));
        // A SEND intent and a VIEW intent with no data must both be ignored, so neither reaches
        // Dart nor replaces the kept link.
        controller.newIntent(new Intent(Intent.ACTION_SEND, Uri.parse("https://a.test/3")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        // Joining each call's method with its argument map's toString lets one assertion check the
        // count, the order and the URLs together.
        String sent = "";
        for (MethodCall c : dart.callsOn(plugin(FoodboxPlugin.class))) {
            sent += c.method + c.arguments;
        }
        assertEquals("updateUniversalLink{url=https://a.test/1}updateUniversalLink{url=https://a.test/2}", sent);
        // The second VIEW link replaced the first.
        assertEquals("https://a.test/2", ask("getUniversalLink"));
    }
}
