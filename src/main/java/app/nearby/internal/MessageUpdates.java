package app.nearby.internal;

import com.google.android.gms.nearby.messages.MessageListener;

import java.util.List;

/** Hands a list of message updates to the MessageListener that the holder keeps. */
final class MessageUpdates extends NotifierBase {
    private final List updates;

    MessageUpdates(MessageListenerStub stub, List updates) {
        super(stub);
        this.updates = updates;
    }

    @Override
    public void notifyListener(Object listener) {
        MessageListenerStub.dispatchUpdates(updates, (MessageListener) listener);
    }
}
