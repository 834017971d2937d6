// Stand-in for a Compose layout scope under its shortened name (x0.k_2), handed to n9.c_2.d; no member is called.
package x0

class k_2
