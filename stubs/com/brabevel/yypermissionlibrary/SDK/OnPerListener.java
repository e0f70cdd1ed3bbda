// Stand-in for the maker's permission library (not served): permission callback.
package com.brabevel.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean success, String per);
}
