package common

/** A text field's placeholder (app/ui/UiContentLambda kind 9, 14): the field itself (its text shows there). */
class PlaceholderContent(private val kind: Int, private val state: h1.e3_2<Any?>) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(inner: Any?, composer: Any?, changed: Any?): Any? = x1.Slots.plain(inner, composer as androidx.compose.runtime.Composer?)
}
