/*
 * Restricts an amount field to digits, one dot, at most two decimals and a value no larger than
 * maxAmount. filter splices the inserted text into the current text and checks the result. On
 * rejection it returns an empty string and shows a message through one reused Toast.
 */
package com.lorrevia.cxiao.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.lorrevia.cxiao.rel.R;

import java.util.regex.Pattern;

public class AmountInputFilter implements InputFilter {

    private final String decimalSeparator = ".";
    private Pattern inputPattern = Pattern.compile("[0-9]*(\\" + decimalSeparator + "[0-9]*)?");
    private Pattern twoDecimalPattern = Pattern.compile("[0-9]*(\\" + decimalSeparator + "[0-9]{0,2})?");
    private Toast toast;
    private String tooLargeMessage, tooManyDecimalMessage;
    private double maxAmount = 1000000000;

    public AmountInputFilter(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        tooLargeMessage = context.getString(R.string.pay_amount_too_large);
        tooManyDecimalMessage = context.getString(R.string.pay_amount_too_many_decimal);
    }

    private void showToast(String s) {
        if (!StringUtils.isBlank(s)) {
            toast.setText(s);
            toast.show();
        }
    }

    @Override
    public CharSequence filter(CharSequence source,
                               int start,
                               int end,
                               Spanned dest,
                               int dstart,
                               int dend) {
        String sourceS = source.toString();
        String destS = dest.toString();
        // An empty source is a deletion, and returning null keeps it unchanged.
        if (sourceS.equals("")) {
            return null;
        }
        if (!inputPattern.matcher(sourceS).matches()) {
            return "";
        }
        // When the text already has a dot, dots in the new text are dropped, so pasting "1.5"
        // after "2." gives "2.15".
        if (destS.contains(decimalSeparator)) {
            sourceS = sourceS.replace(decimalSeparator, "");
        }
        String result = destS.substring(0, dstart)
                + sourceS
                + destS.substring(dend, destS.length());
        // Example: "12.3" plus a typed "4" gives "12.34" and passes, but a further "5" would give
        // "12.345" and is refused.
        if (!twoDecimalPattern.matcher(result).matches()) {
            showToast(tooManyDecimalMessage);
            return "";
        }
        // Text such as "." does not parse; the exception is swallowed and the edit is accepted.
        try {
            double amount = Double.parseDouble(result);
            if (amount > maxAmount) {
                showToast(tooLargeMessage);
                return "";
            }
        } catch (Exception ignored) {}
        return sourceS;
    }
}
