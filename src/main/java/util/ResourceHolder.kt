package util

/** Resources held together and closed together when the holder is released. */
class ResourceHolder(capacity: Int) {
    private val resources = ArrayList<AutoCloseable>(capacity)

    fun add(resource: AutoCloseable) {
        synchronized(resources) { resources.add(resource) }
    }

    /** Closes every resource held, the last added first, and holds none afterwards. */
    fun release() {
        val held = synchronized(resources) { resources.toList().also { resources.clear() } }
        held.asReversed().forEach { runCatching { it.close() } }
    }
}
