// Stand-ins for Compose's AnnotatedString and text ranges under the names app.ui.LambdaDispatcher3 (kinds 15, 16) gives them.
package richtext

typealias AnnotatedString = androidx.compose.ui.text.AnnotatedString

object TextRanges {
    fun isSame(first: Any?, second: Any?): Boolean = first == second
}
