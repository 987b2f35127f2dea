package com.talvito.swiss.muzei;
// PLACEHOLDER: replaced by its issue
public class MuzeiSettings extends android.app.Activity {}
