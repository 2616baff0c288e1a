// Stand-in for androidx.credentials' result callback: the function a credential result is handed to.
package credentials

typealias CredentialResultHandler = (Any?) -> Any?
