// Stand-in for the Play services task library's Continuation: reads a completed task's outcome.
package tasks

fun interface TaskContinuation {
    fun readRegistrationId(h: TaskHandle): Any?
}
