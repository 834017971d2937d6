// Stands for Compose's Animatable under the name that a copied channel-driven animation (app.coroutines.SuspendTask2
// kind 7) gives it: the one Animatable stand-in, w.c_2.
package app.motion

typealias MotionController = w.c_2
