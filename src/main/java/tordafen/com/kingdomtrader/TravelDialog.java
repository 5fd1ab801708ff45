/*
 * Builds the travel chooser dialog. It asks MainActivity for the name, price and required level of
 * five location slots (indices 0 to 4) and feeds them into a TravelAdapter bound to the list. Each
 * slot whose name differs from the Env record's current location is added, which leaves out the
 * player's current location. If no Locations records exist yet, one is created per slot in a
 * single Realm transaction, and only the first slot is marked owned. The hosting activity must be
 * a MainActivity, and the Level and Env records must already exist.
 */
package tordafen.com.kingdomtrader;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class TravelDialog extends DialogFragment {

    ArrayList<String> arrayList;
    ArrayAdapter<String> locationArray;
    ListView myList;
    String market;
    Level lvl;
    Env env;
    DialogFragment newFragment;
    Realm realm;
    Locations locations;

    public void removeCash(int price){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment

        View rootView = inflater.inflate(R.layout.travel_chooser_dialog, null, false);
        myList = (ListView) rootView.findViewById(R.id.listView);

                // getDialog() returns null when the fragment is embedded instead of shown as a
                // dialog, so this line assumes dialog use.
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

                realm = MainActivity.getRealm(getActivity());

                String  locationNameSlot1 = ((MainActivity) getActivity()).getLocationName(0, getActivity());
                String  locationNameSlot2 = ((MainActivity) getActivity()).getLocationName(1, getActivity());
                String  locationNameSlot3 = ((MainActivity) getActivity()).getLocationName(2, getActivity());
                String  locationNameSlot4 = ((MainActivity) getActivity()).getLocationName(3, getActivity());
                String  locationNameSlot5 = ((MainActivity) getActivity()).getLocationName(4, getActivity());

                Integer  locationPriceSlot1 = ((MainActivity) getActivity()).getLocationPrice(0, getActivity());
                Integer  locationPriceSlot2 = ((MainActivity) getActivity()).getLocationPrice(1, getActivity());
                Integer  locationPriceSlot3 = ((MainActivity) getActivity()).getLocationPrice(2, getActivity());
                Integer  locationPriceSlot4 = ((MainActivity) getActivity()).getLocationPrice(3, getActivity());
                Integer  locationPriceSlot5 = ((MainActivity) getActivity()).getLocationPrice(4, getActivity());

                Integer  locationLevelSlot1 = ((MainActivity) getActivity()).getLocationLevel(0, getActivity());
                Integer  locationLevelSlot2 = ((MainActivity) getActivity()).getLocationLevel(1, getActivity());
                Integer  locationLevelSlot3 = ((MainActivity) getActivity()).getLocationLevel(2, getActivity());
                Integer  locationLevelSlot4 = ((MainActivity) getActivity()).getLocationLevel(3, getActivity());
                Integer  locationLevelSlot5 = ((MainActivity) getActivity()).getLocationLevel(4, getActivity());


                // Same lookups as TravelAdapter.getView: get(0) throws if either record is
                // missing.
                lvl = realm.where(Level.class).equalTo("thelevel", "thelevel").findAll().get(0);
                env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);
                // Fetched before the list is filled and checked only for emptiness at the end.
                RealmResults<Locations> results = realm.where(Locations.class).findAll();


                String currentLocation = env.getLocation();

                ArrayList<MarketModel> marketList = new ArrayList<>();

                // adapter.add appends to marketList and refreshes the list. The adapter also
                // receives this dialog so that it can dismiss it when travelling.
                TravelAdapter adapter = new TravelAdapter(getActivity(), marketList, myList, getDialog(), TravelDialog.this, realm);
                myList.setAdapter(adapter);


                    // List every location except the one the player is in
                    if (!currentLocation.equals(locationNameSlot1)) {
                        // equals is called on currentLocation, so it must not be null. For
                        // example, if it matches slot 3's name, slots 1, 2, 4 and 5 are added in
                        // that order, giving four rows.
                        MarketModel slot1 = new MarketModel(locationNameSlot1, locationLevelSlot1, locationPriceSlot1);
                        adapter.add(slot1);
                        Log.d("travelfix", "added to model: " + slot1.name);
                      }

                    if (!currentLocation.equals(locationNameSlot2)) {
                        MarketModel slot2 = new MarketModel(locationNameSlot2, locationLevelSlot2, locationPriceSlot2);
                        adapter.add(slot2);
                        Log.d("travelfix", "added to model: " + slot2.name);
                    }
                    if (!currentLocation.equals(locationNameSlot3)) {
                        MarketModel slot3 = new MarketModel(locationNameSlot3, locationLevelSlot3, locationPriceSlot3);
                        adapter.add(slot3);
                        Log.d("travelfix", "added to model: " + slot3.name);

                    }
                    if (!currentLocation.equals(locationNameSlot4)) {
                        MarketModel slot4 = new MarketModel(locationNameSlot4, locationLevelSlot4, locationPriceSlot4);
                        adapter.add(slot4);
                        Log.d("travelfix", "added to model: " + slot4.name);
                    }

                    if (!currentLocation.equals(locationNameSlot5)) {
                        MarketModel slot5 = new MarketModel(locationNameSlot5, locationLevelSlot5, locationPriceSlot5);
                        adapter.add(slot5);
                        Log.d("travelfix", "added to model: " + slot5.name);
                    }

                // Seeding only happens when the table is empty, so later openings keep the stored
                // owned flags. TravelAdapter looks these records up by the same slot names.
                if (results.size() == 0) {

                    // First run: create all locations, only the first one owned
                    realm.beginTransaction();
                    // The first slot starts owned, so in TravelAdapter tapping it travels without
                    // buying.
                    locations = realm.createObject(Locations.class);
                    locations.setName(locationNameSlot1);
                    locations.setOwned(true);

                    locations = realm.createObject(Locations.class);
                    locations.setName(locationNameSlot2);
                    locations.setOwned(false);

                    locations = realm.createObject(Locations.class);
                    locations.setName(locationNameSlot3);
                    locations.setOwned(false);

                    locations = realm.createObject(Locations.class);
                    locations.setName(locationNameSlot4);
                    locations.setOwned(false);

                    locations = realm.createObject(Locations.class);
                    locations.setName(locationNameSlot5);
                    locations.setOwned(false);
                    realm.commitTransaction();

                }

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
