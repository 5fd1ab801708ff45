/*
 * Game mode chooser screen. On creation it asks for the user's ad consent status, reads saved
 * preferences and the stored Env record in Realm to decide whether a game is in progress, builds
 * four GameModeModel entries from resource arrays, and shows them in a spinner through
 * GameModeAdapter. Both buttons go through selectedGameMode, which launches MainActivity with the
 * mode, the non-personalized-ads flag and an optional end-game flag. onActivityResult handles a
 * canceled return from MainActivity by restarting this screen, resetting consent, or relaunching
 * in unlimited mode. useNPA is written by the asynchronous consent callbacks and read at launch,
 * so it holds whatever those callbacks have set by the time a button is pressed.
 */
package tordafen.com.kingdomtrader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import io.realm.Realm;
import io.realm.RealmResults;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class GameModeActivity extends AppCompatActivity {

    public static final String mode = "mode";
    /**
     * The first Realm record whose data field equals "data"; it stays null when no such record
     * exists.
     */
    Env env;
    /**
     * activeGame and currentGameMode are first loaded by checkPrefs, then overwritten when an Env
     * record is found.
     */
    boolean activeGame;
    String currentGameMode;
    String formattedMode;

    TypedArray mode0;
    TypedArray mode1;
    TypedArray mode2;
    TypedArray mode3;
    ArrayAdapter<String> adapter;

    ArrayList<GameModeModel> arrayList = new ArrayList<GameModeModel>();
    Spinner spinner;
    Realm realm;
    SharedPreferences sharedPref;
    /**
     * Spinner index of the chosen mode, written only by the selection listener and used to index
     * arrayList when New Game is pressed.
     */
    int lastPosition;
    /**
     * True means non-personalized ads; it is passed to MainActivity as the "npa" extra and stays
     * false until a consent callback changes it.
     */
    boolean useNPA = false;
    boolean resetConsent =false;
    ConsentForm form;
    ConsentInformation consentInformation;
    boolean restartAsUnlimited = false;

    @BindView(R.id.btnContinue) LinearLayout btnContinue;
    @BindView(R.id.btnNewGame) TextView btnNewGame;
    @BindView(R.id.tvContinueGameMode) TextView tvContinueGameMode;
    @BindView(R.id.modeSpinner) Spinner modeSpinner;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_mode);
        ButterKnife.bind(this);

        // The consent request is asynchronous, so the rest of onCreate runs before the switch
        // below is reached.
        consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                Log.d("consent","req: " + consentInformation.isRequestLocationInEeaOrUnknown());

                // Only UNKNOWN builds and loads a consent form; the other two statuses just set
                // useNPA.
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d("consent","status PERSONALIZED");

                        // Setting use of NPA off
                        useNPA = false;
                        break;


                    case NON_PERSONALIZED:
                        Log.d("consent","status NON-PERSONALIZED");

                        // Setting use of NPA on
                        useNPA = true;
                        break;

                    case UNKNOWN:
                        Log.d("consent","status UNKNOWN");
                        // If the URL fails to parse, the exception is only printed and the builder
                        // receives null.
                        URL privacyUrl = null;

                        //URL privacy policy
                        try {
                            privacyUrl = new URL("http://app-developer.example/privacy-policy");
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }

                        // Loading form to get consent

                        //Setting form and listener
                        form = new ConsentForm.Builder(GameModeActivity.this, privacyUrl)
                                .withListener(new ConsentFormListener() {
                                    @Override
                                    public void onConsentFormLoaded() {
                                        // Consent form loaded successfully.
                                        Log.d("consent","form loaded");
                                        // Only shown when the request comes from the EEA or an unknown location
                                        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                                           form.show();

                                            // Set Crashlytics detail for in EEA
                                            Crashlytics.setBool("inEEA", true);

                                        }
                                        else {
                                            // Set Crashlytics detail for in EEA
                                            Crashlytics.setBool("inEEA", false);

                                        }

                                    }



                                    @Override
                                    public void onConsentFormOpened() {
                                        // Consent form was displayed.
                                        Log.d("consent","form opened");
                                    }

                                    @Override
                                    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
                                        // Consent form was closed.
                                        Log.d("consent","form closed: " + status);

                                        // user updates consent status for NPA usage
                                        switch (status){
                                            case PERSONALIZED:
                                                useNPA = false;
                                                break;
                                            case NON_PERSONALIZED:
                                                useNPA = true;
                                                break;
                                        }
                                        // Stores the user's choice in ConsentInformation so it no
                                        // longer reads as unknown.
                                        consentInformation.setConsentStatus(status);
                                        Toast.makeText(getApplicationContext(), "Consent updated!", Toast.LENGTH_LONG).show();

                                        // Set Crashlytics detail
                                        Crashlytics.setString("consentStatus", String.valueOf(status));

                                    }

                                    @Override
                                    public void onConsentFormError(String errorDescription) {
                                        // Consent form error.
                                        Log.d("consent",errorDescription);
                                    }
                                })
                                .withPersonalizedAdsOption()
                                .withNonPersonalizedAdsOption()
                                .build();

                        // Loading is asynchronous; the form can only be shown from
                        // onConsentFormLoaded once this finishes.
                        form.load();
                        break;

                }

            }

            // On failure useNPA keeps its previous value, false on a first run.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.d("consent","failed to update: " + errorDescription);
            }
        });



        //*** Realm ***//
        realm = Realm.getDefaultInstance();
        //*** END Realm ***//



        //*** Pref ***//
        sharedPref = getPreferences(MODE_PRIVATE);
        // sharedPref must be assigned before this call because checkPrefs reads from it.
        checkPrefs();

        // A stored record overrides the preferences: activeGame becomes true whatever the
        // "activeGame" preference said.
        RealmResults<Env> result = realm.where(Env.class).equalTo("data", "data").findAll();
        if (result.size() != 0){
            env = result.get(0);

            Log.d("gamemode", "ENV exists");

            // A record with no game type is treated as an unlimited game in progress.
            if (env.getGameType() == null){
                Log.d("gamemode", "GameModeActivity: existing pre-update game");

                // Set Crashlytics detail
                Crashlytics.setString("gameModeType", "Existing pre-update game");

                // Since no game type, assuming unlimited was existing game mode
                activeGame = true;
                currentGameMode = "unlimited";

            }
            else {
                activeGame = true;
                currentGameMode = env.getGameType();
            }

        }
        else {
            // With no record, activeGame and currentGameMode keep the values checkPrefs read.
            Log.d("gamemode", "ENV does NOT exist: fresh game");

            // Set Crashlytics detail
            Crashlytics.setString("gameModeType", "Brand new game");

        }
        //*** END Pref ***//



        mode0 = getResources().obtainTypedArray(R.array.mode0);
        mode1 = getResources().obtainTypedArray(R.array.mode1);
        mode2 = getResources().obtainTypedArray(R.array.mode2);
        mode3 = getResources().obtainTypedArray(R.array.mode3);


        //*** Building Mode Array ***//


        GameModeModel mode0 = new GameModeModel();
        // Each mode array is read by position: 0 name, 1 days, 2 term, 3 rate as text, 4 amount, 5
        // icon resource id. The second argument is the fallback when an entry is missing, for
        // example 30 days for the first three modes. The local mode0 shadows the field, so the
        // field is reached through this.
        mode0.name = this.mode0.getString(0);
        mode0.days = this.mode0.getInt(1, 30);
        mode0.term = this.mode0.getInt(2, 15);
        mode0.rate = this.mode0.getString(3);
        mode0.amount = this.mode0.getInt(4, 50000);
        mode0.icon = this.mode0.getResourceId(5, 5);
        // The order of adding becomes the spinner position order, which the adapter uses to pick
        // icon tints and New Game uses through lastPosition.
        arrayList.add(mode0);

        GameModeModel mode1 = new GameModeModel();
        mode1.name = this.mode1.getString(0);
        mode1.days = this.mode1.getInt(1, 30);
        mode1.term = this.mode1.getInt(2, 15);
        mode1.rate = this.mode1.getString(3);
        mode1.amount = this.mode1.getInt(4, 50000);
        mode1.icon = this.mode1.getResourceId(5, 5);
        arrayList.add(mode1);

        GameModeModel mode2 = new GameModeModel();
        mode2.name = this.mode2.getString(0);
        mode2.days = this.mode2.getInt(1, 30);
        mode2.term = this.mode2.getInt(2, 15);
        mode2.rate = this.mode2.getString(3);
        mode2.amount = this.mode2.getInt(4, 50000);
        mode2.icon = this.mode2.getResourceId(5, 5);
        arrayList.add(mode2);

        GameModeModel mode3 = new GameModeModel();
        mode3.name = this.mode3.getString(0);
        // The fourth mode falls back to 0 days, term and amount instead of 30, 15 and 50000.
        mode3.days = this.mode3.getInt(1, 0);
        mode3.term = this.mode3.getInt(2, 0);
        mode3.rate = this.mode3.getString(3);
        mode3.amount = this.mode3.getInt(4, 0);
        mode3.icon = this.mode3.getResourceId(5, 5);
        arrayList.add(mode3);
        // All reads are finished before recycling, because a TypedArray must not be read after
        // recycle.
        this.mode0.recycle();
        this.mode1.recycle();
        this.mode2.recycle();
        this.mode3.recycle();

        //*** END Building Mode Array ***//


//****** MODE BUTTONS *********//

        //*** Active Game ***//
        if (activeGame){

            Log.d("gamemode", "GameModeActivity activeGame true: " + activeGame);

            // Formatting game mode string to capitalize
            StringBuilder sb = new StringBuilder(currentGameMode);
            // Only the first character is capitalised, so "unlimited" becomes "Unlimited Mode" on
            // the Continue button.
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));

            tvContinueGameMode.setText(sb.toString() + " Mode");
            // Continue is shown only for an active game and takes the highlight colour, while New
            // Game is greyed out.
            btnContinue.setVisibility(View.VISIBLE);
            btnContinue.setBackgroundColor(getResources().getColor(R.color.yellowPrimary));
            btnNewGame.setBackgroundColor(Color.parseColor("#898989"));
            btnNewGame.setTextColor(Color.parseColor("#ffffff"));

        }
//*** Inactive Game ***//
        else {
            Log.d("gamemode", "GameModeActivity activeGame false");

            btnNewGame.setBackgroundColor(getResources().getColor(R.color.yellowPrimary));
            btnNewGame.setTextColor(Color.parseColor("#FF422E00"));
            btnContinue.setBackgroundColor(Color.parseColor("#898989"));
            // Without an active game, Continue is removed from the layout and New Game takes the
            // highlight.
            btnContinue.setVisibility(View.GONE);

        }
//****** END MODE BUTTONS *********//



        //**** Spinner Stuff ****//

        spinner = (Spinner) findViewById(R.id.modeSpinner);
        // The adapter reads arrayList directly rather than ArrayAdapter's own item storage.
        adapter = new GameModeAdapter(this , R.layout.mode_chooser_row, R.id.tvName, arrayList);
        spinner.setAdapter(adapter);
        // Starts on the second mode; lastPosition is changed only through the selection listener
        // set below.
        spinner.setSelection(1);
        //**** END Spinner Stuff ****//




        //**** Button and Spinner Listeners ****//


        // Continue Button
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sending current mode without ending the existing game
                selectedGameMode(currentGameMode,false);

            }
        });

        // New Game Button
        btnNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Active game in progress
                if (activeGame){
                    Log.d("gamemode", "Button Active game true");

                    // Sending mode and ending the current game before starting a new one
                    selectedGameMode(arrayList.get(lastPosition).name,true);
                }

                // No active game in progress
                else {
                    Log.d("gamemode", "Button Active game false");

                    // Sending mode without ending a game, a new one will start
                    selectedGameMode(arrayList.get(lastPosition).name,false);
                }

            }
        });

        // Spinner
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                lastPosition = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //**** END Button and Spinner Listeners ****//

    }



    //*** Pref ***//
    public void checkPrefs(){

        // Defaults are false and null when the keys have never been written.
        activeGame = sharedPref.getBoolean("activeGame",false);
        currentGameMode = sharedPref.getString("gameMode", null);
        Log.d("gamemode", "GameModeActivity onCreate() checkPrefs() mode: " + currentGameMode);
        Log.d("gamemode", "GameModeActivity onCreate() checkPrefs() active: " + activeGame);
    }
    //*** END Pref ***//

    @Override
    protected void onDestroy() {
        // Closes the Realm instance opened in onCreate; env belongs to it and must not be read
        // afterwards.
        super.onDestroy();
        // Remember to close Realm when done.
        realm.close();
    }






    /**
     * consentSet is always true, while endExistingGame is added only when requested, so otherwise
     * MainActivity finds no such extra. The activity starts with request code 0, which is the only
     * code onActivityResult handles.
     */
    public void selectedGameMode(String gameMode, boolean endExistingGame){

        Intent intent = new Intent(GameModeActivity.this, MainActivity.class);
        intent.putExtra("gameMode", gameMode);
        intent.putExtra("npa", useNPA);
        intent.putExtra("consentSet", true);

        // If ending a current game, send boolean to end game
        if (endExistingGame){
            intent.putExtra("endExistingGame", true);
        }
        // Starting MainActivity while expecting a result back
        startActivityForResult(intent, 0);
    }


    // Interaction with a button to restart or reset consent
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with RESULT_CANCELED and a non-null intent is handled; any other
        // result does nothing.
        if(requestCode == 0) {
            if(resultCode == RESULT_CANCELED){

                if (data != null) {

                    // A resultType value that matches no case does nothing.
                    switch (data.getStringExtra("resultType")) {

                        // User chose go back to Welcome menu
                        case "backToMain":

                            //Changing to no active game because game was deleted
                            activeGame = false;

                            // *** Restarting the activity ***//
                            finish();
                            // Finishing and relaunching the same intent reruns onCreate, so
                            // checkPrefs and the Realm lookup decide activeGame again; the
                            // assignment above only changes the instance that is closing.
                            startActivity(getIntent());
                            //*** END Restarting the activity ***//
                            break;

                        // User chose to reset their consent
                        case "resetConsent":

                            // Update status and open consent form
                            consentInformation.setConsentStatus(ConsentStatus.UNKNOWN);
                            // Setting the status to UNKNOWN and the debug geography to EEA sets up
                            // the restarted screen to build the consent form and pass the EEA
                            // check that shows it.
                            consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);

                            // *** Restarting the activity ***//
                            finish();
                            startActivity(getIntent());
                            //*** END Restarting the activity ***//
                            break;

                        // User continues to unlimited game mode (launch MainActivity)
                        case "continueAsUnlimited":
                            // Relaunches MainActivity in unlimited mode without ending a game.
                            selectedGameMode("unlimited", false);
                            break;

                    }

                }

            }
        }
    }


}
