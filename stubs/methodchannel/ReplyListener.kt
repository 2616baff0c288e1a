// Stand-in for the Flutter engine's BinaryMessenger.BinaryReply: told the reply to a message sent to the Dart side.
package methodchannel

fun interface ReplyListener {
    fun handleReply(message: Any?)
}
