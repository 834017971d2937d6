// Stand-in for the image loader's (coil's) disk cache under its shortened name: its size budget,
// folder and file system; no image is fetched, so nothing is written.
package m6

class h_2(val maxSize: Long, val directory: okio.Path, val fileSystem: okio.FileSystem, val cleanupContext: kotlin.coroutines.CoroutineContext)
