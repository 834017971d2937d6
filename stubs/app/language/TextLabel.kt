// Stand-in for Compose's AnnotatedString under a copied name: its text.
package app.language

class TextLabel(@JvmField val text: String)
