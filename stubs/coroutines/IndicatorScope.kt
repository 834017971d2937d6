// Stand-in for Compose foundation's ScrollableState under the copied name that the settings' scroll indicator
// restart lambda (settings.Collector) holds it by (also a0.g3_2): whether the content can scroll back (c) or
// forward (d). Nothing scrolls or lays out here.
package coroutines

interface IndicatorScope {
    fun c(): Boolean
    fun d(): Boolean
}
