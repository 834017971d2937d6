// Stand-in for Compose foundation's ScrollScope under its obfuscated name: scrollBy(pixels) (a),
// which answers how far it scrolled. Nothing scrolls here.
package a0

interface o2_2 {
    fun a(pixels: Float): Float
}
