// Stand-in for the Play services task library's OnCompleteListener, under its other name.
package tasks

fun interface CompleteListener {
    fun reply(h: TaskHandle)
}
