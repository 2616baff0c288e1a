// Stand-in for the sign-in library's error: its type, message and details.
package auth

class AuthError(@JvmField val type: AuthErrorType, @JvmField val message: String?, @JvmField val details: Any?)
