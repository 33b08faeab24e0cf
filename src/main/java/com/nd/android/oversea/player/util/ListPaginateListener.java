/*
 * Callback that hands a listener the new list when it changes.
 */
package com.nd.android.oversea.player.util;

import java.util.List;

public interface ListPaginateListener {
    void onListChange(List<Object> newList);
}
