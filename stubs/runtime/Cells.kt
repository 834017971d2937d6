// Stand-ins for Compose's State, MutableState and MutableIntState under the copied names that app.ui.LambdaDispatcher2
// uses, joined to the one state stand-in (h1.e3_2, h1.k1_2, h1.r1_2).
package runtime

typealias ValueCell<T> = h1.e3_2<T>

typealias MutableCell<T> = h1.k1_2<T>

typealias IntCell = h1.r1_2
