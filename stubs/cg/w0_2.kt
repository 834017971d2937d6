// Stands in for Retrofit's Response under its shortened name: the raw HTTP response (a) of a call and its read body (b), none where the call was refused.
package cg

class w0_2<T>(@JvmField val a: okhttp3.Response, @JvmField val b: T? = null)
