/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package app.nearby.internal;

public interface ExposureCallback {
}
