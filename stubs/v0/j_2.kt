// Stand-in for the Compose internal (v0.j_2) whose coroutine body ab.x4_2 is; it holds nothing here.
package v0

class j_2
