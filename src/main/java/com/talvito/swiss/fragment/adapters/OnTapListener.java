package com.talvito.swiss.fragment.adapters;

/**
 * Told by WallListAdapter which row was tapped.
 */
public interface OnTapListener {
    void onTapView(int position);
}
