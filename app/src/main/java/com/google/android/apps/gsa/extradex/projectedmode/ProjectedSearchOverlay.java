/*
 * Frame layout that hosts a ProjectedSearchPlate and supplies it with speech levels, an event
 * listener and a plate model. setPlateModel() may run before inflation: it keeps the model in a
 * field, and onFinishInflate() applies it once the plate is found. onFinishInflate() likewise
 * reapplies a stored listener.
 */
package com.google.android.apps.gsa.extradex.projectedmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.searchplate.PlateModel;
import com.google.android.apps.gsa.searchplate.R;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.common.base.Preconditions;

public class ProjectedSearchOverlay extends FrameLayout {

    private PlateModel plateModel;
    ProjectedSearchPlate searchPlate;
    ProjectedSearchListener listener;

    /**
     * Each overlay has its own speech level source, and its search plate data is handed to the
     * plate during inflation.
     */
    final SpeechLevelSource mSpeechLevelSource = new SpeechLevelSource();

    public ProjectedSearchOverlay(Context context) {
        this(context, null, 0);
    }

    public ProjectedSearchOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectedSearchOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.searchPlate = (ProjectedSearchPlate) findViewById(R.id.search_plate);
        this.searchPlate.setSpeechLevelSource(this.mSpeechLevelSource.getSearchPlateData());
        if (this.listener != null) {
            setListener(this.listener);
        }
        if (this.plateModel != null) {
            setPlateModel(this.plateModel);
        }
    }

    public final void setListener(ProjectedSearchListener listener) {
        this.listener = Preconditions.checkNotNull(listener);
        // The plate gets a forwarding wrapper that reads this.listener each time an event arrives.
        // The overlay's current listener therefore receives finish and navigate-forward calls.
        this.searchPlate.listener = Preconditions.checkNotNull(new SearchPlateListener() {

            @Override
            public final void finish(boolean create) {
                ProjectedSearchOverlay.this.listener.finish(create);
            }

            @Override
            public final void onNavigateForward() {
                ProjectedSearchOverlay.this.listener.onNavigateForward();
            }
        });
    }

    public final void setPlateModel(PlateModel plateModel) {
        this.plateModel = Preconditions.checkNotNull(plateModel);
        if (this.searchPlate != null) {
            // Applied only once the plate exists; the model goes to the recognizer view that the
            // plate looked up during its own inflation.
            this.searchPlate.recognizerView.plateModel = this.plateModel;
        }
    }
}
