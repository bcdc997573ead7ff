/*
 * Empty final class; beyond the default constructor it has no members.
 */
package app.nearby.internal;

public final class EmptyStub {
}
