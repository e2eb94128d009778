/*
 * Base for the app's activities, which routes their annotated state through StateSaver when they
 * are created and when their state is saved.
 */
package com.torrania.kws.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evernote.android.state.StateSaver;

/**
 * The screens' base: their @State fields are saved and restored across recreation.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring right after super.onCreate fills the fields before a subclass's own onCreate
        // body runs; on a first launch, the bundle is null and nothing is restored.
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }
}
