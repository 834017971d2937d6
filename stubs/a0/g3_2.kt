// Compose foundation's ScrollableState under the shortened name that the settings' scroll indicators read (see
// coroutines.IndicatorScope).
package a0

typealias g3_2 = coroutines.IndicatorScope
