// Stand-in for a Compose builder under a copied name, handed to app.stream.ui.MappingFunction's mode 2 block; no member is called.
package options

open class OptionalBuilder
