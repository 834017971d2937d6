// Stand-in for the image loader's (coil's) memory cache under its shortened name, over its strong
// and weak caches; no image is fetched, so none is found.
package t6

class c_2(val strongCache: f_2, val weakCache: ce.c0_2) : coil3.memory.MemoryCache {
    override fun get(key: coil3.memory.MemoryCache.Key): Any? = null
}
