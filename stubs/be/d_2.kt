// Stands for kotlinx.serialization's Json under its shortened name (the real library is on the class path).
package be

typealias d_2 = kotlinx.serialization.json.Json
