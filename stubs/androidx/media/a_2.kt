// Stand-in for a layout-library lambda under a shortened name: kind 13 is a spaced arrangement's
// alignment (ActionRowSection's text column), kept only as the arrangement's value. No layout here.
package androidx.media

class a_2(@JvmField val kind: Int)
