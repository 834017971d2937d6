// Stand-in for the image loader's target size under its shortened name (b7.h_2).
package b7

class h_2
