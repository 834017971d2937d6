// Stands for kotlinx.serialization's JSON object builder puts under the shortened name that the profile
// copy's parameters call: the same puts as app.util.EntryKeyResolver.
package d7

typealias EntryKeyResolver = app.util.EntryKeyResolver
