/*
 * Builds the purchase screen from the "purchases" layout and links five product rows to the
 * product ids "exercises", "workouts", "workout_creator", "ads" and "full_bundle_pack". For each
 * row, MainActivity.bp.isPurchased is checked once, when the view is created. If it returns true,
 * the row's image view is shown; otherwise the row gets a click listener that calls
 * MainActivity.bp.purchase with the host activity and the same id. Rows that already show their
 * image get no listener, and nothing here changes the rows again until onCreateView runs anew.
 */
package com.valtedor.fitnessmanual;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PurchaseFragment extends Fragment {

    LinearLayout product1, product2, product3, product4, product5, product6;
    ImageView iv_product1, iv_product2, iv_product3, iv_product4, iv_product5, iv_product6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.purchases,
                container, false);

        product1 = (LinearLayout) view.findViewById(R.id.product1);
        product3 = (LinearLayout) view.findViewById(R.id.product3);
        product4 = (LinearLayout) view.findViewById(R.id.product4);
        product5 = (LinearLayout) view.findViewById(R.id.product5);
        product6 = (LinearLayout) view.findViewById(R.id.product6);

        iv_product1 = (ImageView) view.findViewById(R.id.iv_product1);
        iv_product3 = (ImageView) view.findViewById(R.id.iv_product3);
        iv_product4 = (ImageView) view.findViewById(R.id.iv_product4);
        iv_product5 = (ImageView) view.findViewById(R.id.iv_product5);
        iv_product6 = (ImageView) view.findViewById(R.id.iv_product6);

        // Each block pairs one row and its image view with one product id: row 1 "exercises", 3
        // "workouts", 4 "workout_creator", 5 "ads", 6 "full_bundle_pack".
        if (MainActivity.bp.isPurchased("exercises")) {
            iv_product1.setVisibility(View.VISIBLE);
        } else {
            product1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity is evaluated when the click happens, so the call gets the
                    // activity hosting the fragment at that moment.
                    MainActivity.bp.purchase(getActivity(), "exercises");
                }
            });
        }

        if (MainActivity.bp.isPurchased("workouts")) {
            iv_product3.setVisibility(View.VISIBLE);
        } else {
            product3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.bp.purchase(getActivity(), "workouts");
                }
            });
        }

        if (MainActivity.bp.isPurchased("workout_creator")) {
            iv_product4.setVisibility(View.VISIBLE);
        } else {
            product4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.bp.purchase(getActivity(), "workout_creator");
                }
            });
        }

        if (MainActivity.bp.isPurchased("ads")) {
            iv_product5.setVisibility(View.VISIBLE);
        } else {
            product5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.bp.purchase(getActivity(), "ads");
                }
            });
        }

        if (MainActivity.bp.isPurchased("full_bundle_pack")) {
            iv_product6.setVisibility(View.VISIBLE);
        } else {
            product6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.bp.purchase(getActivity(), "full_bundle_pack");
                }
            });
        }


        return view;
    }
}
