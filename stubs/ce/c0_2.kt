// Stand-in for the image loader's (coil's) weak memory cache under its shortened name, built as the
// app builds it; no image is fetched, so nothing is kept.
package ce

class c0_2(val initialCapacity: Int, val flags: Byte)
