// Flutter's MethodCall under its other name.
package methodchannel

typealias MethodInvocation = io.flutter.plugin.common.MethodCall
