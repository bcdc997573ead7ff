package app.nearby.internal;

/** The base of the ranging notifiers. */
abstract class UwbNotifierBase extends NotifierBase {
    UwbNotifierBase() {
        super(null);
    }
}
