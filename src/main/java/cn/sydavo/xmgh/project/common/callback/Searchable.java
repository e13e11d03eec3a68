/*
 * Runs a search for a keyword, and is bound to a SearchView through onBind.
 */
package cn.sydavo.xmgh.project.common.callback;

public interface Searchable {

    void search(CharSequence keyword);


    void onBind(SearchView searchView);

}
