// Stand-in for the image loader's network fetcher (over OkHttp) under the name that app.di.CacheConfigFactory (kind 1)
// uses: the HTTP client, made on first use, and the disk cache's provider. No image is fetched here.
package app.image

class LazyImageLoader(val callFactory: () -> Any?, val diskCache: () -> Any)
