// Stand-in for the Flutter engine's PlatformViewFactory: makes the views of one view type.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

public abstract class PlatformViewFactory {
    /** The codec is the one the Dart side encodes creation arguments with; here they pass as objects. */
    public PlatformViewFactory(StandardMessageCodec createArgsCodec) {
    }

    public abstract PlatformView create(int viewId, Context context, Object args);
}
