// Stand-in for lambdas of Ktor's CIO HTTP parts that the served jar does not expose (app.alignment.CallbackDispatcher
// kinds 14 and 15 copy them): a header's name by index, and a multipart part released when its reader completes;
// app.ui.SwitchFunction0 kind 13: the headers' names, read once.
package io.ktor.http.cio

object CIOLambdas {
    @JvmStatic
    fun a(headers: CIOHeaders, index: Int): String = headers.names().elementAt(index)

    @JvmStatic
    fun a(part: MultipartEvent.MultipartPart, cause: Throwable?) = part.release()

    @JvmStatic
    fun c(headers: CIOHeaders): Set<String> = headers.names()
}
