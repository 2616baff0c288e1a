// Stand-in for the Flutter engine's key event response: told whether the framework handled the event.
package keyevent

fun interface KeyEventResponse {
    fun complete(handled: Boolean)
}
