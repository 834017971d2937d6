// Stand-ins for the starting values of three copied Compose composition locals that
// providers.ProviderFactory (kinds 3 to 5) hands out under these copied names, and the local
// (MetaDetailViewModel.localHolder) that kind 3 reads first: nothing is held until a screen
// provides its own.
package app.player2

object MetaDetailViewModel {
    @JvmField val localHolder = app.state.CompositionLocal { null }
}

object CodecPatterns {
    @JvmField val defaults = Any()
}

class LibraryListData

class CatalogRepository(@Suppress("unused") private val kind: Int)
