/*
 * Provides the Android activity that hosts the Flutter engine.
 */
package app.entry;

import io.flutter.embedding.android.FlutterActivity;

public final class AppActivity extends FlutterActivity {
}
