/*
 * Builds a Flutter platform view in one of three modes chosen by an integer: two WebView modes and
 * a Google Pay button. Each constructor creates a MethodChannel named with the view id, builds the
 * view and stores the mode in viewType, which getView and dispose later read to cast or destroy
 * the view. The WebView modes enable JavaScript and DOM storage, attach navigation and chrome
 * clients, and load the url from the creation arguments with its string headers. Mode 1 also
 * filters navigation by schemes and hosts and injects JavaScript channels through addChannels. The
 * pay mode merges default options with the requested ones, then creates the button through a
 * dynamically loaded module and adds it as a child.
 */
package app.webview

import app.bridge.ChannelProxy
import app.bridge.SchemeWebViewClient
import app.callback.DispatchCallback
import app.listener.ClickCallback
import app.update.ResultMapper

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.LinearLayout

import com.google.android.gms.wallet.button.ButtonOptions

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

import org.json.JSONArray
import org.json.JSONObject

class EmbeddedView: PlatformView {

     /**
      * Holds a WebView in modes 0 and 1 and the pay button container otherwise, so callers cast it
      * according to viewType.
      */
     val view: ViewGroup
     /**
      * The WebView constructor stores whatever type it is given, while the pay constructor always
      * stores 2.
      */
     val viewType: Int
     /**
      * Exposed as a plain field so Java code can reach the channel without a getter, and its
      * handler is cleared in dispose.
      */
     @JvmField val methodChannel: MethodChannel

    // Webview handler constructor
    @SuppressLint("SetJavaScriptEnabled")
    constructor(context: Context, viewId: Int, args: Map<String,Any?>?, messenger: BinaryMessenger, type: Int) {

        this.viewType = type

        when {

            // Every type other than 1 takes this branch, so the factory's type 0 lands here.
            type != 1 -> {

                methodChannel = MethodChannel(messenger, "foodbox_webview.$viewId")

                view = WebView(context).apply {

                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )

                    // The cookie setting belongs to the process-wide CookieManager, so it applies
                    // to all of the app's WebViews and not only this one.
                    CookieManager.getInstance().setAcceptCookie(true)

                    settings.setJavaScriptEnabled(true)
                    settings.domStorageEnabled = true

                    settings.userAgentString = settings.userAgentString + " Sample.App.Lib/1.0.0 (Android)"

                    webViewClient = WebNavigationClient(context, this@EmbeddedView, this)

                    methodChannel.setMethodCallHandler(DispatchCallback(11, this@EmbeddedView))

                    // This runs after the library tag is appended, so a supplied agent replaces
                    // the whole string, tag included, and a value that is not a String throws
                    // ClassCastException.
                    args?.get("userAgent")?.let {
                        settings.userAgentString = it as String
                    }

                    // Add custom chrome handler
                    webChromeClient = WebViewChromeClient(0, this@EmbeddedView)

                    // Add custom bindings for js environment
                    addJavascriptInterface(HomeBridge(this@EmbeddedView), "BackAction")
                    addJavascriptInterface(DeleteBridge(this@EmbeddedView), "DeleteAction")
                    addJavascriptInterface(BitBridge(this@EmbeddedView), "BitAction")
                    addJavascriptInterface(ReportBridge(this@EmbeddedView), "amazingApi")
                    addJavascriptInterface(PayRequestBridge(this@EmbeddedView), "PayAction")

                    // Load the target url
                    val url: String? = args?.get("url") as String?
                    val headers: Map<*, *> = (args?.get("headers") as Map<*, *>?) ?: mapOf<Any?, Any?>()
                    // Without a url nothing is loaded and the view stays blank, and headers are
                    // used only together with a url.
                    if (url != null) {
                        // Only entries whose key and value are both strings are sent; for example,
                        // {Accept: text/html, retry: 3} sends just Accept.
                        loadUrl(url, headers.entries.mapNotNull { (k, v) ->
                            (k as? String)?.let { key -> (v as? String)?.let { nonNullV -> key to nonNullV } }
                        }.toMap())
                    }
                }

            }
            else -> {

                methodChannel = MethodChannel(messenger, "amazingfood.co.il/WebView.$viewId")

                view = WebView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )

                    CookieManager.getInstance().setAcceptCookie(true)

                    settings.setJavaScriptEnabled(true)
                    settings.domStorageEnabled = true

                    settings.userAgentString = settings.userAgentString + "  Sample.App.Lib/1.0.2 (Android)"

                    // Get allowed schemas and hosts
                    val defaultSchemas = listOf("tel", "mailto", "sms", "whatsapp", "maps", "geo")
                    // Caller-supplied schemes are appended to the six defaults, so a list holding
                    // intent yields seven entries; duplicates are kept, and when no list is given
                    // only the defaults are used.
                    val schemas = (args?.get("schemas") as List<String>?)?.let { defaultSchemas + it } ?: defaultSchemas
                    // This is null when no hosts are given, and the client receives it unchanged.
                    val hosts = args?.get("hosts") as List<String>?

                    // Add custom interceptor
                    webViewClient = SchemeWebViewClient(context, schemas, hosts, this@EmbeddedView, args, this)
                }

                // Add custom channels if exists
                addChannels(args, false)

                methodChannel.setMethodCallHandler(DispatchCallback(18, this))

                // The user agent parameter is read but not applied in this mode
                val userAgent = args?.get("userAgent") as String?

                (view as WebView).apply {

                    // Add custom chrome handler
                    webChromeClient = WebViewChromeClient(1, this@EmbeddedView)

                    // Load the target url
                    val url: String? = args?.get("url") as String?
                    val headers: Map<*, *> = (args?.get("headers") as Map<*, *>?) ?: mapOf<Any?, Any?>()
                    if (url != null) {
                        // Headers are filtered the same way as in the other WebView mode, keeping
                        // only string-to-string entries.
                        loadUrl(url, headers.entries.mapNotNull { (k, v) ->
                            (k as? String)?.let { key -> (v as? String)?.let { nonNullV -> key to nonNullV } }
                        }.toMap())
                    }
                }
            }
        }
    }

    // GooglePay handler constructor
    constructor(context: Context, messenger: BinaryMessenger, viewId: Int, params: Map<String, Any?>) {
        // Marks the pay mode, so getView casts the view to the button container and dispose skips
        // destroy.
        this.viewType = 2

        methodChannel = MethodChannel(messenger, "plugins.flutter.io/pay/google_pay_button/$viewId")

        view = u2.a_2(context, null, 0)

        // No attribute set is passed, so only defaults coming from the theme are read.
        val styledAttributes =
            context.obtainStyledAttributes(null, t2.m_2.a)
        // The default height is 100 dp converted with the system display metrics; for example, it
        // becomes 275 px at density 2.75.
        val defaultHeight =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 100f, Resources.getSystem().displayMetrics
            )
                .toInt()
        // Index 0 falls back to 1 and index 1 falls back to the computed default height when the
        // theme supplies nothing.
        val theme = styledAttributes.getInt(0, 1)
        val height =
            styledAttributes.getDimensionPixelSize(1, defaultHeight)

        val buttonOptions: ButtonOptions = ButtonOptions.a().v as ButtonOptions
        buttonOptions.v = theme
        buttonOptions.w = height

        // The flag is set only when the theme supplies index 1 explicitly.
        if (styledAttributes.hasValue(1)) {
            buttonOptions.y = true
        }
        // The array is recycled once its values are copied out and must not be read afterwards.
        styledAttributes.recycle()
        buttonOptions.u = 1
        if ((view as u2.a_2).isInEditMode()) {
            (view as u2.a_2).a(buttonOptions)
        }

        view.apply {

            // A missing theme or type throws on the !! operator; "light" maps to 2, and anything
            // else, including "dark", maps to 1.
            val theme = when(params["theme"]!! as String) {
                "light" -> 2
                "dark" -> 1
                else -> 1
            }

            // Unknown type names fall back to 1, the same value as "buy".
            val type = when(params["type"]!! as String) {
                "buy" -> 1
                "book" -> 2
                "checkout" -> 3
                "donate" -> 4
                "order" -> 5
                "pay" -> 6
                "subscribe" -> 7
                "plain" -> 8
                else -> 1
            }

            // The logical corner radius is scaled to pixels and truncated, so 4 at density 2.75
            // gives 11, and a value that is not an Int throws.
            val radius = (params["cornerRadius"]!! as Int * context.resources.displayMetrics.density).toInt()

            // Only the allowedPaymentMethods array of the JSON configuration is kept, serialized
            // back to a string, and a missing key makes get throw JSONException.
            val paymentConfig = params["paymentConfiguration"] as String
            val allowedPaymentMethods = JSONObject(paymentConfig)
                .get("allowedPaymentMethods") as JSONArray

            val requestedOptions = ButtonOptions.a().v as ButtonOptions
            requestedOptions.v = theme
            requestedOptions.u = type
            requestedOptions.w = radius
            requestedOptions.y = true
            requestedOptions.x = allowedPaymentMethods.toString()

            // Apply the requested options over the defaults
            if (requestedOptions.u != 0) {
                buttonOptions.u = requestedOptions.u
            }
            if (requestedOptions.v != 0) {
                buttonOptions.v = requestedOptions.v
            }
            if (requestedOptions.y) {
                buttonOptions.w = requestedOptions.w
                buttonOptions.y = true
            }
            if (requestedOptions.x != null) {
                buttonOptions.x = requestedOptions.x
            }
            // In edit mode the options-only call is used directly and no button is loaded.
            if (!view.isInEditMode) {
                (view as u2.a_2).removeAllViews()
                // Only a status of 0 goes on to create the button, and any other status takes the
                // fallback branch below.
                val status = H1.e.d.b(view.context, 232100000)
                if (status == 0) {
                    if (TextUtils.isEmpty(buttonOptions.x)) {
                        Log.e("PayButton", "Failed to create buttonView: allowedPaymentMethods cannot be empty.")
                    } else {
                        var buttonView: View? = null

                        val buttonContext = view.context
                        K1.A_2.h(buttonContext)
                        // A failure to load the dynamite module is not recoverable
                        val dynamiteModule: T1.e = try {
                            // A load failure is rethrown as IllegalStateException, so constructing
                            // the view fails instead of only logging.
                            T1.e.c(buttonContext, T1.e.b, "com.google.android.gms.wallet_dynamite")
                        } catch (exception: T1.b_2) {
                            throw IllegalStateException(exception)
                        }

                        try {
                            // A null binder leaves the creator null and ends in the log message
                            // below.
                            val binder: IBinder? = dynamiteModule.b("com.google.android.gms.wallet.dynamite.PayButtonCreatorChimeraImpl")
                            val buttonCreator: u2.c_2? = if (binder == null) {
                                null
                            } else {
                                // An implementation living in the same process is used directly,
                                // and otherwise the binder is wrapped in a proxy with the
                                // interface name.
                                val localInterface: IInterface? = binder.queryLocalInterface("com.google.android.gms.wallet.button.IPayButtonCreator")
                                if (localInterface is u2.c_2) {
                                    localInterface
                                } else {
                                    u2.c_2(binder, "com.google.android.gms.wallet.button.IPayButtonCreator", 5)
                                }
                            }
                            if(buttonCreator != null) {
                                // Both the module's context and the view's context are wrapped and
                                // passed along with the merged options, and the returned object is
                                // unwrapped into a View.
                                val contexts = arrayOf<Context>(dynamiteModule.a, buttonContext)
                                buttonView = S1.b_2.U(buttonCreator.T(S1.b_2(contexts), buttonOptions)) as View?
                            } else {
                                Log.e("PayButtonProxy", "Failed to get the actual PayButtonCreatorChimeraImpl.")
                            }
                        } catch (exception: RemoteException) {
                            Log.e("PayButtonProxy", "Failed to create PayButton using dynamite package", exception)
                        } catch (exception: T1.b_2) {
                            Log.e("PayButtonProxy", "Failed to create PayButton using dynamite package", exception)
                        }

                        // Save reference and add to the view as a child
                        (view as u2.a_2).v = buttonView
                        // With no view created, the container holds only the stored null and gets
                        // no child.
                        if (buttonView === null) {
                            Log.e("PayButton", "Failed to create buttonView")
                        } else {
                            (view as u2.a_2).addView(buttonView)
                            (view as u2.a_2).v.setOnClickListener(this as View.OnClickListener)
                        }
                    }
                } else {
                    (view as u2.a_2).a(buttonOptions)
                    // When the status is not 0, the options-only call is used as a fallback.
                    Log.e("PayButton", "Failed to create latest buttonView: Google Play Services version is outdated.")
                }
            } else {
                (view as u2.a_2).a(buttonOptions)
            }
            (view as u2.a_2).setOnClickListener(ClickCallback(4, this@EmbeddedView))
        }
    }

    private fun initPending() {
    }

    /**
     * Modes 0 and 1 return the WebView, and every other mode casts to the button container, so the
     * pay constructor's view must be of that type.
     */
    override fun getView(): View {
        return when(viewType) {
            0 -> view as WebView
            1 -> view as WebView
            else -> view as u2.a_2
        }
    }

    /**
     * The handler is cleared first so that no Flutter call is dispatched to a destroyed view, and
     * the pay button is only detached from the channel, not destroyed.
     */
    override fun dispose() {
        methodChannel.setMethodCallHandler(null)
        when(viewType) {
            0 -> (view as WebView).destroy()
            1 -> (view as WebView).destroy()
        }
    }

    /**
     * Expects "channels" to map each name to a list of strings; a missing key does nothing, and a
     * view that is not a WebView throws on the cast.
     */
    fun addChannels(args: Map<String,Any?>?, prevent: Boolean) {
        val channels: MutableMap<String, Any>? = args?.get("channels") as MutableMap<String, Any>?
        if(channels != null){
            for(name: String in channels.keys) {
                val webView = view as WebView
                // When prevent is true, the <name>_proxy interface is not added and only the
                // window object is evaluated again.
                if (!prevent) {
                    webView.addJavascriptInterface(ChannelProxy(this, name), "${name}_proxy")
                }
                val channel = channels[name] as List<String>?
                if (channel != null) {
                    // Defines window.<name> as an object literal whose members come from mapping
                    // each string with ResultMapper and joining the results with commas; for
                    // example, cart with [add, remove] gives window.cart = { m(add),m(remove) },
                    // where m is that mapping.
                    webView.evaluateJavascript("window.$name = { ${channel.joinToString(separator = ",", transform = ResultMapper(1, name) as (String) -> CharSequence)} }", null)
                }
            }
        }
    }

}
