package com.vungle.warren.error;

/** Stand-in (see com.vungle.warren.Vungle). */
public class VungleException extends Exception {
    /**
     * Takes a message; Vungle's takes an error code.
     */
    public VungleException(String message) {
        super(message);
    }
}
