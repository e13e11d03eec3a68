// Stand-in for wheelview's com.contrarywind.interfaces.IPickerViewData (no registry serves it).
package com.contrarywind.interfaces;

/**
 * An item that gives the text a wheel shows for it.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
