// Stand-in for the app's backend (the real one is not served here): command-line start.
package stubs.backend;

import java.io.File;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Runs the stand-in backend until the process is stopped.
 *
 * Arguments: [port] [bind-address]. The port defaults to 3000 (0 picks a free one); the address
 * defaults to 127.0.0.1, use 0.0.0.0 to accept connections from a device on the network.
 */
public final class BackendMain {

    private BackendMain() {
    }

    public static void main(String[] args) throws Exception {
        ClassLoader own = BackendMain.class.getClassLoader();
        if (own.getResource("android/os/Build.class") != null) {
            // The test class path holds the Android jar; okhttp then takes the JVM for a device
            // and fails in android.os.Build. Run again from a class loader without that jar.
            URLClassLoader loader = new URLClassLoader(classPathWithoutAndroid(own),
                    ClassLoader.getSystemClassLoader().getParent());
            Thread.currentThread().setContextClassLoader(loader);
            loader.loadClass(BackendMain.class.getName())
                    .getMethod("run", String[].class).invoke(null, (Object) args);
            return;
        }
        run(args);
    }

    public static void run(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 3000;
        InetAddress address = InetAddress.getByName(args.length > 1 ? args[1].trim() : "127.0.0.1");
        BackendServer backend = new BackendServer().setVerbose(true).start(address, port);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::shutdown));

        System.out.println("Backend stand-in listening on " + backend.url()
                + (address.isAnyLocalAddress() ? " (all interfaces)" : ""));
        System.out.println("  socket: " + backend.url().replaceFirst("^http", "ws") + "cable");
        System.out.println("Point the app at it with the system property");
        System.out.println("  -D" + BackendServer.APP_URL_PROPERTY + "=" + backend.url());
        System.out.println("  (from the Android emulator use http://10.0.2.2:" + backend.port()
                + "/, from a device this machine's address with bind-address 0.0.0.0)");
        System.out.println("Routes:");
        for (String route : backend.router().describe()) {
            System.out.println("  " + route);
        }
        System.out.println("Stop with Ctrl+C.");
        new CountDownLatch(1).await();
    }

    /** The entries of the loader chain and of java.class.path, minus the android-all jar. */
    private static URL[] classPathWithoutAndroid(ClassLoader loader) throws Exception {
        Set<URL> urls = new LinkedHashSet<>();
        for (ClassLoader current = loader; current != null; current = current.getParent()) {
            if (current instanceof URLClassLoader) {
                for (URL url : ((URLClassLoader) current).getURLs()) urls.add(url);
            }
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) urls.add(new File(entry).toURI().toURL());
        }
        urls.removeIf(url -> url.toString().contains("android-all"));
        return urls.toArray(new URL[0]);
    }
}
