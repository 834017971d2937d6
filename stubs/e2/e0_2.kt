// Stand-in for Compose's GraphicsContext under its shortened name: a makes a graphics layer, b releases one.
package e2

class e0_2 {
    fun a(): h2.b_2 = h2.b_2()

    fun b(layer: h2.b_2) {}
}
