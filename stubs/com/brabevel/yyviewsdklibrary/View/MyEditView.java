// Stand-in for the maker's view library (not served): one single-line text field.
package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MyEditView extends LinearLayout {

    private final EditText mEdit;

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEdit = new EditText(context);
        mEdit.setSingleLine();
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        mEdit.setHint(a.getText(0));
        a.recycle();
        addView(mEdit, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public String getText() {
        return mEdit.getText().toString();
    }

    public void setText(String text) {
        mEdit.setText(text);
    }
}
