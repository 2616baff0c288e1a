// Stand-in for the Play services task library's OnSuccessListener.
package tasks

fun interface SuccessListener {
    fun accept(message: Any?)
}
