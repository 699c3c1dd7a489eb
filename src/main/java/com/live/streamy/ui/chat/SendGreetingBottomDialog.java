/*
 * Bottom-sheet dialog fragment whose view creation is left entirely to the base class.
 */
package com.live.streamy.ui.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SendGreetingBottomDialog extends BottomSheetDialogFragment {
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns whatever the superclass builds unchanged; no layout is inflated and the view
        // field is not set.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
