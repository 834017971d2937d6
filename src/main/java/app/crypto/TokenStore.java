/*
 * Final subclass of AppUtils3 that adds no fields or methods.
 */
package app.crypto;

import app.util.AppUtils3;

public final class TokenStore extends AppUtils3 {
}
