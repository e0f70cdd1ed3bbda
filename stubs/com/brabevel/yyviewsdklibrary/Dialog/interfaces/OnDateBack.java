// Stand-in for the maker's view library (not served): date chooser callback.
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

public interface OnDateBack {
    void result(int year, int month, int day);
}
