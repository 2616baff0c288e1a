/*
 * Routes callbacks from task APIs, listeners, a Flutter method channel and Sentry scopes to one
 * target object, with the integer kind choosing the branch. Each overridden method switches on
 * kind and casts target to the type that branch expects, so a kind paired with the wrong target
 * fails with ClassCastException only when the callback fires. Data flows one way: the caller
 * invokes an interface method, the matching branch reads or unwraps the message or task result,
 * and forwards it to the target. Neither field changes after construction. commitContent stands
 * apart: it turns IME input content into a ContentInfo and hands it to the target view.
 */
package app.callback

import android.content.ClipData
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.webkit.WebView
import app.webview.EmbeddedView

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.HiddenActivity

import auth.AuthError
import auth.AuthErrorType

import com.google.android.gms.internal.measurement.E1_2

import content.ContentBuilder
import content.ContentBuilderImpl
import content.ContentViews
import contentinfo.InputContentImpl
import credentials.ActivityResultHandler
import credentials.CredentialResultHandler
import errors.ErrorCodes
import geolocation.LocationCallback
import geolocation.ResultHandler
import geolocation.ValueHandler
import handlers.AuthResultHandler
import inputcontent.InputContentHolder

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.android.replay.capture.BufferCaptureStrategy
import io.sentry.android.replay.capture.SessionCaptureStrategy

import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ScheduledFuture

import keyevent.KeyEventResponse
import location.LocationClient
import messaging.DetailResult
import messaging.ItemResult
import messaging.MessageCodecs
import messaging.PendingReply
import methodchannel.ReplyListener

import org.json.JSONException
import org.json.JSONObject

import replies.ReplyDispatcher
import settings.SettingsResponse
import settings.SettingsStates
import tasks.CompletableTask
import tasks.CompleteListener
import tasks.FailureListener
import tasks.ResultContinuation
import tasks.SuccessListener
import tasks.TaskContinuation
import tasks.TaskHandle
import tokens.TokenSource
import tokens.TokenUpdate
import tokens.TokenValue

/**
 * Both fields are set once and never reassigned, so an instance always takes the same branch in
 * whichever interface method it is called through.
 */
class DispatchCallback(@JvmField val kind: Int, @JvmField val target: Any) :
    TaskContinuation,
    CompleteListener,
    ResultContinuation,
    SuccessListener,
    MethodChannel.MethodCallHandler,
    ReplyListener,
    FailureListener,
    ScopeCallback {
    /**
     * Defaults to false, so a null message or a JSON parse failure completes the response as
     * unhandled. For example, {"handled":true} completes with true, while {} makes getBoolean
     * throw JSONException, which is logged, and the response completes with false.
     */
    override fun handleReply(message: Any?) {
        var handled = false
        if (message != null) {
            try {
                // Only JSONException is caught, so a message that is not a JSONObject throws
                // ClassCastException out of this method.
                handled = (message as JSONObject).getBoolean("handled")
            } catch (e: JSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
            }
        }
        ((this.target as DispatchCallback).target as KeyEventResponse).complete(handled)
    }

    /**
     * Kinds 9, 10 and 17 pass the message straight to a handler, kind 12 passes it with the
     * credential handler, and kinds 13 to 16 share one body. Kind 21 ignores the message's
     * content. Any other kind treats it as a possibly null Location.
     */
    override fun accept(message: Any?) {
        when (this.kind) {
            9 -> (this.target as ResultHandler).invoke(message)
            10 -> (this.target as ValueHandler).invoke(message)
            12 -> CredentialProviderPlayServicesImpl.`$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8`(
                this.target as CredentialResultHandler,
                message
            )

            13 -> {
                // The value read here is discarded before the message is forwarded.
                HiddenActivity.w
                (this.target as ActivityResultHandler).invoke(message)
            }

            14 -> {
                HiddenActivity.w
                (this.target as ActivityResultHandler).invoke(message)
            }

            15 -> {
                HiddenActivity.w
                (this.target as ActivityResultHandler).invoke(message)
            }

            16 -> {
                HiddenActivity.w
                (this.target as ActivityResultHandler).invoke(message)
            }

            17 -> (this.target as ValueHandler).invoke(message)
            21 -> {
                // This cast checks only the type; no field of the settings response is read.
                message as SettingsResponse?
                val client = this.target as LocationClient
                // Updates are requested again with the options already stored on the client, not
                // with anything taken from the message.
                client.requestUpdates(client.options)
            }

            else -> (this.target as LocationCallback).onLocation(message as Location?)
        }
    }

    /**
     * The update is type-checked and then ignored; the returned task is built from the token
     * source alone.
     */
    override fun toResponse(message: Any?): CompletableTask {
        message as TokenUpdate?
        return E1_2.p(
            this.target as TokenSource
        )
    }

    /**
     * A nonzero kind returns the result of the target task. Kind 0 reads a Bundle and checks keys
     * in order: registration_id, then unregistered, then error. For example, {error:"RST"} throws
     * INSTANCE_ID_RESET, {error:"X"} throws IOException("X"), and an empty bundle logs and throws
     * SERVICE_NOT_AVAILABLE.
     */
    override fun readRegistrationId(h: TaskHandle): Any? {
        if (this.kind != 0) {
            return (this.target as CompletableTask).getResult() as TokenValue?
        } else {
            val f = h.getResult(IOException::class.java) as Bundle?
            if (f == null) {
                // A task that produced no bundle is reported the same way as an unrecognized
                // response.
                throw IOException("SERVICE_NOT_AVAILABLE")
            } else {
                var sl = f.getString("registration_id")
                if (sl != null) {
                    return sl
                } else {
                    sl = f.getString("unregistered")
                    if (sl == null) {
                        sl = f.getString("error")
                        if ("RST" == sl) {
                            throw IOException("INSTANCE_ID_RESET")
                        } else if (sl != null) {
                            throw IOException(sl)
                        } else {
                            // The new Throwable is passed only so that the log carries a stack
                            // trace.
                            Log.w("FirebaseMessaging", "Unexpected response: $f", Throwable())
                            throw IOException("SERVICE_NOT_AVAILABLE")
                        }
                    } else {
                        // A value under "unregistered" is returned to the caller exactly as a
                        // registration id would be.
                        return sl
                    }
                }
            }
        }
    }

    override fun onFailure(exception: Exception) {
        when (this.kind) {
            // Kind 23 reports error code 2 to the location callback and drops the exception
            // itself.
            23 -> {
                Log.e("Geolocator", "Error trying to get last the last known GPS location")
                (this.target as LocationCallback).onError(2)
            }

            else -> {
                // Every other kind wraps the exception message, which may be null, in an
                // authorization-failure error for the auth result handler.
                val error = AuthError(AuthErrorType.AUTHORIZE_FAILURE, exception.message, null)
                ReplyDispatcher.sendError(this.target as AuthResultHandler, error)
            }
        }
    }

    /**
     * Kinds 1, 2 and 3 ignore the task's outcome. Kind 20 answers a method channel result with a
     * settings check. Kind 24 and all other kinds answer a PendingReply.
     */
    override fun reply(h: TaskHandle) {

        when (this.kind) {
            1 -> IntentCompleter.complete(this.target as Intent)
            // Completes with null whether the task succeeded or failed.
            2 -> (this.target as PendingResultHolder).completion.setResult(null)
            // Passing false lets an already running task finish; it only prevents a run that has
            // not started.
            3 -> (this.target as ScheduledFuture<*>).cancel(false)
            20 -> {
                // A failed task and a successful task with a null response both report the error
                // built from code 3.
                if (!h.isSuccessful()) {
                    val tag: String = ErrorCodes.toCode(3)
                    val errorCode: String = ErrorCodes.toDescription(3)
                    ((this.target as CompositeCallback).target as MethodChannel.Result).error(tag, errorCode, null)
                    return
                } else {
                    val f: SettingsResponse? = h.getResult() as SettingsResponse?
                    if (f == null) {
                        val tag: String = ErrorCodes.toCode(3)
                        val errorCode: String = ErrorCodes.toDescription(3)
                        ((this.target as CompositeCallback).target as MethodChannel.Result).error(tag, errorCode, null)
                        return
                    } else {
                        val t: SettingsStates? = f.result.states
                        // The result is true when either the primary or the fallback state is
                        // usable. For example, primary false and fallback true gives true, while
                        // null states give false.
                        var z: Boolean = if (t != null && t.primaryUsable) true else false
                        z = if (!(if (t != null && t.fallbackUsable) true else false) && !(z)) false else true
                        ((this.target as CompositeCallback).target as MethodChannel.Result).success(z)
                        return
                    }
                }
            }

            24 -> {
                // The value read here is discarded.
                MessageCodecs.registry
                if (h.isSuccessful()) {
                    val target = this.target as PendingReply

                    // For kind 24, all inner kinds reply the same way: null is inserted at index 0
                    // of the wrapped list, which is then sent.
                    when (target.kind) {
                        0 -> {
                            val wrappedResponse = target.wrapped
                            // add(0, …) mutates the list held by the PendingReply in place,
                            // shifting any existing elements right by one.
                            wrappedResponse.add(0, null)
                            target.reply.send(wrappedResponse)
                        }

                        1 -> {
                            val wrappedResponse = target.wrapped
                            wrappedResponse.add(0, null)
                            target.reply.send(wrappedResponse)
                        }


                        else -> {
                            val wrappedResponse = target.wrapped
                            wrappedResponse.add(0, null)
                            target.reply.send(wrappedResponse)

                        }

                    }
                } else {
                    val target = this.target as PendingReply
                    // On failure, the task's exception is handed to the reply, and nothing is
                    // inserted into the wrapped list.
                    target.fail(h.getException())
                }
            }

            else -> {
                MessageCodecs.registry
                if (h.isSuccessful()) {
                    val target = this.target as PendingReply
                    val responseData: Any? = h.getResult()

                    // The inner kind decides only the cast: 3 expects a detail result, 4 a list,
                    // and anything else an item. A null result passes through and is inserted as
                    // null.
                    when (target.kind) {
                        3 -> {
                            val detail = responseData as DetailResult?
                            val wrappedResponse = target.wrapped
                            wrappedResponse.add(0, detail)
                            target.reply.send(wrappedResponse)
                        }

                        4 -> {
                            val list = responseData as List<*>?
                            val wrappedResponse = target.wrapped
                            wrappedResponse.add(0, list)
                            target.reply.send(wrappedResponse)
                        }


                        else -> {
                            val item = responseData as ItemResult?
                            val wrappedResponse = target.wrapped
                            wrappedResponse.add(0, item)
                            target.reply.send(wrappedResponse)

                        }

                    }
                } else {
                    val target = this.target as PendingReply
                    target.fail(h.getException())
                }
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (this.kind) {
            // Kind 11 accepts payResponse and goBack. Any other method name gets notImplemented.
            11 -> {
                Log.d("TrackMethodCall", call.method)
                val controller = this.target as EmbeddedView
                if (call.method == "payResponse") {
                    // The arguments must be a String holding the script; any other type throws
                    // ClassCastException before success is sent.
                    val getJavascriptToExecute = call.arguments
                    (controller.view as WebView).evaluateJavascript(
                        getJavascriptToExecute as String,
                        null
                    )
                    result.success(null)
                    return
                }


                if (call.method == "goBack") {
                    (controller.view as WebView).goBack()
                    val webView = controller.view as WebView
                    // canGoBack and the URL are read immediately after goBack is called, and both
                    // are sent as a pageUpdate event.
                    val pairs = arrayOf(
                        Pair(
                            "canGoBack",
                            if (webView.canGoBack()) java.lang.Boolean.TRUE else java.lang.Boolean.FALSE
                        ),
                        Pair("url", webView.getUrl())
                    )
                    // A null callback means no reply from the Dart side is awaited.
                    controller.methodChannel.invokeMethod("pageUpdate", mapOf(*pairs), null)
                    result.success(null)
                    return
                }
                result.notImplemented()
            }

            else -> {
                // This branch accepts evalJS, goBack and loadUrl.
                Log.d("WebViewMethodCall", call.method)
                val controller = this.target as EmbeddedView
                val arguments = call.arguments
                if (call.method == "evalJS") {

                    (controller.view as WebView).evaluateJavascript(
                        arguments as String,
                        null
                    )
                    result.success(null)
                    return
                }


                if (call.method == "goBack") {
                    (controller.view as WebView).goBack()
                    val webView = controller.view as WebView
                    val pairs = arrayOf(
                        Pair(
                            "canGoBack",
                            if (webView.canGoBack()) java.lang.Boolean.TRUE else java.lang.Boolean.FALSE
                        ),
                        Pair("url", webView.getUrl())
                    )
                    controller.methodChannel.invokeMethod("pageUpdate", mapOf(*pairs), null)
                    result.success(null)
                    return
                }


                if (call.method == "loadUrl") {
                    // Expects a map with a "url" string and an optional "headers" map. For
                    // example, {"url": u, "headers": {"A":"1","B":2}} loads u with only header A,
                    // because B's value is not a string.
                    val t = arguments as Map<*, *>?
                    val url: String? = if (t != null) {
                        t.get("url") as String?
                    } else {
                        null
                    }
                    val t2: Map<*, *>? = if (t != null) {
                        t.get("headers") as Map<*, *>?
                    } else {
                        null
                    }
                    if (url != null) {
                        // A missing or null headers entry is treated as no headers.
                        val entrySet = t2 ?: emptyMap<Any?, Any?>()
                        val headerList: MutableList<Pair<String, String>> = ArrayList()
                        for (entry in entrySet.entries) {
                            // Only headers whose name and value are both strings are passed on
                            val pair = if (entry.key !is String ||
                                entry.value !is String
                            ) null else Pair<String, String>(
                                entry.key as String,
                                entry.value as String
                            )
                            if (pair != null) {
                                headerList.add(pair)
                            }
                        }
                        (controller.view as WebView).loadUrl(url, headerList.toMap())
                    }
                    // Success is reported even when the URL is missing and nothing was loaded.
                    result.success(null)
                    return
                }

                result.notImplemented()
            }

        }
    }

    /**
     * Kind 27 hands the scope to the gesture listener, kind 28 to the buffer capture strategy, and
     * any other kind to the session capture strategy.
     */
    override fun run(scope: IScope) {
        when (this.kind) {
            27 -> SentryGestureListener.c(
                this.target as SentryGestureListener,
                scope
            )

            28 -> BufferCaptureStrategy.d(
                this.target as BufferCaptureStrategy,
                scope
            )


            else -> SessionCaptureStrategy.d(
                this.target as SessionCaptureStrategy,
                scope
            )
        }
    }

    /**
     * Returns false only if the permission request fails. Otherwise it returns whatever the view's
     * content handling produces.
     */
    fun commitContent(info: InputContentHolder, flags: Int, opts: Bundle?): Boolean {
        var opts = opts
        // The permission request and extra data apply only on API 25 and above, and only when the
        // lowest bit of flags is set.
        if (Build.VERSION.SDK_INT >= 25) {
            val supportFlag: Int = 1
            if ((flags and supportFlag) != 0) {
                try {
                    (info.impl as InputContentImpl).requestPermission()
                } catch (e: Exception) {
                    Log.w(
                        "InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed",
                        e
                    )
                    return false
                }
                val inputContentInfo: Parcelable? = (info.impl as InputContentImpl).unwrap() as Parcelable?
                if (opts == null) {
                    opts = Bundle()
                } else {
                    // The bundle is copied so that adding the extra never changes the caller's
                    // bundle.
                    opts = Bundle(opts)
                }
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
            }
        }
        // The clip holds one item, the content URI, described by the content's own description.
        val cb =
            ClipData(
                (info.impl as InputContentImpl).getDescription(),
                ClipData.Item((info.impl as InputContentImpl).getContentUri())
            )
        val b: ContentBuilder


        // API 31 and above uses CompositeCallback as the builder; older versions fill
        // ContentBuilderImpl fields directly. Both receive the same clip and a source of 2.
        if (Build.VERSION.SDK_INT >= 31) {
            b = CompositeCallback(cb, 2)
        } else {
            val builder = ContentBuilderImpl()
            b = builder
            builder.clip = cb
            builder.source = 2
        }

        b.setLinkUri((info.impl as InputContentImpl).getLinkUri())
        // opts may still be null here when the API level or the flag skipped the copy.
        b.setExtras(opts)
        val payload: ContentInfo = b.build()
        // The content counts as committed only when the call returns null.
        val committed = if (ContentViews.performReceiveContent(this.target as View, payload) == null) {
            true
        } else {
            false
        }
        return committed
    }
}
