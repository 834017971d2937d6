// Stand-in for the snapshot state observer under its shortened name (a6.c_2): m stops observing for a key, c disposes.
package a6

class c_2 {
    fun m(key: Any?) = Unit

    fun c() = Unit
}
