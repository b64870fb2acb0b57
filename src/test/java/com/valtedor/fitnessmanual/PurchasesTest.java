/*
 * Opens the purchases screen from MainActivity's menu and checks each product row against a
 * TestBilling. Owned products show their mark and have no click listener, while the others ask
 * billing for their product id in row order.
 */
package com.valtedor.fitnessmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The purchases screen from MainActivity's menu. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    /**
     * Idling lets the menu's fragment transaction commit before its view is read.
     */
    private static View openPurchases(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_purchases);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    @Test
    public void ownedRowsShowTheMarkOthersStartTheirPurchase() {
        Screens.freshInstall();
        MainActivity main = Screens.startApp();

        View unpaid = openPurchases(main);
        assertEquals(View.GONE, unpaid.findViewById(R.id.iv_product1).getVisibility());
        // Clicked before any TestBilling is installed; only the hidden mark is checked on this
        // screen.
        unpaid.findViewById(R.id.product1).performClick();

        TestBilling billing = new TestBilling(main, "workouts");
        // Owning only "workouts" shows only product3's mark; the other four rows ask for
        // "exercises", "workout_creator", "ads" and "full_bundle_pack" in turn.
        MainActivity.bp = billing;
        View screen = openPurchases(main);
        int[] rows = {R.id.product1, R.id.product3, R.id.product4, R.id.product5, R.id.product6};
        int[] marks = {R.id.iv_product1, R.id.iv_product3, R.id.iv_product4, R.id.iv_product5, R.id.iv_product6};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i] == R.id.product3 ? View.VISIBLE : View.GONE,
                    screen.findViewById(marks[i]).getVisibility());
            screen.findViewById(rows[i]).performClick();
        }
        assertFalse(screen.findViewById(R.id.product3).hasOnClickListeners());
        assertEquals(Arrays.asList("exercises", "workout_creator", "ads", "full_bundle_pack"), billing.asked);
    }
}
