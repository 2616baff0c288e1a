// Stand-in for the Play services task library's Task that a continuation returns: the s2 task.
package tasks

typealias CompletableTask = s2.h_2
