package com.valtedor.fitnessmanual;

import android.app.Activity;
import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test-only billing client: owns the given products and records the purchases asked for. Tests
 * assign it to MainActivity.bp; the app itself only ever has the real client, which answers unpaid.
 */
public class TestBilling extends BillingProcessor {

    public final List<String> owned;
    public final List<String> asked = new ArrayList<>();

    public TestBilling(Context context, String... owned) {
        super(context, "test-only", null);
        this.owned = Arrays.asList(owned);
    }

    @Override
    public boolean isPurchased(String productId) {
        return owned.contains(productId);
    }

    @Override
    public boolean purchase(Activity activity, String productId) {
        asked.add(productId);
        return false;
    }
}
