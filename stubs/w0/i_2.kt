// Stand-in for a Compose value under its shortened name: two alternatives (a, b) and the flag (c)
// that picks b (app.coroutines.ValueCallback kind 4 keeps the picked one in its state).
package w0

class i_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Boolean)
