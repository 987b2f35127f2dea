package com.talvito.swiss.fragment.adapters;
// PLACEHOLDER: replaced by its issue
public interface OnTapListener { void onTapView(int position);

}
