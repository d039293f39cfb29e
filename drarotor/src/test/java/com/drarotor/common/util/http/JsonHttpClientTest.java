/*
 * Runs the JSON HTTP client against an in-process JDK HTTP server whose handler answers by path.
 * It checks JSON and text reads, posts, request and response header handling, error statuses and
 * refused connections turning into exceptions, the pooled instrumented client, and certificate
 * checking over HTTPS with a self-signed key. Each test gets a fresh server on a free local port
 * and a client from the shared factory, and both are torn down afterwards. The HTTPS server reuses
 * the same handler, so paths answer alike on both.
 */
package com.drarotor.common.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import org.apache.commons.io.IOUtils;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JsonHttpClientTest {

    /**
     * Jackson binds the "name" field of response bodies into this public field.
     */
    public static class Bean {
        public String name;
    }

    private final HttpClientFactory factory = new HttpClientFactory();
    private HttpServer server;
    private String url;
    private JsonHttpClient client;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port, read back from the bound address to build the
        // base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        client = new JsonHttpClient(factory.create(2000, 2000), new ObjectMapper());
    }

    @After
    public void stop() {
        factory.shutDown();
        server.stop(0);
    }

    /** /json echoes the accept header, /post the body, /text two request headers; others give their status. */
    private void answer(final HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        String body = "";
        int status = 200;
        if (path.equals("/json")) {
            body = "{\"name\":\"" + exchange.getRequestHeaders().getFirst("accept") + "\"}";
        } else if (path.equals("/post")) {
            body = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
        } else if (path.equals("/text")) {
            // getFirst gives null for a header that was not sent, and the body prints it as the
            // text "null".
            body = "a=" + exchange.getRequestHeaders().getFirst("X-A") + ";b=" + exchange.getRequestHeaders().getFirst("X-B");
        } else {
            // Any other path is read as a status, so "/404" answers 404 with an empty body.
            status = Integer.parseInt(path.substring(1));
        }
        // Every response carries X-Resp, which the header-mapping checks read back.
        exchange.getResponseHeaders().add("X-Resp", "r");
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // -1 tells the JDK server there is no body; a length of 0 would instead mean a chunked
        // body of unknown length.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @Test
    public void readsJsonAndTextAndTheAskedForHeaders() throws Exception {
        // The name echoes the request's accept header, showing that a JSON get asks for
        // application/json.
        assertEquals("application/json", client.get(url + "/json", Bean.class).name);

        final HttpPost post = new HttpPost(url + "/post");
        post.setEntity(new StringEntity("{\"name\":\"posted\"}"));
        assertEquals("posted", client.post(post, Bean.class).name);

        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-A", "1");
        // The server reports b=null for the blank value, so that header is not sent, while X-A
        // arrives as 1.
        headers.put("X-B", " ");
        assertEquals("a=1;b=null", client.get(new HttpGet(url + "/text"), headers));

        final String[] keys = {"X-Resp", "X-Absent"};
        // Only requested headers present in the response are mapped: X-Absent is left out, leaving
        // one entry.
        final DataWithHeaderMapping<Bean> json = client.getWithHeaderValues(url + "/json", Bean.class, keys);
        assertEquals("application/json", json.getData().name);
        assertEquals(1, json.getHeaderMapping().size());
        assertEquals("r", json.getHeaderMapping().get("X-Resp"));

        // No request headers are given here, so both echo as null; the requested response headers
        // map the same as in the JSON call.
        final DataWithHeaderMapping<String> text = client.getWithHeaders(new HttpGet(url + "/text"), keys);
        assertEquals("a=null;b=null", text.getData());
        assertEquals(json.getHeaderMapping(), text.getHeaderMapping());
    }

    @Test
    public void statusErrorsAndRefusedConnectionsThrow() throws Exception {
        for (final String status : new String[] {"404", "500"}) {
            try {
                client.get(url + "/" + status, Bean.class);
                fail();
            } catch (final HttpStatusException e) {
                // A 404 gives the not-found subtype and a 500 a plain status exception, and both
                // messages contain the status.
                assertEquals(status.equals("404"), e instanceof NotFoundHttpStatusException);
                assertTrue(e.getMessage().contains(status));
            }
            try {
                // The text get accepts a null header map and follows the same status rules.
                client.get(new HttpGet(url + "/" + status), null);
                fail();
            } catch (final HttpStatusException e) {
                assertEquals(status.equals("404"), e instanceof NotFoundHttpStatusException);
                assertTrue(e.getMessage().contains(status));
            }
        }
        // Binding and then closing a socket leaves a local port with nothing listening, so the
        // connection is refused and the IOException arrives wrapped in HttpRequestException.
        final ServerSocket socket = new ServerSocket(0);
        socket.close();
        try {
            client.get("http://127.0.0.1:" + socket.getLocalPort() + "/json", Bean.class);
            fail();
        } catch (final HttpRequestException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    @Test
    public void instrumentedClientCompletesARequestWithThePoolSize() {
        final HttpClient httpClient = factory.instrumentedClient(2000, 2000);
        final JsonHttpClient instrumented = new JsonHttpClient(httpClient, new ObjectMapper());
        assertEquals("application/json", instrumented.get(url + "/json", Bean.class).name);
        final PoolingClientConnectionManager pool = (PoolingClientConnectionManager) httpClient.getConnectionManager();
        // The instrumented client's pool allows 128 connections in total and 128 per route.
        assertEquals(128, pool.getMaxTotal());
        assertEquals(128, pool.getDefaultMaxPerRoute());
    }

    @Test
    public void ignoringCertificatesReachesASelfSignedServer() throws Exception {
        final File folder = Files.createTempDirectory("https").toFile();
        final File keyStoreFile = new File(folder, "server.p12");
        folder.deleteOnExit();
        keyStoreFile.deleteOnExit();
        // keytool from the running JDK makes a throwaway RSA key pair and self-signed certificate
        // in a PKCS12 store. inheritIO shows its output, and its exit code must be zero.
        final Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-dname", "CN=server", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keyStoreFile.getPath(), "-storepass", "secret", "-keypass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, "secret".toCharArray());
        }
        final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, "secret".toCharArray());
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        // Only key managers are given, so the server presents the self-signed certificate; the
        // null trust managers and random source leave the defaults.
        sslContext.init(keyManagers.getKeyManagers(), null, null);

        final HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        https.createContext("/", this::answer);
        https.start();
        try {
            final String httpsUrl = "https://127.0.0.1:" + https.getAddress().getPort() + "/json";
            // The true argument lets this client accept the self-signed certificate; the checking
            // client below passes false.
            final JsonHttpClient trusting = new JsonHttpClient(factory.create(2000, 2000, 0, true, null, null),
                    new ObjectMapper());
            assertEquals("application/json", trusting.get(httpsUrl, Bean.class).name);
            // A retry handler allowing zero retries makes the failed handshake surface at once, as
            // an SSLException inside HttpRequestException.
            final JsonHttpClient checking = new JsonHttpClient(factory.create(2000, 2000, false,
                    new DefaultHttpRequestRetryHandler(0, false)), new ObjectMapper());
            try {
                checking.get(httpsUrl, Bean.class);
                fail();
            } catch (final HttpRequestException e) {
                assertTrue(e.getCause() instanceof SSLException);
            }
        } finally {
            // Stopped in finally because the after-test method stops only the plain server.
            https.stop(0);
        }
    }
}
