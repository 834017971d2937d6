/*
 * Maps its input according to the variant. Variant 0 takes a ServerConnection and returns a copy
 * in which each library whose id matches gets the new selected flag. Every other variant writes
 * the label, role and selected state onto a SemanticsScope and returns Unit.
 */
package app.mediaserver

import semantics.SemanticsScope
import semantics.SemanticsSetters

/**
 * Variant 0 sets the selected flag on the connection's libraries whose id matches [value];
 * the other variants set label, role and flag on a semantics scope.
 */
internal class SemanticsUpdateLambda(
    private val value: String,
    private val flag: Boolean,
    private val variant: Int,
) : (Any?) -> Any? {
    /**
     * Each branch casts the untyped source, so a source of the wrong type fails at the cast before
     * anything is changed.
     */
    override fun invoke(source: Any?): Any? = when (variant) {
        0 -> {
            source as ServerConnection
            val participants = source.libraries.map {
                // Every library with a matching id is updated, not just the first; with no match
                // the list stays equal.
                if (it.id == value) it.copy(selected = flag) else it
            }
            source.copy(libraries = participants)
        }
        1 -> {
            source as SemanticsScope
            SemanticsSetters.setLabel(source, value)
            SemanticsSetters.setRole(source, 4)
            SemanticsSetters.setSelected(source, flag)
            Unit
        }
        2 -> {
            source as SemanticsScope
            SemanticsSetters.setLabel(source, value)
            // Only variant 2 sets role 3; variants 1 and 3 and any other value set role 4.
            SemanticsSetters.setRole(source, 3)
            SemanticsSetters.setSelected(source, flag)
            Unit
        }
        3 -> {
            source as SemanticsScope
            SemanticsSetters.setLabel(source, value)
            SemanticsSetters.setRole(source, 4)
            SemanticsSetters.setSelected(source, flag)
            Unit
        }
        else -> {
            source as SemanticsScope
            SemanticsSetters.setLabel(source, value)
            SemanticsSetters.setRole(source, 4)
            SemanticsSetters.setSelected(source, flag)
            Unit
        }
    }
}
