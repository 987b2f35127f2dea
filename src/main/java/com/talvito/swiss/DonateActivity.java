package com.talvito.swiss;
// PLACEHOLDER: replaced by its issue
public class DonateActivity extends android.app.Activity {}
