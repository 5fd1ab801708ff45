/*
 * Shows a travel dialog whose progress wheel runs at a rate set by the equipped vehicle, then
 * switches the host activity to the target market once the wheel reports full progress.
 * onCreateDialog runs before onCreateView and sets the Realm handle and the destination from the
 * arguments. onCreateView then calls updateDurability to load the vehicle before it uses the
 * vehicle's name and speed. A Timer started in onCreateView re-runs updateDurability once a second
 * on the UI thread until onDismiss cancels it. The host must be MainActivity, since the callbacks
 * cast getActivity() to it.
 */
package tordafen.com.kingdomtrader;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;

import io.realm.Realm;

import java.util.Timer;
import java.util.TimerTask;

public class TravelingDialog extends DialogFragment {

    /**
     * Holds the upgrade dialog most recently opened from the upgrades button; each click replaces
     * it with a new instance.
     */
    private DialogFragment newDialogFragment;

    Dialog dialog;
    AnimationDrawable iconAnimation;
    Animation moveTraveling, moveWelcome;
    TextView tvMovingTo;
    LinearLayout traveling, welcome;
    Timer durabilityTimer;
    /**
     * market is the destination from the "market" argument, shown in the heading and passed to
     * changeMarket and showSkipTravelAd; vehicleName is filled by updateDurability.
     */
    String market, vehicleName;
    /**
     * Copied from the equipped vehicle record on each updateDurability call; vehicleSpeed is read
     * only once, when onCreateView picks the wheel's spin speed.
     */
    int vehicleDurability, vehicleDurabilityMax, vehicleSpeed;
    /**
     * Set in onCreateDialog; updateDurability queries it, so it must be set before onCreateView
     * runs.
     */
    private Realm realm;
    Vehicles vh;
    Boolean dismissed;

    @BindView(R.id.tvVia)
    TextView tvVia;

    @BindView(R.id.tvDurability)
    TextView tvDurability;

    @BindView(R.id.tvDurabilityMax)
    TextView tvDurabilityMax;

    LinearLayout layoutDurability;

    @BindView(R.id.layoutRepair)
    LinearLayout layoutRepair;

    @BindView(R.id.toUpgradesButton)
    RelativeLayout toUpgradesButton;

    @BindView(R.id.skipButton)
    RelativeLayout skipButton;
    ProgressWheel progressWheel;

    public TravelingDialog() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the window's content is set, which happens
        // after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        realm = MainActivity.getRealm(getActivity());
        Bundle b = getArguments();
        // Without arguments market stays null, and that null is what the heading and changeMarket
        // receive.
        if (b != null) {
            market = b.getString("market");
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.travel_dialog, container, false);

        ButterKnife.bind(this, view);

        layoutDurability = (LinearLayout) view.findViewById(R.id.layoutDurability);

        // Must run before tvVia and getSpeed below, because it fills vehicleName and vehicleSpeed
        // from Realm.
        updateDurability();
        tvVia.setText("via " + vehicleName);

        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);

        float speed = getSpeed(vehicleSpeed);

        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
        progressWheel.setLinearProgress(true);
        // The target progress is full, so the wheel moves toward 1 at the spin speed chosen below
        // and the callback fires when it gets there.
        progressWheel.setProgress(1.0f);

        // A vehicle at durability 0 travels at the fixed spin speed 0.02 whatever its speed stat,
        // and the repair prompt is shown; otherwise getSpeed applies, so speed 3 gives 0.3.
        if(vehicleDurability != 0) {
            progressWheel.setSpinSpeed(speed);
            layoutRepair.setVisibility(View.GONE);
        } else {
            progressWheel.setSpinSpeed(0.02f);
            layoutRepair.setVisibility(View.VISIBLE);
        }

        progressWheel.setCallback(new ProgressWheel.ProgressCallback() {
            @Override
            public void onProgressUpdate(float progress) {
                // Full progress ends the trip: the activity switches to the destination market,
                // and the dismiss also triggers onDismiss, which stops the timer.
                if (progress == 1) {
                    ((MainActivity) getActivity()).changeMarket(market);
                    setCancelable(true);
                    dialog.dismiss();
                }
            }
        });

        tvMovingTo = (TextView) view.findViewById(R.id.tvMovingTo);

        moveTraveling = AnimationUtils.loadAnimation(getActivity(), R.anim.traveling_slideout);

        moveWelcome = AnimationUtils.loadAnimation(getActivity(), R.anim.welcome_slidein);

        tvMovingTo.setText("Traveling to " + market);

        toUpgradesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                FragmentManager fragmentManager = getFragmentManager();
                newDialogFragment = new UpgradeDialog();
                newDialogFragment.show(fragmentManager,"upgradeDialog");
            }
        });

        // Skip is offered only if MainActivity's ad is already loaded when the view is built; the
        // button is not shown again if the ad loads later.
        if (!((MainActivity)getActivity()).mAd.isLoaded()) {
            skipButton.setVisibility(View.GONE);
        }

        skipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                // Records which ad is being shown, closes this dialog, then asks MainActivity to
                // show the skip-travel ad for the same destination.
                Constants.currentAd = "SKIPTRAVEL";
                dismiss();
                ((MainActivity)getActivity()).showSkipTravelAd(market);
            }
        });

        durabilityTimer = new Timer();
        // Ticks start at once and repeat every 1000 ms on the Timer's own thread; only the posted
        // Runnable touches views.
        durabilityTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {

                        // the dialog may have been detached while this tick was running
                        Activity activity = getActivity();
                        if (activity == null) return;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateDurability();
                            }
                        });

                    }
                },
                //Delay in ms.
                0,

                //Call every second.
                1000
        );

        return view;
    }

    /**
     * Reads the equipped vehicle with two Realm queries. The record whose thename field equals
     * "thename" supplies the equipped name, and the record with that name supplies the name, the
     * current and max durability, and the speed. Either query returning no rows makes get(0)
     * throw. The method then toggles the repair layout and shows durability as current/max,
     * coloured by getDurabilityColor.
     */
    public void updateDurability() {
        vh = realm.where(Vehicles.class).equalTo("thename", "thename").findAll().get(0);
        String equippedName = vh.getEquippedName();
        Log.d("VEHICLES", equippedName);
        vh = realm.where(Vehicles.class).equalTo("name", equippedName).findAll().get(0);
        vehicleName = vh.getName();
        vehicleDurability = vh.getCurrentDurability();
        vehicleDurabilityMax = vh.getMaxDurability();
        vehicleSpeed = vh.getSpeed();


        if (vehicleDurability != 0) {
            layoutRepair.setVisibility(View.GONE);
        } else {
            layoutRepair.setVisibility(View.VISIBLE);
        }
        tvDurability.setText(String.valueOf(vehicleDurability));
        tvDurability.setTextColor(Color.parseColor(getDurabilityColor(vehicleDurability, vehicleDurabilityMax)));
        tvDurabilityMax.setText("/" + String.valueOf(vehicleDurabilityMax));

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the once-a-second refresh so it no longer queries Realm or touches views after the
        // dialog closes.
        durabilityTimer.cancel();
        durabilityTimer = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns a hex colour string. Exactly max gives #4D9600; at least 75% of max, truncated to a
     * whole number, gives #F0A000; anything lower gives #C30700. For max 10 the warningLevel is
     * (int) 7.5 = 7, so 10 gives #4D9600, 7 to 9 give #F0A000, and 6 or less give #C30700.
     */
    public String getDurabilityColor(int current, int max) {
        String color;
        float durability = current;
        float durabilityMaxLevel = max;

        float warningLevel = (int) (durabilityMaxLevel * .75);

        if (durability == durabilityMaxLevel) {
            color = "#4D9600";
        } else if (durability >= warningLevel) {
            color = "#F0A000";
        } else if (durability < warningLevel) {
            color = "#C30700";
        } else {
            color = "#4D9600";
        }
        return color;
    }

    /**
     * Maps vehicle speeds 1 to 15 onto a falling wheel spin speed, from 1 down to 0.05. Any other
     * value, including 0 and negatives, gets the default of 1, the same as speed 1.
     */
    public float getSpeed(int speed) {
        float wheelSpeed;
        switch (speed) {
            case 1:
                wheelSpeed = 1f;
                break;
            case 2:
                wheelSpeed = .5f;
                break;
            case 3:
                wheelSpeed = .3f;
                break;
            case 4:
                wheelSpeed = .25f;
                break;
            case 5:
                wheelSpeed = .2f;
                break;
            case 6:
                wheelSpeed = .16f;
                break;
            case 7:
                wheelSpeed = .14f;
                break;
            case 8:
                wheelSpeed = .12f;
                break;
            case 9:
                wheelSpeed = .11f;
                break;
            case 10:
                wheelSpeed = .10f;
                break;
            case 11:
                wheelSpeed = .09f;
                break;
            case 12:
                wheelSpeed = .08f;
                break;
            case 13:
                wheelSpeed = .07f;
                break;
            case 14:
                wheelSpeed = .06f;
                break;
            case 15:
                wheelSpeed = .05f;
                break;
            default:
                wheelSpeed = 1f;
                break;

        }
        return wheelSpeed;
    }

}
