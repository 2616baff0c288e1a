// Stand-in for geolocator's location client: its stored options and the call that starts updates with them.
package location

interface LocationClient {
    val options: Any?

    fun requestUpdates(options: Any?)
}
