// Stand-ins for Compose's SaveableStateRegistry and its canBeSaved check under copied names.
package saver

class StateRegistry

fun interface SaveFilter {
    fun canBeSaved(value: Any?): Boolean
}
