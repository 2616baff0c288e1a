/*
 * Serves the "foodbox_flutter" method channel, registers three WebView platform view factories and
 * tracks deep links. onAttachedToEngine creates the channel and has to run before any link is
 * handled, since handleIntent sends through it. While the plugin is bound to an activity, each
 * VIEW intent with data is stored in universalLink and pushed to Dart. Dart can also read that
 * stored link later, or ask the plugin to clear cookies or report the OS version, country names,
 * device country and device id.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.CookieManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FoodboxPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, PluginRegistry.NewIntentListener, ActivityAware {
    /**
     * Null before the first activity attach and after each detach, and holds the new-intent
     * listener registration.
     */
    public ActivityPluginBinding binding;
    public MethodChannel channel;
    public Context context;
    /**
     * Data URI of the last VIEW intent as text, null until one arrives, and kept when later
     * intents carry no link.
     */
    public String universalLink;

    @Override
    public boolean onNewIntent(Intent intent) {
        handleIntent(intent);
        // Reports the intent as handled after recording any link it carries.
        return true;
    }

    // Remembers the link of a VIEW intent and forwards it to the Flutter side
    public final void handleIntent(Intent intent) {
        Uri url;
        // Non-VIEW intents and VIEW intents without data return early, leaving any earlier
        // universalLink in place.
        if (!Intrinsics.areEqual(intent.getAction(), "android.intent.action.VIEW") || (url = intent.getData()) == null) {
            return;
        }
        this.universalLink = url.toString();
        MethodChannel methodChannel = this.channel;
        // Dart receives a map with one key, "url", holding the stored link.
        methodChannel.invokeMethod("updateUniversalLink", MapsKt.mapOf(new Pair("url", this.universalLink)), null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        this.binding = activityPluginBinding;
        // Registers for later intents first, then processes the launch intent, so a link the app
        // was started with is also recorded and sent.
        activityPluginBinding.addOnNewIntentListener(this);
        Intent intent = activityPluginBinding.getActivity().getIntent();
        handleIntent(intent);
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        this.context = flutterPluginBinding.getApplicationContext();
        BinaryMessenger binaryMessenger = flutterPluginBinding.getBinaryMessenger();
        MethodChannel methodChannel = new MethodChannel(binaryMessenger, "foodbox_flutter");
        this.channel = methodChannel;
        methodChannel.setMethodCallHandler(this);
        // Each factory gets the shared messenger and a distinct number, 0, 1 or 2, one per
        // registered view type name.
        EmbeddedViewFactory embeddedViewFactory = new EmbeddedViewFactory(binaryMessenger, 0);
        flutterPluginBinding.getPlatformViewRegistry().registerViewFactory("foodbox_flutter.WebView", embeddedViewFactory);
        flutterPluginBinding.getPlatformViewRegistry().registerViewFactory("amazingfood.co.il/WebView", new EmbeddedViewFactory(binaryMessenger, 1));
        flutterPluginBinding.getPlatformViewRegistry().registerViewFactory("plugins.flutter.io/pay/google_pay_button", new EmbeddedViewFactory(binaryMessenger, 2));
    }

    @Override
    public void onDetachedFromActivity() {
        ActivityPluginBinding binding = this.binding;
        if (binding != null) {
            binding.removeOnNewIntentListener(this);
        }
        this.binding = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A config-change detach is treated like a full detach, and the listener is added again in
        // onReattachedToActivityForConfigChanges.
        onDetachedFromActivity();
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        MethodChannel methodChannel = this.channel;
        methodChannel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        if (Intrinsics.areEqual(method, "flushCookies")) {
            // The result is answered by ResultCallback only when removeAllCookies finishes, while
            // session cookie removal runs without a callback.
            CookieManager instance = CookieManager.getInstance();
            instance.flush();
            instance.removeAllCookies(new ResultCallback(result, 0));
            instance.removeSessionCookies(null);
            return;
        }
        if (Intrinsics.areEqual(method, "getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
            return;
        }
        if (Intrinsics.areEqual(method, "getCountryList")) {
            // Maps every ISO country code to its name in the default locale
            Map linkedHashMap = new LinkedHashMap();
            // The same default locale supplies both the display language and the tag passed to
            // each new Locale.
            Locale locale = Locale.getDefault();
            Locale currentLocale = Locale.getDefault();
            String languageTag = currentLocale.toLanguageTag();
            String[] isoCountries = Locale.getISOCountries();
            int index = 0;
            while (true) {
                if (!(index < isoCountries.length)) {
                    result.success(linkedHashMap);
                    return;
                }
                int next = index + 1;
                String countryCode = isoCountries[index];
                // Each key is a two-letter code such as "FR" mapped to its name in the default
                // locale, for example "France" under English, and the LinkedHashMap keeps the
                // order getISOCountries returns.
                linkedHashMap.put(countryCode, new Locale(languageTag, countryCode).getDisplayCountry(locale));
                index = next;
            }
        } else if (Intrinsics.areEqual(method, "getDeviceCountry")) {
            String deviceLocal = Locale.getDefault().getCountry();
            result.success(deviceLocal);
            return;
        } else if (Intrinsics.areEqual(method, "getDeviceId")) {
            Context context = this.context;
            // Reads the ANDROID_ID secure setting through the application context.
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            result.success(androidId);
            return;
        } else if (Intrinsics.areEqual(method, "getUniversalLink")) {
            // Null until a VIEW intent with data has been handled.
            String link = this.universalLink;
            if (link != null) {
                result.success(link);
                return;
            } else {
                result.success(null);
                return;
            }
        }
        result.notImplemented();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
        this.binding = activityPluginBinding;
        // Registers for new intents again but, unlike the first attach, does not reprocess the
        // activity's current intent.
        activityPluginBinding.addOnNewIntentListener(this);
    }
}
