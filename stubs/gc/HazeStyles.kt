// Stand-ins for the blur library's (Haze) state (c_2), style (t_2: background colour, tints, blur radius, noise
// factor, fallback tint) and its defaults (e_2.a: the blur radius) under their shortened names, as
// app.player.ModuleFactory kinds 6 and 8 make them. Nothing blurs here.
package gc

class c_2

class t_2(@JvmField val a: Long, @JvmField val b: List<w_2>, @JvmField val c: Float, @JvmField val d: Float, @JvmField val e: w_2)

object e_2 {
    /** The default blur radius, in dp. */
    @JvmField val a = 20f
}
