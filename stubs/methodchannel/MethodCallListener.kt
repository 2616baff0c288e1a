// Flutter's MethodCallHandler under its other name.
package methodchannel

typealias MethodCallListener = io.flutter.plugin.common.MethodChannel.MethodCallHandler
