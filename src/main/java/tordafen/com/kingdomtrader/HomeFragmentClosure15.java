package tordafen.com.kingdomtrader;

import android.view.View;

class HomeFragmentClosure15 implements View.OnClickListener{

    final HomeFragment homeFragment;

    HomeFragmentClosure15(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        homeFragment.mTourGuideHandler.next();
    }
}
