// Stand-in for the sign-in library's reply helper: sends an error to a result handler.
package replies

import auth.AuthError
import handlers.AuthResultHandler

object ReplyDispatcher {
    @JvmStatic
    fun sendError(handler: AuthResultHandler, error: AuthError) {
        handler.onError(error)
    }
}
