// Stand-in for the image loader's disk cache entry editor, under the name app.diskcache.CacheEntry
// holds while an entry is written (null when none is open).
package app.state

class x0_2
