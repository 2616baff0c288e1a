// Stand-in for the Flutter engine's messenger, playing the Dart side: it calls methods on the Java side's
// channels and reads their replies, records the calls that the Java side makes, and creates platform views.
package io.flutter.embedding.engine.dart;

import android.view.ViewGroup;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> received = new HashMap<>();
    private final List<PlatformView> views = new ArrayList<>();
    private final PlatformViewRegistry platformViewRegistry;
    private final ViewGroup platformViewHost;

    public DartExecutor(PlatformViewRegistry platformViewRegistry, ViewGroup platformViewHost) {
        this.platformViewRegistry = platformViewRegistry;
        this.platformViewHost = platformViewHost;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** The Dart side listens to no channel of its own, so a call that wants a reply is not implemented. */
    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        received.computeIfAbsent(channel, name -> new ArrayList<>()).add(call);
        if (result != null) {
            result.notImplemented();
        }
    }

    /**
     * Calls the method on a channel, given as the MethodChannel or as the handler set on it. The reply
     * fills in when the Java side answers; a channel without a handler answers not implemented, and a
     * handler that throws answers error "error" with the exception's message, as the engine does.
     */
    public Reply invokeMethod(Object channelOrHandler, String method, Object arguments) {
        Reply reply = new Reply();
        String channel = channelName(channelOrHandler);
        MethodChannel.MethodCallHandler handler = channel == null ? null : handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            try {
                handler.onMethodCall(new MethodCall(method, arguments), reply);
            } catch (RuntimeException e) {
                reply.error("error", e.getMessage(), null);
            }
        }
        return reply;
    }

    /** The calls that the Java side made on a channel, given as the MethodChannel or the handler set on it. */
    public List<MethodCall> callsOn(Object channelOrHandler) {
        List<MethodCall> calls = received.get(channelName(channelOrHandler));
        return calls == null ? new ArrayList<>() : calls;
    }

    /** Creates a view of a registered view type and shows it; null when the type has no factory. */
    public PlatformView createView(String viewType, int viewId, Object creationArguments) {
        PlatformViewFactory factory = platformViewRegistry.getFactory(viewType);
        if (factory == null) {
            return null;
        }
        PlatformView view = factory.create(viewId, platformViewHost.getContext(), creationArguments);
        views.add(view);
        platformViewHost.addView(view.getView());
        return view;
    }

    public void disposeViews() {
        for (PlatformView view : views) {
            platformViewHost.removeView(view.getView());
            view.dispose();
        }
        views.clear();
    }

    private String channelName(Object channelOrHandler) {
        if (channelOrHandler instanceof MethodChannel) {
            return ((MethodChannel) channelOrHandler).getName();
        }
        for (Map.Entry<String, MethodChannel.MethodCallHandler> entry : handlers.entrySet()) {
            if (entry.getValue() == channelOrHandler) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** What the Java side answered: a value, an error, or not implemented. */
    public static final class Reply implements MethodChannel.Result {
        public boolean replied;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;
        public boolean notImplemented;

        @Override
        public void success(Object result) {
            replied = true;
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            replied = true;
            errorCode = code;
            errorMessage = message;
            errorDetails = details;
        }

        @Override
        public void notImplemented() {
            replied = true;
            notImplemented = true;
        }

        @Override
        public String toString() {
            if (notImplemented) {
                return "not implemented";
            }
            return errorCode != null ? "error " + errorCode + ": " + errorMessage : String.valueOf(value);
        }
    }
}
