// Stand-in for Compose's RoundedCornerShape (l0.f_2) under the copied name that app.ui.DialogLambda uses.
package shape

typealias CornerShape = l0.f_2
