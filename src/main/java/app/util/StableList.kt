package app.util

/** A list that the home screen hands to its composables as one stable value (its rows, a row's items). */
class StableList<T>(@JvmField val items: List<T>)
