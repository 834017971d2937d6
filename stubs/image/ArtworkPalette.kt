// The image loader's request (coil3.request.ImageRequest) under the name that the stream card
// gives an addon's logo.
package image

typealias ArtworkPalette = coil3.request.ImageRequest
