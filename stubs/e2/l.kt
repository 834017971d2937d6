// Stand-in for a Compose graphics holder (e2.l) whose resource (a) is closed when it is let go.
package e2

class l(@JvmField val a: AutoCloseable)
