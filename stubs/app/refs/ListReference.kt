// Stand-in for ksoup's weakly held cache entry under the name that app.markup.LazyProvider (kind 0) uses: the cached
// child element list, which the collector may clear.
package app.refs

class ListReference(value: Any?) {
    val reference = java.lang.ref.WeakReference(value)
}
