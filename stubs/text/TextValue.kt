// Stand-in for Compose's TextFieldValue (text, selection, composition range) under the name app.ui.LambdaDispatcher3
// kind 15 gives it.
package text

data class TextValue(val text: String, val selection: Any?, val composition: Any?)
