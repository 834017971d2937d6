// Stand-ins for two objects of activity-compose under shortened names (their instances a) that
// app.coroutines.DefaultProvider kinds 7 and 8 touch before giving null (no launcher registry, no back dispatcher owner).
package d

object n_2 {
    @JvmField val a: n_2 = this
}

object o_2 {
    @JvmField val a: o_2 = this
}
