// Runs the content lambdas that composables are handed, in either form: a compiled-form slot takes
// (scope, composer, changed) or (composer, changed), a source-form one (scope) or nothing. Clickable
// composables hand their click handler to the composer labelled with the texts their content showed,
// and a long click labelled with those texts and " (long press)".
package x1

import androidx.compose.runtime.Composer

object Slots {
    /** Runs a slot that has a scope. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun scoped(content: Any?, scope: Any?, composer: Composer?) {
        val current = composer ?: Composer.current
        when (content) {
            null -> {}
            is Function3<*, *, *, *> -> (content as Function3<Any?, Any?, Any?, Any?>)(scope, current, 0)
            is Function1<*, *> -> (content as Function1<Any?, Any?>)(scope)
            else -> plain(content, current)
        }
    }

    /** Runs a slot without a scope. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun plain(content: Any?, composer: Composer?) {
        val current = composer ?: Composer.current
        when (content) {
            null -> {}
            is Function2<*, *, *> -> (content as Function2<Any?, Any?, Any?>)(current, 0)
            is Function0<*> -> content()
            is Function3<*, *, *, *> -> (content as Function3<Any?, Any?, Any?, Any?>)(null, current, 0)
        }
    }

    /** A clickable node: hands its modifier, then runs content, then hands onClick labelled with the content's texts. */
    @JvmStatic
    @JvmOverloads
    fun clickable(composer: Composer?, modifier: app.ui.modifier.Modifier?, onClick: Any?, enabled: Boolean, onLongClick: Any? = null, content: () -> Unit) {
        val current = composer ?: Composer.current
        if (modifier != null) a_2.c(current, modifier)
        val before = current.texts.size
        content()
        val label = current.texts.subList(before, current.texts.size).joinToString(" ").ifEmpty { null }
        if (onClick != null && enabled) current.handle(label, onClick)
        if (onLongClick != null && enabled) current.handle("$label (long press)", onLongClick)
    }
}
