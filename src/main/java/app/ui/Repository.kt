package app.ui

/**
 * The detail screen's key state that KeyEventLambda (kind 0) keeps: the last D-pad direction pressed, when DOWN was last
 * pressed and whether that press was a double tap (two within 280 ms).
 */
class Repository {
    var lastKeyCode: Int = 0
    var lastPressTime: Long = 0L
    var doubleTap: Boolean = false
}
