// Stand-in for Play services' LocationSettingsResponse: the result that holds the settings states.
package settings

class SettingsResponse(@JvmField val result: Result) {
    class Result(@JvmField val states: SettingsStates?)
}
