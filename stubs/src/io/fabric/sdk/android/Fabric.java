// Stand-in for Fabric (not served here): starts the given kits once per process and keeps them;
// nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = Collections.unmodifiableList(kits);
    }

    /** Only the first call starts kits; later calls return the same instance. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        if (singleton == null) {
            Context appContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
            List<Kit> list = new ArrayList<>();
            for (Kit kit : kits) {
                kit.onStart(appContext);
                list.add(kit);
            }
            singleton = new Fabric(list);
        }
        return singleton;
    }

    public static synchronized boolean isInitialized() {
        return singleton != null;
    }

    public List<Kit> getKits() {
        return kits;
    }
}
