package com.talvito.swiss.dialog;
// PLACEHOLDER: replaced by its issue
public class IconDialog extends android.support.v4.app.DialogFragment {
public IconDialog() {} public IconDialog(Integer id, String name) {}
}
