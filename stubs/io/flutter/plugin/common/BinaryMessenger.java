// Stand-in for the Flutter engine's BinaryMessenger: carries method calls between the Java and Dart sides.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Routes the Dart side's calls on the channel to the handler; null removes it. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Hands a call from the Java side to the Dart side. */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
