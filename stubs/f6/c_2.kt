// Stand-in for a library type under its shortened name (f6.c_2): the app only casts to it.
package f6

class c_2
