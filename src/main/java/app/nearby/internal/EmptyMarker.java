/*
 * Empty final class; it declares no fields or methods of its own.
 */
package app.nearby.internal;

public final class EmptyMarker {
}
