package com.google.android.gms.common.api;

import android.content.Context;
import com.google.android.gms.common.internal.e_2;

/** Stand-in for the remote-call framework: names an API by the builder that makes its client. */
public final class Api<O extends Api.ApiOptions> {
    final AbstractClientBuilder<?, O> clientBuilder;

    public Api(AbstractClientBuilder<?, O> clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }
    }

    public interface AnyClient {
    }

    public interface Client extends AnyClient {
    }

    public abstract static class AbstractClientBuilder<C extends Client, O> {
        public abstract C buildClient(Context context, O options, e_2.a settings);
    }
}
