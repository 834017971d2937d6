// Stand-in for the image loader's weak-reference memory cache (the one behind its memory cache) under the name that
// app.di.CacheConfigFactory (kind 0) uses; its two constructor values are the compiled form's defaults. No image is
// loaded here, so it holds nothing.
package app.common

@Suppress("UNUSED_PARAMETER")
class CacheOptions(defaults: Int, marker: Byte)
