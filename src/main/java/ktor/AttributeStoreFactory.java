/*
 * Each create call returns a new AttributeStoreImpl, typed as AttributeStore.
 */
package ktor;

public final class AttributeStoreFactory {
    public static final AttributeStore create() {
        return (AttributeStore)(new AttributeStoreImpl());
    }

}
