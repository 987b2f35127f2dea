package com.talvito.swiss.core.wallpaper;
// PLACEHOLDER: replaced by its issue
public class RetryFragment extends android.support.v4.app.Fragment {

}
