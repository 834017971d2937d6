package app.util

/**
 * Mixed helper class of the app's own code, missing from the first commit. TokenStore extends it;
 * its statics (catalog filters, table and text renderers, brushes) come in with the parts that
 * call them.
 */
open class AppUtils3
