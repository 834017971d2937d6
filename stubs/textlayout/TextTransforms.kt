// Stand-ins for a text's transform callbacks and the scope they edit, under the names app.ui.LambdaDispatcher3 kind 16
// gives them.
package textlayout

import richtext.AnnotatedString

class TextTransformState(var text: AnnotatedString?, val callbacks: List<Any?>)

class TextTransformScope(var text: AnnotatedString?)
