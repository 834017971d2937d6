// Stand-in for Compose's semantics: the properties a block sets are kept on the modifier; no
// accessibility tree is built.
package androidx.compose.ui.semantics

import androidx.compose.ui.Modifier
import x1.Plain

/** SemanticsPropertyReceiver: the properties set in a semantics block. */
class SemanticsPropertyReceiver {
    val values = LinkedHashMap<String, Any?>()

    /** The configuration's property map, as compiled code reads it (c), and its contains (b). */
    val c: SemanticsPropertyReceiver get() = this

    fun b(key: SemanticsPropertyKey<*>): Boolean = values.containsKey(key.name)

    operator fun <T> set(key: SemanticsPropertyKey<T>, value: T) {
        values[key.name] = value
    }

    /** set, under its shortened name */
    fun <T> a(key: SemanticsPropertyKey<T>, value: T) = set(key, value)

    /** get, as a semantics configuration's (SemanticsConfiguration) under its shortened name; an unset key throws */
    @Suppress("UNCHECKED_CAST")
    fun <T> d(key: SemanticsPropertyKey<T>): T =
        if (key.name in values) values[key.name] as T else throw IllegalStateException("Key not present: ${key.name}")
}

/** SemanticsPropertyKey: a semantics property's name. */
class SemanticsPropertyKey<T>(val name: String)

var SemanticsPropertyReceiver.contentDescription: String
    get() = values["contentDescription"] as? String ?: ""
    set(value) {
        values["contentDescription"] = value
    }

var SemanticsPropertyReceiver.selected: Boolean
    get() = values["selected"] == true
    set(value) {
        values["selected"] = value
    }

var SemanticsPropertyReceiver.role: Role
    get() = values["role"] as Role
    set(value) {
        values["role"] = value
    }

@JvmInline
value class Role(val value: Int) {
    companion object {
        val Button = Role(0)
        val Tab = Role(4)
    }
}

fun Modifier.semantics(mergeDescendants: Boolean = false, properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    d(Plain("semantics", SemanticsPropertyReceiver().apply(properties).values))

fun Modifier.clearAndSetSemantics(properties: SemanticsPropertyReceiver.() -> Unit): Modifier = semantics(false, properties)
