package com.talvito.swiss.dialog;
// PLACEHOLDER: replaced by its issue
public class AsyncTaskIconsNew {
public AsyncTaskIconsNew(android.widget.GridView g) {} public void updateActivity(android.app.Activity a) {} public void execute() {}
}
