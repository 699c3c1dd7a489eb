/*
 * Modal confirmation dialog with no title bar; its OK button closes it.
 */
package au.com.alvanor.streamy.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;

import com.live.streamy.R;

public class DialogConnectVenueSuccess extends Dialog {

    public DialogConnectVenueSuccess(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_connect_venue_success);
        findViewById(R.id.ok).setOnClickListener(view -> dismiss());
    }
}
