package com.torrania.kws.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evernote.android.state.StateSaver;

/**
 * The fragments' base: their @State fields are saved and restored across recreation.
 */
public abstract class BaseFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }
}
