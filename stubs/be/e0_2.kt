// Stands for kotlinx.serialization's JsonObject under its shortened name (the real library is on the class path).
package be

typealias e0_2 = kotlinx.serialization.json.JsonObject
