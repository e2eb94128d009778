/*
 * Drives the decimal box watcher under an es-AR default locale. Each pair in typedShown is a text
 * set into the box and the text the box must then show. The last value the watcher reported must
 * equal that shown text with the comma turned into a dot. The default locale belongs to the whole
 * JVM, so finally puts it back.
 */
package com.torrania.kws.infrastructure;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.torrania.kws.infrastructure.helper.StringHelper;
import com.torrania.kws.infrastructure.helper.TextFormatHelper;
import com.torrania.kws.infrastructure.service.ui.DecimalInputTextWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {
    // A counting row's box: locale separator, at most 2 decimals, "." handed on, empty box, stored values shown back.
    @Test
    public void decimalBoxRules() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("es-AR"));
        try {
            List<String> told = new ArrayList<>();
            EditText e = new EditText(RuntimeEnvironment.getApplication());
            DecimalInputTextWatcher w = TextFormatHelper.decimalValueWatcher(e);
            e.addTextChangedListener(w);
            w.setOnValueChange(told::add);
            // For example, 1,2.39 shows 1,23 and reports 1.23, and StringHelper.toString(-1) shows
            // and reports an empty text.
            String[] typedShown = {"2.5", "2,5", "1,2.39", "1,23", "", "",
                    StringHelper.toString(3), "3", StringHelper.toString(0.25), "0,25",
                    StringHelper.toString(12345678.5), "12345678,5", StringHelper.toString(-1), ""};
            for (int i = 0; i < typedShown.length; i += 2) {
                e.setText(typedShown[i]);
                assertEquals(typedShown[i + 1], e.getText().toString());
                assertEquals(typedShown[i + 1].replace(',', '.'), told.get(told.size() - 1));
            }
        } finally {
            Locale.setDefault(before);
        }
    }
}
