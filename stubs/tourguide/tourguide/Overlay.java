// Stand-in for TourGuide's tourguide.tourguide.Overlay (not served): the dimmed layer over the activity during a
// tour step. A tap on it runs its OnClickListener. Unless disableClickThroughHole(true), a tap on the target
// view (the hole) goes through to the target instead.
package tourguide.tourguide;

import android.view.View;

public class Overlay {
    boolean disableClickThroughHole;
    View.OnClickListener onClickListener;

    public Overlay disableClickThroughHole(boolean disable) {
        this.disableClickThroughHole = disable;
        return this;
    }

    public Overlay setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }
}
