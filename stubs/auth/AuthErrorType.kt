// Stand-in for the sign-in library's error types.
package auth

enum class AuthErrorType {
    AUTHORIZE_FAILURE
}
