// Stands for the image loader's Transformation: what a request applies to a loaded image, keyed
// for the cache.
package coil3.transform

abstract class Transformation {
    open val cacheKey: String get() = javaClass.name
}
