package app.collections

/** Items kept in rank order; SwitchFunction0 kind 15 clears them. */
class RankedItems : ArrayList<Any?>()
