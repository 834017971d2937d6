// Stand-in for the TV tab row's indicator metrics (app.ui.LambdaDispatcher2 kind 9): the edge the clip leaves, in dp.
package indicator

object IndicatorMetrics {
    const val EDGE_PADDING = 8f
}
