// Stand-in for wheelview's com.contrarywind.listener.OnItemSelectedListener (no registry serves it).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
