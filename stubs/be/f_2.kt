// Stands for kotlinx.serialization's JsonArray under its shortened name (the real library is on the class path).
package be

typealias f_2 = kotlinx.serialization.json.JsonArray
