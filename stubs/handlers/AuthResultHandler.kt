// Stand-in for the sign-in library's result handler: told of an error.
package handlers

import auth.AuthError

fun interface AuthResultHandler {
    fun onError(error: AuthError)
}
