package layout

/**
 * The content block that a composition-local provider runs: it composes [content] with the
 * composer and changed flags it is handed. [kind] and [marker] only tell the compiled call sites apart.
 */
class ContentWrapperLambda(private val content: Function2<Any?, Any?, Any?>, private val kind: Int, private val marker: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        content.invoke(composer, changed)
        return Unit
    }
}
