package app.data

/**
 * The state of one load from an addon: still running, done with its data, or failed with a
 * message and, for some failures, a code that callers test (-9998: every addon lacked it).
 */
sealed class LoadResult<out T>

data object MetaLoading : LoadResult<Nothing>()

data class MetaLoaded<out T>(val data: T) : LoadResult<T>()

data class MetaError(val message: String, val code: Int? = null) : LoadResult<Nothing>()
