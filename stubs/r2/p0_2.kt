// Stand-in for Compose's suspending pointer-input node under its shortened name (r2.p0_2): its handler (y) runs with
// the node as its receiver once pointer input starts (app.ui.MultiTaskLambda kind 26). No pointer input is sent here.
package r2

open class p0_2(val y: suspend p0_2.() -> Unit)
