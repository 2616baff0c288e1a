// Stand-in for Play services' LocationSettingsStates: whether each kind of location is usable.
package settings

class SettingsStates(@JvmField val primaryUsable: Boolean, @JvmField val fallbackUsable: Boolean)
