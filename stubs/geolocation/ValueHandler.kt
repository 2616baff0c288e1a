// The function that a success listener hands its value to.
package geolocation

typealias ValueHandler = (Any?) -> Any?
