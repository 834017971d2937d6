// Stand-ins for kotlinx.serialization's Json, its JsonNames annotation and its naming error under the names that
// app.ui.LambdaDispatcher3 kind 2 gives them.
package jsonformat

class Json2(val configuration: Any?)

/** JsonNames */
interface AlternativeNames

class NameConflictException(message: String, val detail: String) : RuntimeException(message)
