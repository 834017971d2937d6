// Stand-in name: kotlinx.serialization's JsonObjectBuilder under its shortened name.
package yd

typealias a_2 = kotlinx.serialization.json.JsonObjectBuilder
