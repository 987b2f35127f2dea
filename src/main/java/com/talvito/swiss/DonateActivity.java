/*
 * Shows the donation amounts as a list and starts a store purchase for the tapped one through
 * IabHelper, then reports the outcome in the status text above the list. onCreate builds the
 * helper and the list. Each tap looks up the product id at the same position and passes a listener
 * that swaps the status text. onDestroy disposes of the helper.
 */
package com.talvito.swiss;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.talvito.swiss.util.ApplyTheme;

/**
 * Lists the donation amounts; a tap asks the store's billing service to buy that amount, and the
 * text above the list then says whether the donation went through.
 */
public class DonateActivity extends Activity {

    /**
     * Request code handed to launchPurchaseFlow, which identifies this purchase's activity result.
     */
    private static final int REQUEST_DONATE = 10001;

    private final String TAG = "DonateActivity";

    private IabHelper mHelper;
    private TextView mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // use it.
        ApplyTheme.applyThemeMain(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_list);
        mStatus = (TextView) findViewById(R.id.choice_text);
        mStatus.setText(R.string.donate_choose);
        mHelper = new IabHelper(this);

        // donate_skus holds the store's product id of each amount, in the same order.
        final String[] skus = getResources().getStringArray(R.array.donate_skus);
        ListView list = (ListView) findViewById(R.id.choice_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.donate_amounts)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both arrays, so donate_skus must have at least as many entries
                // as donate_amounts; tapping the second amount, for example, buys skus[1].
                mHelper.launchPurchaseFlow(DonateActivity.this, skus[position], REQUEST_DONATE,
                        new IabHelper.OnIabPurchaseFinishedListener() {
                            @Override
                            public void onIabPurchaseFinished(IabResult result) {
                                Log.i(TAG, "onIabPurchaseFinished " + result.getMessage());
                                // Any result that is not a success shows donate_failed.
                                mStatus.setText(result.isSuccess() ? R.string.donate_thanks
                                        : R.string.donate_failed);
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The helper is created in onCreate, so it is set here and is released before the activity
        // goes away.
        mHelper.dispose();
        super.onDestroy();
    }
}
