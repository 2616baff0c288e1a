// Stand-in for the Play services task library's Task, under its other name: the s2 task.
package tasks

typealias TaskHandle = s2.h_2
