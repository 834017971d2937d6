// Stand-in for Android's RenderEffect as Compose wraps it, under its shortened name: nothing renders here, so it holds nothing.
package e2

class r0_2
