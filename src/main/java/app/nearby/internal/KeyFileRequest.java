/*
 * Mutable request holder for the provide-key-files call. It is created empty, and package code
 * fills it in through the static setters, each of which takes the request as its first argument.
 * No setter checks its value, so any field left unset stays null.
 */
package app.nearby.internal;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.nearby.exposurenotification.ExposureConfiguration;

import java.util.List;

/** The exposure service's provideKeyFiles request: the key files' descriptors, configuration, token and status callback. */
public final class KeyFileRequest {
    CallbackHolder callbackHolder;
    ExposureConfiguration configuration;
    /**
     * This is an untyped list, so the compiler does not check what its elements are.
     */
    List fileDescriptors;
    IStatusCallback statusCallback;
    String token;

    // Empty instance, filled in through the static setters
    KeyFileRequest(Void tag) {
    }

    static void setCallbackHolder(KeyFileRequest request, CallbackHolder holder) {
        request.callbackHolder = holder;
    }

    static void setConfiguration(KeyFileRequest request, ExposureConfiguration configuration) {
        request.configuration = configuration;
    }

    static void setFileDescriptors(KeyFileRequest request, List fileDescriptors) {
        request.fileDescriptors = fileDescriptors;
    }

    static void setStatusCallback(KeyFileRequest request, IStatusCallback statusCallback) {
        request.statusCallback = statusCallback;
    }

    static void setToken(KeyFileRequest request, String token) {
        request.token = token;
    }
}
