package com.talvito.swiss.dialog;
// PLACEHOLDER: replaced by its issue
public class ProgressDialogCrop extends android.support.v4.app.DialogFragment {
public void dialogDismiss() {}
}
