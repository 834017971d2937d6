package ui.compose;

/** Stand-in for Compose's effects under the app's copied name: the same as h1.f0_2's. */
public class f0_2 extends h1.f0_2 {
}
