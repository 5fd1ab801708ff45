// Stand-in for TourGuide's tourguide.tourguide.ToolTip (not served): the title, description and side
// (Gravity.TOP or Gravity.BOTTOM of the target) of one tour step's tip.
package tourguide.tourguide;

import android.view.Gravity;

public class ToolTip {
    String title;
    String description;
    int gravity = Gravity.CENTER;

    public ToolTip setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToolTip setDescription(String description) {
        this.description = description;
        return this;
    }

    public ToolTip setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
