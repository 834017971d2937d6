/*
 * Single-method contract that turns data, image options and an authorization scope into a
 * DataFetcher.
 */
package app.io;

import app.auth.AuthorizationScope;
import app.image.ImageOptions;

public interface NodeFactory {
    DataFetcher create(Object data, ImageOptions imageOptions, AuthorizationScope authorizationScope);
}
