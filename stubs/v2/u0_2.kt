// Stand-in for Compose's MeasurePolicy: what a layout node measures its children by. Nothing
// measures here; a policy only names the arrangement and alignment it was made from.
package v2

interface u0_2
