// Stand-in for Compose's z-index node under the copied name (app.ui.modifier.ZIndexElement creates
// and updates it): the drawing order of its content. Nothing is drawn here.
package app.ui.modifier

class MediaSyncWorker {
    var zIndex: Float = 0f
}
