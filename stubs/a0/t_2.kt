// Stand-in for Compose foundation's continuation of a bring-into-view request (j0.f_2.D); nothing scrolls, so nothing resumes it.
package a0

open class t_2
