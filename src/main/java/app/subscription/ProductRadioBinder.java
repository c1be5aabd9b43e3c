/*
 * Builds the label of one product radio button and appends it to the activity's product group;
 * because it changes views it is posted to the UI thread. The label is the price, an optional
 * free-trial note and the activity's cleaned title, joined with three spaces, and buttons appear
 * in the order their binders run.
 */
package app.subscription;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.common.StringConcat;


import com.android.billingclient.api.SkuDetails;
import com.rentatec.R;
import com.rentatec.subscription.StartSubscriptionActivity;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.AppLogger;

import java.util.regex.MatchResult;

import kotlin.jvm.internal.Intrinsics;

public final class ProductRadioBinder implements Runnable {
    public final SkuDetails skuDetails;
    public final RadioButton productRadioButton;
    public final StartSubscriptionActivity activity;

    @Override
    public final void run() {
        SkuDetails skuDetails = this.skuDetails;
        RadioButton productRadioButton = this.productRadioButton;
        StartSubscriptionActivity activity = this.activity;
        StartSubscriptionActivity companion = StartSubscriptionActivity.Companion;
        Intrinsics.checkNotNullParameter(skuDetails, "$skuDetails");
        Intrinsics.checkNotNullParameter(productRadioButton, "$productRadioButton");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String freeTrialPeriod = skuDetails.b.optString("freeTrialPeriod");
        Intrinsics.checkNotNullExpressionValue(freeTrialPeriod, "skuDetails.freeTrialPeriod");
        String str;
        // A non-empty trial period adds a parenthesised trial note after the price; an empty one
        // gives only price, three spaces and title.
        if (!(freeTrialPeriod.length() == 0)) {
            String price = skuDetails.b.optString("price");
            // The whole period must match: a P, digits and one capital letter, so "P1W" gives
            // count 1 and unit W, while "P1W3D" does not match, leaves matchResult null and makes
            // the next check throw.
            Pattern compile = Pattern.compile("P([0-9]+)([A-Z])");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
            String freeTrialPeriod2 = skuDetails.b.optString("freeTrialPeriod");
            Intrinsics.checkNotNullExpressionValue(freeTrialPeriod2, "skuDetails.freeTrialPeriod");
            Matcher matcher = compile.matcher(freeTrialPeriod2);
            Intrinsics.checkNotNullExpressionValue(matcher, "nativePattern.matcher(input)");
            MatchResult matchResult = !matcher.matches() ? null : matcher.toMatchResult();
            Intrinsics.checkNotNull(matchResult);
            String str2 = matchResult.group(1);
            String str3 = matchResult.group(2);
            int parseInt = Integer.parseInt(str2);
            // Only W and M are understood; any other unit letter, such as D, throws
            // IllegalStateException.
            String periodName = Intrinsics.areEqual(str3, "W") ? "Week" : Intrinsics.areEqual(str3, "M") ? "Month" : null;
            if (periodName == null) {
                throw new IllegalStateException("Unrecognized period: " + str3);
            }
            // Plural only above one, so "P3M" becomes "Free 3 Months Trial"; the count is printed
            // as matched, so "P01W" shows "01" yet stays singular.
            if (parseInt > 1) {
                periodName = periodName + "s";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Free ");
            sb.append(str2);
            sb.append(' ');
            sb.append(periodName);
            sb.append(" Trial");
            String sb2 = sb.toString();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(price);
            sb3.append(" (");
            sb3.append(sb2);
            sb3.append(")   ");
            sb3.append(activity.cleanTitle(skuDetails));
            str = sb3.toString();
        } else {
            str = skuDetails.b.optString("price") + "   " + activity.cleanTitle(skuDetails);
        }
        productRadioButton.setText(str);

        RadioGroup radioGroup = activity.productRadioGroup;
        if (radioGroup != null) {
            radioGroup.addView(productRadioButton);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 20 scaled pixels.
            productRadioButton.setTextSize(2, 20.0f);
            productRadioButton.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryText));
            AppLogger.TREE.log("Setting radio button properties");
        } else {
            // The group must be set up before products load; otherwise the button already has its
            // text but is never added.
            Intrinsics.throwUninitializedPropertyAccessException("mProductRadioGroup");
            throw null;
        }
    }

    public ProductRadioBinder(SkuDetails skuDetails, RadioButton productRadioButton, StartSubscriptionActivity activity) {
        this.skuDetails = skuDetails;
        this.productRadioButton = productRadioButton;
        this.activity = activity;
    }
}
