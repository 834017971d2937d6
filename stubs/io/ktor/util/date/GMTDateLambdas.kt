// Stand-in for two private lambdas of Ktor's GMTDate (a and b, which the served jar does not expose) that
// app.coroutines.DefaultProvider kinds 27 and 26 copy: the date now, and the epoch's start.
package io.ktor.util.date

object GMTDateLambdas {
    @JvmStatic fun a(): GMTDate = GMTDate()

    @JvmStatic fun b(): GMTDate = GMTDate(0L)
}
