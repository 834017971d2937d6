// Stand-ins for the image loader's results under shortened names: q_2 success (image, request), c_2 error.
package a7

class q_2(val a: Any, val b: Request) : coil3.request.SuccessResult(a) {
    class Request(val a: Any?)
}

class c_2(val a: Any?, val b: q_2.Request)
