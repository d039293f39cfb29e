package com.drarotor.common.util.http;

import com.yammer.metrics.httpclient.InstrumentedClientConnManager;
import com.yammer.metrics.httpclient.InstrumentedHttpClient;

import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.SystemDefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.SchemeRegistryFactory;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.springframework.beans.factory.annotation.Value;

/**
 * Builds Apache HttpClient instances with the given socket and connect timeouts, a retry handler
 * and a pooled connection manager sized by maxConnections. Options are an optional default proxy,
 * metrics instrumentation, or a scheme registry that accepts any server certificate. Every
 * overload ends in doCreate, which records the client in a synchronized set so that shutDown can
 * later close each client's connection manager. A retry count becomes a
 * DefaultHttpRequestRetryHandler that does not resend requests already sent, and 3 retries is the
 * default.
 */
public class HttpClientFactory {

    // All clients must be created by this factory - it keeps hold of them so it can close connections manager
    private final Set<HttpClient> httpClients = Collections.synchronizedSet(new HashSet<HttpClient>());

    /**
     * Spring fills this from the property and uses 128 when the property is unset; the initializer
     * keeps 128 when the factory is built outside Spring.
     */
    @Value("${gumtree.http.connection.max:128}")
    private Integer maxConnections = 128;

    public final HttpClient instrumentedClient(
            final int socketTimeout,
            final int connectTimeout,
            final int retryCount) {
        // Instrumented clients always pass false for certificate ignoring and use their own
        // instrumented connection manager.
        final DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(retryCount, false);
        return doCreate(socketTimeout, connectTimeout, true, false, retryHandler);
    }

    public final HttpClient instrumentedClient(int socketTimeout, int connectTimeout) {
        // Same as the retry-count overload called with 3.
        return instrumentedClient(socketTimeout, connectTimeout, new DefaultHttpRequestRetryHandler(3, false));
    }

    public final HttpClient instrumentedClient(int socketTimeout, int connectTimeout, HttpRequestRetryHandler retryHandler) {
        return doCreate(socketTimeout, connectTimeout, true, false, retryHandler);
    }

    public final HttpClient create(final int socketTimeout, final int connectTimeout) {
        // No certificate ignoring, and 3 retries that skip requests already sent.
        return create(socketTimeout, connectTimeout, false, new DefaultHttpRequestRetryHandler(3, false));
    }

    public final HttpClient create(final int socketTimeout, final int connectTimeout, final int retryCount) {
        final DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(retryCount, false);
        return doCreate(socketTimeout, connectTimeout, false, false, retryHandler);
    }

    public final HttpClient create(final int socketTimeout, final int connectTimeout, final int retryCount, final String proxyHost, final Integer proxyPort) {
        final DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(retryCount, false);
        HttpClient httpClient = doCreate(socketTimeout, connectTimeout, false, false, retryHandler);

        // The proxy is set only when both host and port are given; if either is null, no default
        // proxy parameter is set.
        if (proxyHost != null && proxyPort != null) {
            final HttpHost proxy = new HttpHost(proxyHost, proxyPort);
            // Sets the default proxy on this client's own parameters after creation, so it does
            // not touch other clients from the factory.
            httpClient.getParams().setParameter("http.route.default-proxy", proxy);
        }
        return httpClient;
    }

    public final HttpClient create(final int socketTimeout, final int connectTimeout, final int retryCount, final boolean ignoreSSLCertificate, final String proxyHost, final Integer proxyPort) {
        final DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(retryCount, false);
        // Differs from the previous proxy overload only by passing the certificate flag through.
        HttpClient httpClient = doCreate(socketTimeout, connectTimeout, false, ignoreSSLCertificate, retryHandler);

        if (proxyHost != null && proxyPort != null) {
            final HttpHost proxy = new HttpHost(proxyHost, proxyPort);
            httpClient.getParams().setParameter("http.route.default-proxy", proxy);
        }
        return httpClient;
    }

    public final HttpClient create(final int socketTimeout, final int connectTimeout, final boolean ignoreSSLCertificate, final HttpRequestRetryHandler retryHandler) {
        return doCreate(socketTimeout, connectTimeout, false, ignoreSSLCertificate, retryHandler);
    }

    /**
     * Order matters: timeouts go into params before the client is built around them, pool limits
     * are set on the client's own manager, and only the finished client is recorded for shutDown.
     */
    private HttpClient doCreate(final int socketTimeout, final int connectTimeout, final boolean instrumented, final boolean ignoreSSLCertificate, final HttpRequestRetryHandler retryHandler) {
        final HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        final DefaultHttpClient client = getClient(instrumented, ignoreSSLCertificate, params);
        // Asking for the manager makes the client create it now; for the non-instrumented branch
        // it comes from createConnectionManager, which always returns a pooling manager.
        final PoolingClientConnectionManager connectionManager = (PoolingClientConnectionManager) client.getConnectionManager();
        // Total and per-route limits are equal, so with the default of 128 a single host may take
        // the whole pool.
        connectionManager.setMaxTotal(maxConnections);
        // The pool allows only two connections to a route unless told otherwise.
        connectionManager.setDefaultMaxPerRoute(maxConnections);
        client.setHttpRequestRetryHandler(retryHandler);
        // Nothing in this class removes clients from the set, so every client created is shut down
        // by shutDown.
        httpClients.add(client);
        return client;
    }

    private DefaultHttpClient getClient(final boolean instrumented, final boolean ignoreSSLCertificate, final HttpParams params) {
        // The certificate flag is ignored on this branch.
        if (instrumented) {
            final InstrumentedClientConnManager connectionManager = new InstrumentedClientConnManager();
            return new InstrumentedHttpClient(connectionManager, params);
        }
        // Overrides the client's factory hook so its manager comes from createConnectionManager
        // instead of the system-default one; the anonymous class captures the final flag.
        return new SystemDefaultHttpClient(params) {
            @Override
            protected ClientConnectionManager createClientConnectionManager() {
                return createConnectionManager(ignoreSSLCertificate);
            }
        };
    }

    private PoolingClientConnectionManager createConnectionManager(boolean ignoreSSLCertificate) {
        // Without certificate ignoring, the system default registry uses the JVM's default SSL
        // settings for https.
        if (!ignoreSSLCertificate){
            return new PoolingClientConnectionManager(SchemeRegistryFactory.createSystemDefault());
        }
        SchemeRegistry registry = new SchemeRegistry();
        SSLSocketFactory socketFactory = createIgnoreSSLSocketFactory();
        // 80 and 443 are the ports used when a URL gives none; no scheme other than http and https
        // is registered.
        registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        registry.register(new Scheme("https", 443, socketFactory));

        return new PoolingClientConnectionManager(registry);
    }

    private SSLSocketFactory createIgnoreSSLSocketFactory() {
        try {
            // Trusts any certificate and skips the host name check.
            return new SSLSocketFactory(new TrustStrategy() {
                public boolean isTrusted(final X509Certificate[] chain, final String authType) {
                    return true;
                }
            }, SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
        } catch (Exception e) {
            // The SSLSocketFactory constructor declares checked exceptions; they are rethrown
            // unchecked so callers of create need no handling.
            throw new RuntimeException(e);
        }
    }

    /**
     * The set is not cleared, so every client ever created is shut down again on each call.
     */
    public final void shutDown() {
        for (HttpClient httpClient : httpClients) {
            httpClient.getConnectionManager().shutdown();
        }
    }

}
