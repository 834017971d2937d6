// Stand-in for a Compose UI node type under its shortened name (x2.k2_2): the app only casts to it.
package x2

class k2_2
