/*
 * Offers a button that opens a mail app addressed to app_email with the app name as subject, or
 * shows a snackbar when no app can take the mail.
 */
package com.talvito.swiss.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvito.swiss.R;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

/**
 * A button that opens a mail to the theme's maker.
 */
public class ContactFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        view.findViewById(R.id.contact_mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto: uri offers only apps that handle mail addresses.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.app_email)));
                mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                try {
                    startActivity(mail);
                } catch (ActivityNotFoundException e) {
                    // startActivity throws when no activity handles the intent, so the failure is
                    // shown in a snackbar instead of ending the screen.
                    SnackbarManager.show(Snackbar.with(getActivity()).text("There are no email clients installed."));
                }
            }
        });
        return view;
    }
}
