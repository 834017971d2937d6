// Stand-in for the collection library's hash map (MutableScatterMap) under its shortened name, as app.player.ModuleFactory
// kind 7 makes one with an initial capacity.
package t

class y_2(initialCapacity: Int) : HashMap<Any?, Any?>(initialCapacity)
