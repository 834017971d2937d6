// Stand-in for Compose's FontWeight constants under the copied name that ui2's workspace uses
// (the same as app.text.FontWeights).
package font

typealias FontWeights = app.text.FontWeights
