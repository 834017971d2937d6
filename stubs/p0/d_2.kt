// Stand-in for a text context menu item of Compose's foundation under its shortened name (app.home.SwitchingFunction2
// kind 27 reads its label, b).
package p0

class d_2(@JvmField val b: String)
