/*
 * Checks the headers the app puts on every request, with a MockWebServer standing in for the
 * backend. Before each test the preferences are cleared, the backend URL property is pointed at
 * the mock server, and ServerTask is reset, so the next getInstance talks to that server. Each
 * test makes one getRecommendations call and reads the request the server recorded. After each
 * test the property is cleared and ServerTask reset again, before the server shuts down.
 */
package com.live.streamy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.live.streamy.models.User;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Headers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** ServerTask's interceptor: the headers every request carries, before and after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestHeadersTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        // Clearing the preferences removes any stored user or tokens, so the test starts signed
        // out.
        AppPreferences.getAppPreferences(RuntimeEnvironment.getApplication()).clearPrefs();
        server.start();
        System.setProperty("streamy.backend.url", server.url("/").toString());
        // The reset comes after the property is set, so that a new ServerTask can pick up the mock
        // server's URL.
        ServerTask.clearOrResetServerTask();
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("streamy.backend.url");
        // Without this reset, later tests would keep a ServerTask aimed at a server that is shut
        // down.
        ServerTask.clearOrResetServerTask();
        server.shutdown();
    }

    private RecordedRequest oneRequest() throws Exception {
        // The reply is queued before the call, with an empty recommendations list so the call can
        // complete.
        server.enqueue(new MockResponse().setBody("{\"recommendations\":[]}"));
        ServerTask.getInstance().getServices().getRecommendations().toBlocking().first();
        // takeRequest blocks until the server has recorded the request the call sent.
        return server.takeRequest();
    }

    @Test
    public void signedOutRequestsCarryOnlyCountryAndLocale() throws Exception {
        RecordedRequest request = oneRequest();
        // Even when signed out, each request carries the country header and the locale query
        // parameter.
        assertEquals("AE", request.getHeader("user-country"));
        assertEquals("en", request.getRequestUrl().queryParameter("locale"));
        assertNull(request.getHeader("Access-Token"));
    }

    @Test
    public void signedInRequestsCarryTheTokensStoredAtSignIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setEmail("ann@example.com");
        // This stores the signed-in user and then the token headers, as a sign-in reply would have
        // them stored; the interceptor reads them back on the next request.
        UserUtils.updateUserLoginPreferences(context, user);
        UserUtils.updateApiHeaderInfo(context, Headers.of("Access-Token", "tok", "Client", "cli",
                "Uid", "ann@example.com", "Expiry", "1999999999", "Token-Type", "Bearer"));

        RecordedRequest request = oneRequest();

        assertEquals("tok", request.getHeader("Access-Token"));
        assertEquals("cli", request.getHeader("Client"));
        assertEquals("ann@example.com", request.getHeader("Uid"));
        assertEquals("1999999999", request.getHeader("Expiry"));
        assertEquals("Bearer", request.getHeader("Token-Type"));
        assertEquals("AE", request.getHeader("user-country"));
    }
}
