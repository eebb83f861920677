package com.google.android.apps.gsa.searchplate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * The mic button of a search plate. It shows the recognition state (activated while listening or
 * recording, states 2, 3 and 10) and tells its PlateModel of each tap.
 */
public class RecognizerView extends ImageView {
    public PlateModel plateModel;
    int mode;
    int recognitionState;
    boolean privateIme;
    boolean forceMode;

    public RecognizerView(Context context) {
        this(context, null);
    }

    public RecognizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognizerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        setFocusable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (plateModel != null) {
                    plateModel.onMicClicked(recognitionState);
                }
            }
        });
    }

    /** The plate mode the button is shown in. */
    public void setMode(int mode, int flags, boolean animate) {
        this.mode = mode;
    }

    /** Set while a private IME is showing: the mic then cannot start voice input. */
    public void setPrivateIme(boolean privateIme) {
        this.privateIme = privateIme;
        setEnabled(!privateIme);
    }

    public void setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
    }

    public void setRecognitionState(int state) {
        this.recognitionState = state;
        setActivated(state == 2 || state == 3 || state == 10);
    }
}
