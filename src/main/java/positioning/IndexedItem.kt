package positioning

/** An item with its index in a list (WatchProgressFilter compares it): the standard library's IndexedValue. */
typealias IndexedItem = IndexedValue<*>
