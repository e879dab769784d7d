package com.dalmezo.streetview.fragment;

/**
 * The VR panoramas ("720yun" spots).
 */
public class VrListFragment extends VistaFragment {

    public VrListFragment() {
        setArguments(arguments(3, 0));
    }
}
