// Stand-in for the Flutter engine's StandardMessageCodec: the codec that a view factory names for its arguments.
package io.flutter.plugin.common;

public final class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    private StandardMessageCodec() {
    }
}
