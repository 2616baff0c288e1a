// Stand-in for a Pigeon host API's pending reply: the wrapped list to answer with, and the reply that sends it.
package messaging

import android.util.Log

class PendingReply(@JvmField val kind: Int, @JvmField val wrapped: ArrayList<Any?>, @JvmField val reply: Reply) {
    fun interface Reply {
        fun send(message: Any?)
    }

    /** Answers with the error as Pigeon wraps it: class name, message and stack trace. */
    fun fail(error: Exception?) {
        reply.send(arrayListOf(error?.javaClass?.simpleName, error?.message, Log.getStackTraceString(error)))
    }
}
