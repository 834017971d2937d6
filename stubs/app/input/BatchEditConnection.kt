// Stand-in for the platform's input connection under the name that the copied delete handling
// (app.crypto.TextHelper.handleDeleteSurroundingText) takes: its batch-edit brackets.
package app.input

typealias BatchEditConnection = android.view.inputmethod.InputConnection
