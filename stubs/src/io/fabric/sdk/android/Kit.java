// Stand-in for Fabric's Kit (not served here): one SDK started through Fabric.with.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    private Context context;

    public abstract String getIdentifier();

    public abstract String getVersion();

    /** Called once by Fabric.with; the stand-in kits do nothing more. */
    protected void onStart(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
