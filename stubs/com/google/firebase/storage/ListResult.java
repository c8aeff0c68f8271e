// Stands in for Firebase Storage's ListResult (firebase-storage, not served); see StorageReference.list.
package com.google.firebase.storage;

import java.util.List;

public final class ListResult {
    private final List<StorageReference> items;
    private final List<StorageReference> prefixes;
    private final String pageToken;

    ListResult(List<StorageReference> items, List<StorageReference> prefixes, String pageToken) {
        this.items = items;
        this.prefixes = prefixes;
        this.pageToken = pageToken;
    }

    public List<StorageReference> getItems() {
        return items;
    }

    public List<StorageReference> getPrefixes() {
        return prefixes;
    }

    /** Null on the last page. */
    public String getPageToken() {
        return pageToken;
    }
}
