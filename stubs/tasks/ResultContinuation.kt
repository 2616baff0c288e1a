// Stand-in for the Play services task library's SuccessContinuation: turns a result into the next task.
package tasks

fun interface ResultContinuation {
    fun toResponse(message: Any?): CompletableTask
}
