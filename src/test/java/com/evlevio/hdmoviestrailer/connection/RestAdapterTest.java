/*
 * Tests the HTTP layer that RestAdapter builds against a small local server: a request carries the
 * app's X-Requested-With, User-Agent and Cache-Control headers, and an answer encrypted with
 * ApiServer.encrypt is decrypted into a CallInfo. A second test sends a plain-text body through
 * EncryptionInterceptor alone and expects the body {error} in place of an exception.
 */
package com.evlevio.hdmoviestrailer.connection;

import com.evlevio.hdmoviestrailer.Config;
import com.evlevio.hdmoviestrailer.model.CallInfo;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RestAdapterTest {

    private HttpServer server;
    private Headers requestHeaders;

    // Answers /secret with encrypted JSON and every other path with plain text
    @Before
    public void startServer() throws Exception {
        // Binds to loopback on a free port; a backlog of 0 makes HttpServer use the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Kept in a field so the test can read the last request's headers after execute()
            // returns.
            requestHeaders = exchange.getRequestHeaders();
            byte[] body;
            try {
                body = (exchange.getRequestURI().getPath().equals("/secret")
                        ? ApiServer.encrypt("{\"v_status\":\"good\",\"show_pop\":true}") : "plain text").getBytes("UTF-8");
            } catch (Exception e) {
                // Wrapped because a handler may only throw IOException, while encrypt and getBytes
                // throw checked exceptions of other types.
                throw new RuntimeException(e);
            }
            // The length is sent up front, so exactly body.length bytes must be written.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set after start so the port is known; RestAdapter reads this static field when the test
        // builds its API.
        Config.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void apiSendsBothHeadersAndDecryptsTheAnswer() throws Exception {
        // The relative path is resolved against BASE_URL, so the request reaches /secret and gets
        // the encrypted answer.
        CallInfo info = RestAdapter.createAPI().getInfo("secret?abc=device").execute().body();

        assertEquals("good", info.v_status);
        assertTrue(info.show_pop);
        assertEquals("com.evlevio.hdmoviestrailer", requestHeaders.getFirst("X-Requested-With"));
        assertTrue(requestHeaders.getFirst("User-Agent").startsWith("com.evlevio.hdmoviestrailer v201702_1 (Android "));
        assertEquals("max-age=0", requestHeaders.getFirst("Cache-Control"));
    }

    @Test
    public void aBodyThatCannotBeDecryptedReachesTheCallerAsError() throws Exception {
        // This client has only the interceptor and no app headers, and the path plain makes the
        // server answer with text that cannot be decrypted.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new EncryptionInterceptor()).build();

        assertEquals("{error}", client.newCall(new Request.Builder().url(Config.BASE_URL + "plain").build()).execute().body().string());
    }
}
