// Stand-in name for kotlinx.serialization's JsonObjectBuilder (the real library's).
package json

typealias JsonBuilder = kotlinx.serialization.json.JsonObjectBuilder
