// Stand-in for a lambda of Ktor's URLBuilder (copying one parameter's values into the builder), which
// app.home.SwitchingFunction2 kind 12 copies.
@file:JvmName("UrlBuilderLambdas")

package io.ktor.http

fun a(builder: URLBuilder, name: String, values: List<String>): Any {
    builder.parameters.appendAll(name, values)
    return Unit
}
