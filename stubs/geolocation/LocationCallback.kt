// Stand-in for geolocator's location result callback: a position, or an error code.
package geolocation

import android.location.Location

interface LocationCallback {
    fun onLocation(location: Location?)

    fun onError(code: Int)
}
