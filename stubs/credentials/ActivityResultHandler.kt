// Stand-in for androidx.credentials' HiddenActivity result callback: the function a result is handed to.
package credentials

typealias ActivityResultHandler = (Any?) -> Any?
