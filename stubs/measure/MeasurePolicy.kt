// Stand-in for Compose's MeasurePolicy under the app's copied name (package measure): v2's.
package measure

typealias MeasurePolicy = v2.u0_2
