/*
 * Exposes the EditText that holds search input, plus a method that runs a search by key.
 */
package cn.sydavo.xmgh.project.common.callback;

import android.widget.EditText;

public interface SearchView {

    EditText getEditText();

    void toSearch(String key);

}
