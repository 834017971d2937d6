// Stand-ins for Compose's State and MutableState under the copied names home's continue-watching
// cache writer takes them by (one value each, of any type).
package app.state

typealias StateHolder = State<Any?>

typealias ValueHolder = MutableState<Any?>
