/*
 * Prepares an EditText for decimal number entry that follows the device locale's decimal
 * separator, and builds the text watcher that is configured with that separator.
 */
package com.torrania.kws.infrastructure.helper;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import com.torrania.kws.infrastructure.service.ui.DecimalInputTextWatcher;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TextFormatHelper {
    public static DecimalFormatSymbols getLocalDecimalFormatSymbols() {

        // A new symbols object is built on every call, so a change of the default locale is seen
        // on the next call.
        return new DecimalFormatSymbols( Locale.getDefault() );
    }

    public static String getSeparatorSymbol() {
        return String.valueOf(getLocalDecimalFormatSymbols().getDecimalSeparator());
    }

    public static DecimalInputTextWatcher decimalValueWatcher(EditText entryField) {

        entryField.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at 13 characters, separators included.
        entryField.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(13)
        });
        // Both ',' and '.' are accepted as keys so the user can type either separator, whichever
        // one the locale uses.
        entryField.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));

        return new DecimalInputTextWatcher(entryField, 2, TextFormatHelper.getSeparatorSymbol());

    }
}
