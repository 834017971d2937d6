// Stand-in for the lifecycle library's LifecycleStartEffect scope under its shortened name, which f5.f_2.c hands to the
// effect; no member is called.
package f5

class g_2
