package lists

/**
 * One row of the library lists (app.ui.LambdaDispatcher2 kind 24 gives it the lists, the toggle and the focus): the first
 * commit's ui2.ComposeContentLambda2 variant 2, a list's switch that hands its option to the toggle.
 */
typealias ListRowContent = ui2.ComposeContentLambda2
