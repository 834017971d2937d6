// Stands for a key of the lifecycle library's creation extras, under the short name its caller
// uses (DelegatingViewModelFactory's creation-callback key): each instance is a distinct key.
package io.sentry.hints;

public class j_2 {
}
