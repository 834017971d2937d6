// Stand-in for the frame action (x8.i_2) that h1.c1 runs; it does nothing here.
package x8

class i_2(@JvmField val kind: Int)
