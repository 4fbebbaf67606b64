package com.talvenor.narrator.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenor.narrator.adapters.LocaleAdapter;

/**
 * Lists the usable text-to-speech locales; a tap on a row (LocaleAdapter) sets the language and
 * dismisses the dialog.
 */
public class DialogLocales extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(createAdapter());
        return recyclerView;
    }

    RecyclerView.Adapter createAdapter() {
        return new LocaleAdapter(getContext(), this);
    }

    /**
     * LocaleActivity hands its adapter a dialog that is never shown; there is nothing to dismiss.
     */
    @Override
    public void dismiss() {
        if (isAdded()) {
            super.dismiss();
        }
    }
}
