// Stand-in for Compose's GraphicsLayer under its shortened name: a layer that content is recorded into;
// nothing draws here, so it holds nothing.
package h2

class b_2
