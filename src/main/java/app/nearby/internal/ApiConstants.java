/*
 * Declares an empty final class with no fields or methods.
 */
package app.nearby.internal;

public final class ApiConstants {
}
