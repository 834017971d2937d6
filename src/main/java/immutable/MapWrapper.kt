package immutable

/** A map handed to composables as one stable value. */
class MapWrapper(val map: Map<*, *>)

/** A list handed to composables as one stable value. */
class ListWrapper(val list: List<*>)
