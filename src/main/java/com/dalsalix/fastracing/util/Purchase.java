/*
 * Declares Purchase, a public class with no fields or methods.
 */
package com.dalsalix.fastracing.util;

public class Purchase {
}
