// Stand-in for the image loader's decode result as compiled code names it (app.ui.SwitchFunction0 kind 22): the image
// and whether it was sampled down.
package app.image

class DecodeResult(val image: Any, val isSampled: Boolean)
