/*
 * Declares the fluent setup contract for an OAuth login flow: each setter returns T for chaining,
 * and init begins the flow.
 */
package cafe.adriel.androidoauth.oauth;

import cafe.adriel.androidoauth.callback.OnLoginCallback;

/**
 * Android Login OAuth interface
 */
public interface ILoginOAuth<T> {

    void init();

    T setClientId(String clientId);

    T setClientSecret(String clientSecret);

    T setRedirectUri(String redirectUri);

    T setCallback(OnLoginCallback onLoginCallback);

}
