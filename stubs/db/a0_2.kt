// Stand-in for a Kotlin function type under its shortened name (db.a0_2): a one-argument block.
package db

typealias a0_2 = Function1<Any?, Any?>
