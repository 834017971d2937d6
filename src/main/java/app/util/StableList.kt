package app.util

/** A list that the home screen hands to its composables as one stable value (its rows, a row's items). */
class StableList<T>(@JvmField val items: List<T>)

/** A set handed to home's composables as one stable value (the rows' keys, the shown items' ids). */
class StableSet<T>(@JvmField val set: Set<T>) : Set<T> by set

/** A map handed to home's composables as one stable value (rows by key, row keys by index). */
class StableMap<K, V>(@JvmField val map: Map<K, V>)
