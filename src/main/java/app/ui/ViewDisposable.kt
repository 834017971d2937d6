package app.ui

/**
 * What an effect undoes when it leaves the composition, by kind: 17 removes an observer from its lifecycle owner and
 * 19 puts a window's own callback back, as the first commit's LifecycleObserverDisposer does for those kinds (which
 * app/home3/CatalogRowCallbacks names so). Other kinds hold their target and value for whoever they are handed to.
 */
class ViewDisposable(@JvmField val target: Any?, @JvmField val value: Any?, @JvmField val kind: Int) : h1.c0_2 {
    override fun dispose() {
        if (kind == 17 || kind == 19) LifecycleObserverDisposer(target, value, kind).dispose()
    }
}
