/*
 * Empty final class with no declared members, so it holds no state.
 */
package app.nearby.internal;

public final class EmptyHolder {
}
