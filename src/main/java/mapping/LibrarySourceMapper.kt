package mapping

/** The poster layouts a source starts from (app.ui.LambdaDispatcher3 kind 20): its own, with [overrides] over them. */
object LibrarySourceMapper {
    fun resolve(layouts: Map<String, String>, overrides: Map<String, String>): Map<String, String> = layouts + overrides
}
