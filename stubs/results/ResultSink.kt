// Flutter's MethodChannel.Result under its other name.
package results

typealias ResultSink = io.flutter.plugin.common.MethodChannel.Result
