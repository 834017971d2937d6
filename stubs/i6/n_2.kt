// Stand-in for coil's ImageLoader under its shortened name (i6.n_2): the same loader as coil3.ImageLoader.
package i6

interface n_2 : coil3.ImageLoader
