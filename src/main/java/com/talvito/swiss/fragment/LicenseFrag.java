package com.talvito.swiss.fragment;
// PLACEHOLDER: replaced by its issue
public class LicenseFrag extends android.support.v4.app.Fragment {

}
