// Stand-in for TV Material's Card in its compiled form, under the name that app.ui2.ContentLambda (kind 1) calls:
// androidx.tv.material3.Card with its content lambda in the compiled (scope, composer, changed) form.
package app.cards

import androidx.compose.runtime.Composer

object CardComposables {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun card(
        onClick: kotlin.jvm.functions.Function0<Any?>, modifier: app.ui.modifier.Modifier, selected: Boolean, onLongClick: Function0<Any?>?, shape: Any?,
        colors: Any?, scale: Any?, border: Any?, content: Any?, composer: Any?, changed: Int, changed1: Int, defaults: Int,
    ) = androidx.tv.material3.Card(onClick = { onClick() }, modifier = modifier, onLongClick = onLongClick?.let { { it() } }) {
        (content as Function3<Any?, Any?, Any?, Any?>)(this, composer as Composer? ?: Composer.current, 0)
    }
}
