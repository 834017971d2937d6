// Stand-in for a date-time parser's digit reader (the digits it needs) under the name app.ui.LambdaDispatcher3 kind 19 gives it.
package parsing

class NumberConsumer(private val digits: Int) {
    fun length(): Int = digits
}
