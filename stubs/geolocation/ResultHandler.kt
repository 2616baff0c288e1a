// The function that a success listener hands its result to.
package geolocation

typealias ResultHandler = (Any?) -> Any?
