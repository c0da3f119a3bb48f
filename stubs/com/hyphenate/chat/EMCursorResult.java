/* Stand-in for the Hyphenate chat SDK (not served): one page of a paged result. */
package com.hyphenate.chat;

import java.util.List;

/**
 * A page of data and the cursor of the next page (empty when this is the last page).
 */
public class EMCursorResult<T> {

    private final List<T> data;
    private final String cursor;

    EMCursorResult(List<T> data, String cursor) {
        this.data = data;
        this.cursor = cursor;
    }

    public List<T> getData() {
        return data;
    }

    public String getCursor() {
        return cursor;
    }
}
