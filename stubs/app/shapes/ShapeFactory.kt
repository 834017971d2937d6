// Stand-in for Compose's RoundedCornerShape under another copied name: app.shape.RoundedShapes.
package app.shapes

typealias ShapeFactory = app.shape.RoundedShapes
