/*
 * Exposes a view's DivItem list so it can be read or replaced.
 */
package app.contracts;

import java.util.List;

public interface ItemListView {
    List<items.DivItem> getItems();
    void setItems(List<items.DivItem> list);
}
