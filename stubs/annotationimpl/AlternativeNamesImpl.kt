// Stand-in for the JsonNames annotation's instance (its names) under the name app.ui.LambdaDispatcher3 kind 2 gives it.
package annotationimpl

class AlternativeNamesImpl(val names: Array<String>) : Annotation, jsonformat.AlternativeNames
