package com.lorrevia.cxiao.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A tap on the account-cancellation message opens the dialer with the phone number the message
 * names; a message without one does nothing.
 */
class CancellationMessageClickListener implements View.OnClickListener {

    private static final Pattern PHONE = Pattern.compile("\\d[\\d-]{5,}\\d");

    final SettingsFragment owner;

    CancellationMessageClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof TextView) || !owner.isAdded()) {
            return;
        }
        Matcher m = PHONE.matcher(((TextView) v).getText());
        if (!m.find()) {
            return;
        }
        try {
            owner.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + m.group())));
        } catch (ActivityNotFoundException e) {
            // No dialer: nothing to open.
        }
    }
}
