package app.home

/** A title's meta lookup as it goes (MetaLookupCoroutine's lookupMetaFlow): loading, the meta, or the error. */
typealias MetaDetailsState = app.data.LoadResult<com.sysalin.tv.domain.model.Meta>
