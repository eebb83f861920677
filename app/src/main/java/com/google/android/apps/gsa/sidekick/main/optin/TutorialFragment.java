package com.google.android.apps.gsa.sidekick.main.optin;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.googlequicksearchbox.R;

/**
 * The opt-in tutorial, laid over the opt-in page (NewOptInActivity.showTutorial adds it on the
 * "tutorialBack" back stack entry). Its button closes it again.
 */
public class TutorialFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_opt_in_tutorial, container, false);
        view.findViewById(R.id.tutorial_done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                getFragmentManager().popBackStack("tutorialBack", 1);
            }
        });
        return view;
    }
}
