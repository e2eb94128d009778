// Stand-in for the app maker's own network library (request service options).
package com.torrania.restafari.network.service;

import com.android.volley.RetryPolicy;

/**
 * Holds proxy host, proxy port, a Volley retry policy and a conversion flag, filled in through a
 * chained builder whose build returns that one instance.
 */
public class RequestServiceOptions {
    private String proxyHost;
    private int proxyPort;
    private RetryPolicy defaultRetryPolicy;
    private boolean unsafeConversions;

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public RetryPolicy getDefaultRetryPolicy() {
        return defaultRetryPolicy;
    }

    public static class Builder {
        private final RequestServiceOptions options = new RequestServiceOptions();

        public Builder setProxyHost(String proxyHost) {
            options.proxyHost = proxyHost;
            return this;
        }

        public Builder setProxyPort(int proxyPort) {
            options.proxyPort = proxyPort;
            return this;
        }

        public Builder setDefaultRetryPolicy(RetryPolicy retryPolicy) {
            options.defaultRetryPolicy = retryPolicy;
            return this;
        }

        public Builder setUnsafeConversions(boolean unsafeConversions) {
            options.unsafeConversions = unsafeConversions;
            return this;
        }

        public RequestServiceOptions build() {
            return options;
        }
    }
}
