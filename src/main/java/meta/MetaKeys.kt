package meta

/** Keys of titles in home's detail caches. */
object MetaKeys {
    /** "type:id", e.g. "movie:tt1". */
    fun key(id: String, apiType: String): String = "$apiType:$id"
}
