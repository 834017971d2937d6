// Stand-in for the QR code library's error-correction block under its shortened name
// (app.qr.QrVersion's table): a count of blocks (a) and the data codewords in each (b).
package androidx.recyclerview.widget

class m0_2(@JvmField val a: Int, @JvmField val b: Int)
