// Stand-in for Compose's input modifier node under a copied name (app.stream.ui.MappingFunction's mode 3 hands its event on).
package gesture

open class GestureNodeBase
