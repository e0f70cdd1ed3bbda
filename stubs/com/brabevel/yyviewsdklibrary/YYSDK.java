// Stand-in for the maker's view library (not served): a real date chooser.
package com.brabevel.yyviewsdklibrary;

import android.app.DatePickerDialog;
import android.content.Context;

import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnDateBack;

import java.util.Calendar;

public class YYSDK {

    private static YYSDK sInstance;

    public static YYSDK getInstance() {
        if (sInstance == null) {
            sInstance = new YYSDK();
        }
        return sInstance;
    }

    public void choseDate(Context context, boolean a, boolean b, int y, int m, int d, OnDateBack back) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, (view, year, month, day) -> back.result(year, month + 1, day),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
