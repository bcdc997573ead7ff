package app.nearby.internal;

/** The holder of a key-file request's older callback; nothing sets one. */
final class CallbackHolder {
}
