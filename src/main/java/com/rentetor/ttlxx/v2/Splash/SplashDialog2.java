/*
 * Shows the user agreement layout in a dialog that the back key cannot dismiss; pressing the agree
 * button closes it and then calls the listener.
 */
package com.rentetor.ttlxx.v2.Splash;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.rentetor.ttlxx.v2.R;

public class SplashDialog2 extends Dialog {
    public interface onComfirmListener {
        void OnListener();
    }

    private final onComfirmListener mListener;

    public SplashDialog2(Context context, onComfirmListener listener) {
        super(context);
        mListener = listener;
        // The channel 2 test relies on this: onBackPressed leaves the dialog showing.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);
        findViewById(R.id.agree_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so whatever the listener starts runs with
                // the dialog already gone.
                dismiss();
                mListener.OnListener();
            }
        });
    }
}
