/*
 * Binds a row view to a typed DivData model and to its BindingContext state.
 */
package app.contracts;

import divs.DivData;

public interface ModelView<T extends DivData> extends AdRowView, viewbase.ViewContract, items.ItemHolder {
    state.BindingContext getState();
    T getModel();
    void setState(state.BindingContext divStatePath);
    void setModel(T model);
}
