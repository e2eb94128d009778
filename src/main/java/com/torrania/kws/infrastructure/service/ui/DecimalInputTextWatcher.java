package com.torrania.kws.infrastructure.service.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number typed with "." or "," to one separator, the locale's, and at most the given decimals,
 * and hands the value on with "." as separator.
 */
public class DecimalInputTextWatcher implements TextWatcher {
    protected EditText editText;
    protected int decimals;
    protected String separator;
    protected OnValueChangeListener listener;

    public DecimalInputTextWatcher(EditText editText, int decimals, String separator) {
        this.editText = editText;
        this.decimals = decimals;
        this.separator = separator;
    }

    public void setOnValueChange(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().replace(',', '.');
        int dot = text.indexOf('.');
        if (dot >= 0) {
            String fraction = text.substring(dot + 1).replace(".", "");
            text = text.substring(0, dot + 1) + fraction.substring(0, Math.min(decimals, fraction.length()));
        }
        String shown = text.replace(".", separator);
        if (!shown.equals(s.toString())) {
            // Runs this watcher again with the fixed text, which then reports the value.
            editText.setText(shown);
            editText.setSelection(shown.length());
            return;
        }
        if (listener != null) {
            listener.onValueChange(text);
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(String value);
    }
}
