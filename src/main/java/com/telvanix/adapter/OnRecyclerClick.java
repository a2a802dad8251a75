/*
 * Callback through which a list reports the Datum item that was clicked.
 */
package com.telvanix.adapter;

import com.telvanix.model.Datum;

public interface OnRecyclerClick {
    void onClickItem(Datum bean);
}
