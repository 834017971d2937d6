// Stand-in for coil's BitmapImage under its shortened name (i6.a_2): an image that a bitmap holds.
package i6

class a_2(@JvmField val a: android.graphics.Bitmap)
