// Stand-in for geolocator's ErrorCodes: the code and description of each error number.
package errors

object ErrorCodes {
    @JvmStatic
    fun toCode(code: Int): String = when (code) {
        2 -> "ERROR_WHILE_ACQUIRING_POSITION"
        3 -> "LOCATION_SERVICES_DISABLED"
        else -> "UNKNOWN_ERROR"
    }

    @JvmStatic
    fun toDescription(code: Int): String = when (code) {
        2 -> "An unexpected error occurred while trying to acquire the device's position."
        3 -> "Location services are disabled. To receive location updates the location services should be enabled."
        else -> "An unknown error occurred."
    }
}
