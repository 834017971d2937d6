package core;

/**
 * The common type of the algorithm specs in package specs; each names its Companion constant.
 */
public interface Spec {
}
