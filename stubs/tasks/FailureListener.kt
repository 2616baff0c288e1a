// Stand-in for the Play services task library's OnFailureListener, under its other name.
package tasks

fun interface FailureListener {
    fun onFailure(exception: Exception)
}
