package util

/** A title's key in home's library and watched maps: "type:id", e.g. "movie:tt1". */
fun libraryItemKey(id: String, type: String): String = "$type:$id"
