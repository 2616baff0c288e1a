// Stand-in for the Flutter engine: its messenger (the Dart side), the platform view registry and the plugins.
package io.flutter.embedding.engine;

import android.content.Context;
import android.view.ViewGroup;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

public final class FlutterEngine {
    private final DartExecutor dartExecutor;
    private final PluginRegistry plugins;

    /** Platform views that the Dart side creates are shown in platformViewHost. */
    public FlutterEngine(Context context, ViewGroup platformViewHost) {
        PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
        dartExecutor = new DartExecutor(platformViewRegistry, platformViewHost);
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(
                context.getApplicationContext(), dartExecutor, platformViewRegistry));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public void destroy() {
        plugins.removeAll();
        dartExecutor.disposeViews();
    }
}
