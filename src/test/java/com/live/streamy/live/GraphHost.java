package com.live.streamy.live;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import stubs.backend.BackendServer;

/**
 * Test plumbing: the Facebook SDK's Graph calls (https://graph.facebook.com/..., made with
 * URL.openConnection) go to the backend stand-in's graph/ paths; other https URLs keep the JDK's
 * handler. The factory is the JVM's one and stays for its life; it reads the stand-in's address at
 * each call, and without one a Graph call fails rather than reaching Facebook.
 */
final class GraphHost {

    private static final String INSTALLED = "streamy.test.graphHost";

    private GraphHost() {
    }

    static synchronized void route() {
        if (System.getProperty(INSTALLED) != null) return;
        try {
            URL jdkHttps = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Handler(jdkHttps) : null);
        } catch (MalformedURLException e) {
            throw new AssertionError(e);
        }
        System.setProperty(INSTALLED, "true");
    }

    private static final class Handler extends URLStreamHandler {
        /** A URL made before the factory, whose handler (the JDK's) new URLs inherit. */
        private final URL jdkHttps;

        Handler(URL jdkHttps) {
            this.jdkHttps = jdkHttps;
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            return openConnection(url, null);
        }

        @Override
        protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
            if (!url.getHost().startsWith("graph.")) {
                URL jdk = new URL(jdkHttps, url.toString());
                return proxy == null ? jdk.openConnection() : jdk.openConnection(proxy);
            }
            String backend = System.getProperty(BackendServer.APP_URL_PROPERTY);
            if (backend == null) throw new IOException("No backend stand-in for " + url);
            URL standIn = new URL(backend + "graph" + url.getFile());
            return new AndroidLikeConnection(url, (HttpURLConnection) standIn.openConnection());
        }

        @Override
        protected int getDefaultPort() {
            return 443;
        }
    }

    /**
     * The JDK's connection to the stand-in, behaving as Android's does where the SDK relies on it:
     * chunked streaming applies only to a request that sends a body (the JDK's would refuse to
     * read the answer of a GET). Its URL is the one the SDK asked for.
     */
    private static final class AndroidLikeConnection extends HttpURLConnection {
        private final HttpURLConnection jdk;
        private int chunkLength = -1;

        AndroidLikeConnection(URL url, HttpURLConnection jdk) {
            super(url);
            this.jdk = jdk;
        }

        @Override
        public void setChunkedStreamingMode(int chunkLength) {
            this.chunkLength = chunkLength;
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            if (chunkLength >= 0) jdk.setChunkedStreamingMode(chunkLength);
            return jdk.getOutputStream();
        }

        @Override
        public void setDoOutput(boolean doOutput) {
            jdk.setDoOutput(doOutput);
        }

        @Override
        public void setRequestMethod(String method) throws ProtocolException {
            jdk.setRequestMethod(method);
        }

        @Override
        public String getRequestMethod() {
            return jdk.getRequestMethod();
        }

        @Override
        public void setRequestProperty(String key, String value) {
            jdk.setRequestProperty(key, value);
        }

        @Override
        public String getRequestProperty(String key) {
            return jdk.getRequestProperty(key);
        }

        @Override
        public void setConnectTimeout(int timeout) {
            jdk.setConnectTimeout(timeout);
        }

        @Override
        public void setReadTimeout(int timeout) {
            jdk.setReadTimeout(timeout);
        }

        @Override
        public void setInstanceFollowRedirects(boolean follow) {
            jdk.setInstanceFollowRedirects(follow);
        }

        @Override
        public void connect() throws IOException {
            jdk.connect();
        }

        @Override
        public int getResponseCode() throws IOException {
            return jdk.getResponseCode();
        }

        @Override
        public String getResponseMessage() throws IOException {
            return jdk.getResponseMessage();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return jdk.getInputStream();
        }

        @Override
        public InputStream getErrorStream() {
            return jdk.getErrorStream();
        }

        @Override
        public String getHeaderField(String name) {
            return jdk.getHeaderField(name);
        }

        @Override
        public String getHeaderField(int n) {
            return jdk.getHeaderField(n);
        }

        @Override
        public String getHeaderFieldKey(int n) {
            return jdk.getHeaderFieldKey(n);
        }

        @Override
        public void disconnect() {
            jdk.disconnect();
        }

        @Override
        public boolean usingProxy() {
            return jdk.usingProxy();
        }
    }
}
