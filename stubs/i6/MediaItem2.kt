// Stand-in for coil's ImageLoader under a second shortened name (i6.MediaItem2), as
// app.home.WatchStateCollector names the loader that it hands on: the same loader as i6.n_2.
package i6

interface MediaItem2 : n_2
