/*
 * Contract for a bindable row view that has an action menu, an expanded state, selection and
 * visibility.
 */
package app.contracts;

import android.view.View;

import divs.DivBinding;

public interface AdRowView {

    ActionMenu getActionMenu();
    boolean isExpanded();
    void bind(View view, resolvers.Resolver resolver, DivBinding divBinding);

    void setSelected(boolean selected);

    void setVisible(boolean visible);
}
