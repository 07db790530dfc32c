/*
 * Shows a static about screen by inflating R.layout.fragment_about_app as the fragment's view,
 * with no other behavior.
 */
package com.cyverix.dwbi.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyverix.dwbi.R;

public class AboutAppFragment extends Fragment {

    /**
     * Keeps the inflated root for the fragment's lifetime, but nothing else here reads it.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_about_app, container, false);
        return view;
    }

}
