// Stand-in for Compose's Saver under its shortened name: save (d) turns a value into a saveable one,
// restore (e) turns it back.
package o

class x_2(@JvmField val d: (Any?) -> Any?, @JvmField val e: (Any) -> Any?)
