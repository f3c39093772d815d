/*
 * A TextView that shows an amount as a bold whole number with grouped thousands, followed by a
 * space and a currency symbol.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class GTTextViewCurrency extends TextView {
    private String currencySymbol = "đ";
    private double amount;

    public GTTextViewCurrency(Context context) {
        super(context);
    }

    public GTTextViewCurrency(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setCurrencyAmount(double amount){
        this.amount = amount;
        setText(priceString(this.amount));
    }

    public void setCurrencyAmount(double amount, String currency){
        this.amount = amount;
        // A new symbol stays in effect for later calls of the one-argument overload.
        this.currencySymbol = currency;
        setText(priceString(this.amount));
    }

    public String numberString(double amount){
        // Drops the fraction with half-even rounding and uses the default locale's grouping
        // separator: 1234567.5 becomes 1,234,568 where the separator is a comma.
        NumberFormat numberFormat = new DecimalFormat("#,###");
        return numberFormat.format(amount);
    }

    public SpannableStringBuilder priceString(double amount){
        String priceString = numberString(amount);
        SpannableStringBuilder priceSB = new SpannableStringBuilder(priceString);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Only the number is bold; text appended afterwards lies outside the exclusive span.
        priceSB.setSpan(boldSpan, 0, priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSB.append(" ");
        // An empty or null symbol leaves just the trailing space.
        if(!TextUtils.isEmpty(currencySymbol)) {
            priceSB.append(currencySymbol);
        }
        return priceSB;
    }
}
