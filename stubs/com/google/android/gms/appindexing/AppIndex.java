// Stands in for com.google.android.gms:play-services-appindexing (AppIndex), which is no longer served:
// API can be added to a GoogleApiClient (its client connects to nothing), and AppIndexApi.start/end
// record nothing, as there is no search index to report the viewed page to.
package com.google.android.gms.appindexing;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.lang.reflect.Proxy;

public final class AppIndex {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                              GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
                    return (Api.Client) Proxy.newProxyInstance(Api.Client.class.getClassLoader(), new Class<?>[]{Api.Client.class},
                            (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
                                    : method.getReturnType() == int.class ? 0 : null);
                }
            }, new Api.ClientKey<>());

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        public void start(GoogleApiClient client, Action action) { }

        public void end(GoogleApiClient client, Action action) { }
    };
}
