// Flutter's MethodChannel.Result under its other name.
package methodchannel

typealias CallResult = io.flutter.plugin.common.MethodChannel.Result
