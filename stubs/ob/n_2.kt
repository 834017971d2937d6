// Stand-in for a paged list's loaded page under its shortened name (ob.n_2), as ContentScreenLambda reads it: c, its items.
package ob

class n_2(@JvmField val c: List<Any?>)
