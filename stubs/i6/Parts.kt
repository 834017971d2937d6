// Stand-ins for the image loader's event listener (f_2), request options (k_2) and component registry (Components, s_2.d).
package i6

class f_2
class k_2

class Components(val a: List<Any?> = emptyList())
