@file:JvmName("PanelFocusKt")

package app.panel

import app.state.IntState

/** Moves a panel's focus to the item at [index] (ActionRunner kind 1: back to the first item after the panel). */
fun updateFocusedIndex(index: Int, currentFocusedIndex: IntState) {
    currentFocusedIndex.intValue = index
}
