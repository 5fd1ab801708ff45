/*
 * Click listener that advances the given HomeFragment's tour by calling next() on its
 * mTourGuideHandler for each click.
 */
package tordafen.com.kingdomtrader;

import android.view.View;

class TourNextClickListener implements View.OnClickListener{

    final HomeFragment homeFragment;

    TourNextClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        homeFragment.mTourGuideHandler.next();
    }
}
