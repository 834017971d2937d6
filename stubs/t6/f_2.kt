// Stand-in for the image loader's (coil's) strong memory cache under its shortened name: its size
// budget in bytes over the weak cache.
package t6

class f_2(val maxSize: Long, val weakCache: ce.c0_2)
