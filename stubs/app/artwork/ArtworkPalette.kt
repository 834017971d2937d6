// The image loader's request (coil3.request.ImageRequest) under the name that the continue-watching
// card, its lightweight content, the TMDB browse backdrop and the player's episode content give it.
package app.artwork

typealias ArtworkPalette = coil3.request.ImageRequest
