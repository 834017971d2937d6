// Stand-ins for Compose's text input internals under the names that app.markup.LazyProvider (kinds 3 and 4) uses: the
// input method manager's holder and the input connection's owner, each over its view: the one InputSession stand-in.
package app.input

typealias CacheFile = InputSession
typealias InputConnectionHolder = InputSession
