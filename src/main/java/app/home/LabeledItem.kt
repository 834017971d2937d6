package app.home

import app.home2.HomeSupportKt

/**
 * A home entry (a focus key or item) kept under the label of the row it was picked in; the focus
 * and selection states hold it (app.ui's BooleanStateSetter and StateResetLambda read it back).
 */
data class LabeledItem(val label: String?, @JvmField val target: HomeSupportKt?) {
    /** The entry, under the name that the focus restore reads. */
    val item: HomeSupportKt? get() = target

    /** The label and the entry, under the names that continueWatchingSync reads (as AlignmentOutcome). */
    val focusKey: String? get() = label
    val focus: HomeSupportKt? get() = target
}

/** A home entry known by its name alone. */
class NamedItem(@JvmField val name: String) : HomeSupportKt()
