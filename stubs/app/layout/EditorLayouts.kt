// Stand-in for Compose's Row and Column measure policies, Spacer and padding and the weight modifier
// under the copied names that the collection editor's section (app.collections.CollectionEditorSection)
// uses: the same objects as package layout's.
package app.layout

typealias ColumnPolicies = layout.ColumnPolicies
typealias RowPolicies = layout.RowPolicies
typealias LayoutHelpers = layout.Layouts
typealias WeightModifier = e0.c1
