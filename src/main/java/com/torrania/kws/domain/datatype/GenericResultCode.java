package com.torrania.kws.domain.datatype;

import android.app.Activity;

/**
 * Result codes shared by the screens. RESULT_CODE_CLOSE asks every screen on the way back to close.
 */
public class GenericResultCode {
    public static final int RESULT_CODE_CLOSE = Activity.RESULT_FIRST_USER + 1;
}
