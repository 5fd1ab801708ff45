/*
 * Builds one travel-list row per MarketModel and handles taps on them. Each getView reads the
 * player's level and the Env record from Realm. Below the required level a row is greyed with
 * "Unlock at Level N"; otherwise it is tappable with a "Buy for" price, and the price strip is
 * hidden when the matching Locations record is owned. Tapping an unowned location buys it if the
 * Env balance covers the price: it is marked owned in a Realm transaction and cash is removed
 * through MainActivity. Tapping an owned one closes the list dialog and opens a TravelingDialog.
 * The context must be a MainActivity.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class TravelAdapter extends ArrayAdapter<MarketModel> implements View.OnClickListener, TravelConfirmDialog.Listener {

    ListView listView;
    DialogFragment newFragment;
    Context mContext;
    Env env;
    int level;
    int levelReq;
    String location;
    String currentLocation;
    int moneyReq;
    Realm realm;
    Locations locations;
    Fragment dialogFragment;
    Dialog dialog;
    /**
     * Set to true by returnData when the confirm dialog reports a press; a false report leaves it
     * as it is.
     */
    boolean unlockPressed = false;
    Level lvl;
    boolean BUYING;
    /**
     * Reassigned on every getView call, so these refer to the views of the row bound most
     * recently.
     */
    ImageView ivCity;
    ImageView ivIcon;

    /**
     * realm must be open, because every query in this class uses it. dialog is the one dismissed
     * before travelling.
     */
    public TravelAdapter(Context context, ArrayList<MarketModel> markets, ListView listView, Dialog myDialog, TravelDialog dialogFragment, Realm rlm) {
        super(context, 0, markets);
        this.mContext = context;
        this.listView = listView;
        this.dialog = myDialog;
        this.dialogFragment = dialogFragment;
        this.realm = rlm;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Both queries take element 0, so a Level record with thelevel "thelevel" and an Env
        // record with data "data" must already exist, or get(0) throws.
        lvl = realm.where(Level.class).equalTo("thelevel", "thelevel").findAll().get(0);
        env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);
        MarketModel market = getItem(position);

        level = lvl.getLevel();
        currentLocation = env.getLocation();
        location = market.name;
        levelReq = market.level;
        moneyReq = market.price;

        BUYING = false;

        // A recycled row can come back in either state, so both branches below reset the listener,
        // colours and texts explicitly.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.travel_chooser_row, parent, false);

        }

        LinearLayout layoutUnlock = (LinearLayout)convertView.findViewById(R.id.layoutUnlock);
        TextView name = (TextView) convertView.findViewById(R.id.tvName);
        TextView title = (TextView) convertView.findViewById(R.id.tvUnlockTitle);
        TextView text = (TextView) convertView.findViewById(R.id.tvUnlockText);
        ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
        ivCity = (ImageView) convertView.findViewById(R.id.ivCity);

        // Starts from the locked grey look, which the branches below override.
        ivCity.setImageResource(R.drawable.castle);

        ivCity.setColorFilter(Color.parseColor("#595959"));
        layoutUnlock.setVisibility(View.VISIBLE);

        // For example, level 3 with levelReq 5 takes the else branch and shows "Unlock at Level
        // 5", while level 5 or more makes the row clickable.
        if(level >= levelReq) {
            RealmResults<Locations> results = realm.where(Locations.class).equalTo("name",location).findAll();

            // A moneyReq of 1500000 formats as "1,500,000".
            String moneyReqFormatted = new DecimalFormat("#,###,###").format(moneyReq);

            convertView.setOnClickListener(this);
            ivCity.setColorFilter(Color.parseColor("#0b0b0b"));

            name.setTextColor(Color.parseColor("#0b0b0b"));
            name.setText(location);
            title.setTypeface(null, Typeface.BOLD);
            title.setText("Buy for ");
            title.setTextColor(Color.parseColor("#0b0b0b"));
            text.setText(moneyReqFormatted);
            text.setTextColor(Color.parseColor("#4D9600"));
            ivIcon.setImageResource(R.drawable.coin);

            // If no Locations record has this name, the row keeps its "Buy for" strip.
            if (results.size() != 0) {
                locations = results.get(0);

                if (location.equals(locations.getName())) {
                    if (locations.isOwned()) {
                        layoutUnlock.setVisibility(View.GONE);
                        ivCity.setColorFilter(Color.parseColor("#0b0b0b"));
                        name.setTextColor(Color.parseColor("#0b0b0b"));

                    }
                }
            }

        } else {

            // Clearing the listener matters because a recycled view may still carry one from an
            // unlocked row.
            convertView.setOnClickListener(null);
            ivCity.setColorFilter(Color.parseColor("#595959"));
            name.setTextColor(Color.parseColor("#525252"));
            name.setText(location);
            layoutUnlock.setVisibility(View.VISIBLE);
            title.setText("Unlock at ");
            title.setTextColor(Color.parseColor("#525252"));
            text.setText("Level " + levelReq);
            ivIcon.setImageResource(R.drawable.star);
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The adapter itself is the click listener and receives no position, so the tapped row is
        // mapped back to its position through the ListView.
        int position = listView.getPositionForView(view);

        Log.d("travelfix", getItem(position).name);
        String market = getItem(position).name;
        int price = getItem(position).price;

        RealmResults<Locations> results = realm.where(Locations.class).equalTo("name",market).findAll();

        if (results.size() != 0) {
            locations = results.get(0);

            if (market.equals(locations.getName())) {
                if (!locations.isOwned()) {

                    // Unlike getView, this takes the first Env record without the data filter.
                    env = realm.where(Env.class).findAll().get(0);
                    Log.d("travelfix", getItem(position).name);

                    // Balance and price are compared as BigInteger: a balance of 1000 against a
                    // price of 1000 passes, since compareTo returns 0.
                    if (env.getBalance().compareTo(BigInteger.valueOf(getItem(position).price)) >= 0) {
                        Log.d("travelfix", getItem(position).name);

                        // Realm objects may only be changed between beginTransaction and
                        // commitTransaction.
                        realm.beginTransaction();
                        locations.setOwned(true);
                        realm.commitTransaction();

                        ivCity.setImageResource(R.drawable.star);
                        ivCity.setColorFilter(Color.parseColor("#000000"));
                        TextView name = (TextView) view.findViewById(R.id.tvName);
                        name.setTypeface(null, Typeface.BOLD);

                        // Triggers getView again, which hides the price strip now that the record
                        // is owned. The snackbar is shown before the cash is removed.
                        notifyDataSetChanged();
                        ((MainActivity) mContext).snacker("Bought " + market
                                + " for " + ((MainActivity) mContext).formatCashString(BigInteger.valueOf(price)), "normal");
                        ((MainActivity) mContext).removeCash(BigInteger.valueOf(price));


                    } else {
                        Log.d("travelfix", getItem(position).name);
                        ((MainActivity) mContext).snacker("You can't afford this yet", "normal");

                    }

                } else {

                    Log.d("travelfix", getItem(position).name);
                    // The list dialog is closed first, then a TravelingDialog gets the market name
                    // under the "market" key.
                    dialog.dismiss();

                    newFragment = new TravelingDialog();
                    Bundle args = new Bundle();
                    args.putString("market", market);
                    newFragment.setArguments(args);
                    newFragment.show(((MainActivity) mContext).getFragmentManager(), "travel");

                }
            } else {

                Log.d("travelfix", getItem(position).name);

            }

        } else {

            Log.d("travelfix", getItem(position).name + "2");

        }
    }

    @Override
    public void returnData(boolean pressed) {
        // Only true is recorded, so once set, unlockPressed never returns to false in this class.
        if (pressed) {
            unlockPressed = true;
        }
    }
}
