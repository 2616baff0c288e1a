package io.flutter.plugins;

import app.update.AppUpdatePlugin;
import app.webview.FoodboxPlugin;

import io.flutter.embedding.engine.FlutterEngine;

import notifications.NotificationPlugin;

/**
 * Adds the app's plugins to the engine; FlutterActivity finds this class by name when it starts.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new FoodboxPlugin());
        flutterEngine.getPlugins().add(new AppUpdatePlugin());
        flutterEngine.getPlugins().add(new NotificationPlugin());
    }
}
