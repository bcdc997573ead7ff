package com.google.android.gms.nearby.messages;

/** Stand-in for the nearby messages API's message: its content bytes. */
public final class Message {
    private final byte[] content;

    public Message(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }
}
