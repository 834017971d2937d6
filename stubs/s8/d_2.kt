// Stand-in for the markdown renderer library's list style (s8.d_2); no member is called.
package s8

class d_2
