// Stand-in for the JSON format's checks and error message under the name app.ui.LambdaDispatcher3 kind 2 gives it.
package jsonsupport

object JsonSupport {
    /** The descriptor may be read with this configuration: nothing here forbids one. */
    fun validate(json: jsonformat.Json2, descriptor: serialdesc.TypeDescriptor) {}

    fun formatMessage(offset: Int, message: String, input: Any?, path: Any?, hint: Any?): String =
        if (offset >= 0) "Unexpected JSON token at offset $offset: $message" else message
}
