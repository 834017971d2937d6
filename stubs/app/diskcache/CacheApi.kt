// Stand-in for the image loader's DiskCache interface, under the name the app's disk cache copy
// (app.diskcache.DiskCache) implements.
package app.diskcache

interface CacheApi
