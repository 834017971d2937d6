// Stand-in for the QR code library's error-correction block set under the copied name
// (app.qr.QrVersion's table): the error-correction codewords per block and the blocks.
package app.cache

class CacheOptions(@JvmField val ecCodewordsPerBlock: Int, @JvmField val blocks: Array<androidx.recyclerview.widget.m0_2>)
