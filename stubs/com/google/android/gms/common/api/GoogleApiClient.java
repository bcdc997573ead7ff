package com.google.android.gms.common.api;

import android.content.Context;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.e_2;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the remote-call framework's older client: holds one client per added Api and runs
 * each call against it at once, on the calling thread. There is no connection or queue.
 */
public final class GoogleApiClient {
    private final Map<Api<?>, Api.Client> clients;

    private GoogleApiClient(Map<Api<?>, Api.Client> clients) {
        this.clients = clients;
    }

    public Api.Client getClient(Api<?> api) {
        return clients.get(api);
    }

    public <T extends BaseImplementation.ApiMethodImpl> T execute(T call) {
        call.run(this);
        return call;
    }

    public <T extends BaseImplementation.ApiMethodImpl> T enqueue(T call) {
        return execute(call);
    }

    public static final class Builder {
        private final Context context;
        private final Map<Api<?>, Api.Client> clients = new HashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api<?> api) {
            clients.put(api, api.clientBuilder.buildClient(context, null, new e_2.a()));
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(clients);
        }
    }
}
