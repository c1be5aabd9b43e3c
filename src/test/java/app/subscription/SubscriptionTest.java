/*
 * Checks the premium gate and the subscription screen against BillingStandIn, which each test
 * resets and then sets up as it needs. The gate, taken from Koin, runs the premium task for a
 * subscribed account and the free task otherwise; in one test the free task is
 * OpenSubscriptionRunnable, which starts StartSubscriptionActivity. purchase runs the screen's
 * flow through ProxyBillingActivity and returns the message of the dialog that ends it, which the
 * purchase tests compare.
 */
package app.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.ProxyBillingActivity;
import com.rentatec.AppTestBase;
import com.rentatec.R;
import com.rentatec.SettingsActivity;
import com.rentatec.subscription.StartSubscriptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

public class SubscriptionTest extends AppTestBase {

    @Before
    public void freshAccount() {
        // Resetting keeps subscriptions and purchases made by one test out of the next.
        BillingStandIn.reset();
    }

    private static boolean[] checkPremium(SettingsActivity host, Runnable freeTask) {
        // A one-element array so the lambda can set the flag, since Java lambdas capture only
        // effectively final locals.
        boolean[] premiumRan = {false};
        PremiumFeatureGate gate = KoinJavaComponent.get(PremiumFeatureGate.class);
        gate.checkPremium(host, freeTask, () -> premiumRan[0] = true, false);
        return premiumRan;
    }

    private static StartSubscriptionActivity openScreen(Intent intent) {
        StartSubscriptionActivity screen = Robolectric.buildActivity(StartSubscriptionActivity.class, intent).setup().get();
        // Waits for both plans to appear as radio buttons before the test touches them.
        waitFor(() -> screen.productRadioGroup.getChildCount() == 2);
        return screen;
    }

    private static String purchase(StartSubscriptionActivity screen) {
        screen.productRadioGroup.check(R.id.yearlySubscriptionRadioButton);
        screen.findViewById(R.id.subscribeButton).performClick();
        // The subscribe click must start ProxyBillingActivity; building that activity below runs
        // the billing flow.
        Intent flow = nextStarted();
        assertEquals(ProxyBillingActivity.class.getName(), flow.getComponent().getClassName());
        Robolectric.buildActivity(ProxyBillingActivity.class, flow).setup();
        AtomicReference<String> shown = new AtomicReference<>();
        // Polls the latest dialog and keeps its message in the AtomicReference so the lambda can
        // hand it out; a dialog whose message does not start with "Subscription" keeps the wait
        // going.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            shown.set(message == null ? null : String.valueOf(message.getText()));
            return shown.get() != null && shown.get().startsWith("Subscription");
        });
        return shown.get();
    }

    @Test
    public void freeUserIsOfferedBothPlans() {
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        boolean[] premiumRan = checkPremium(host, new OpenSubscriptionRunnable(host));
        AtomicReference<Intent> started = new AtomicReference<>();
        // updateAndGet keeps the first intent it finds, so an intent already taken by nextStarted
        // is not lost on a later poll.
        waitFor(() -> started.updateAndGet(i -> i != null ? i : nextStarted()) != null);
        assertEquals(StartSubscriptionActivity.class.getName(), started.get().getComponent().getClassName());
        assertFalse(premiumRan[0]);

        StartSubscriptionActivity screen = openScreen(started.get());
        TextView monthly = screen.findViewById(R.id.monthlySubscriptionRadioButton);
        TextView yearly = screen.findViewById(R.id.yearlySubscriptionRadioButton);
        // The monthly button's text joins the price, the trial and the plan name.
        assertEquals("$4.99 (Free 1 Week Trial)   Monthly subscription", monthly.getText().toString());
        assertNotNull(yearly);
    }

    @Test
    public void subscriberGetsThePremiumTask() {
        BillingStandIn.setSubscribed("monthly_subscription");
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        boolean[] freeRan = {false};
        boolean[] premiumRan = checkPremium(host, () -> freeRan[0] = true);
        waitFor(() -> premiumRan[0]);
        // When the premium task runs, the free task must not.
        assertFalse(freeRan[0]);
    }

    @Test
    public void silentCheckRunsTheFreeTaskWithoutADialog() {
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        boolean[] freeRan = {false};
        PremiumFeatureGate gate = KoinJavaComponent.get(PremiumFeatureGate.class);
        gate.checkPremiumFeature(host, () -> freeRan[0] = true);
        waitFor(() -> freeRan[0]);
        // The silent check runs the free task without showing any dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void acceptedPurchaseIsAcknowledged() {
        BillingStandIn.acceptPurchases(true);
        StartSubscriptionActivity screen = openScreen(null);
        assertEquals("Subscription activated", purchase(screen));
        // An accepted purchase is recorded and acknowledged.
        assertTrue(BillingStandIn.purchases().get(0).isAcknowledged());
    }

    @Test
    public void cancelledPurchaseIsReported() {
        StartSubscriptionActivity screen = openScreen(null);
        assertEquals("Subscription flow cancelled", purchase(screen));
        // A cancelled flow leaves no purchase recorded.
        assertTrue(BillingStandIn.purchases().isEmpty());
    }
}
