// Stand-in for TourGuide's tourguide.tourguide.ChainTourGuide (not served): one tour step (tooltip, overlay and
// target view), or the handler that plays a Sequence of steps. The handler shows the current step over the
// activity's content (android.R.id.content): a dimmed overlay with a hole over the target and the step's title and
// description beside it. A tap on the overlay runs its listener; next() moves to the next step; cleanUp() ends it.
package tourguide.tourguide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChainTourGuide {
    private final Activity activity;
    ToolTip toolTip;
    Overlay overlay;
    View target;

    private Sequence sequence;
    private int current;
    private View shown;

    private ChainTourGuide(Activity activity) {
        this.activity = activity;
    }

    public static ChainTourGuide init(Activity activity) {
        return new ChainTourGuide(activity);
    }

    public ChainTourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public ChainTourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    /** Makes this a step of a sequence, pointing at the target view; nothing is shown yet. */
    public ChainTourGuide playLater(View target) {
        this.target = target;
        return this;
    }

    /** Starts the sequence at its first step; this guide becomes its handler. */
    public ChainTourGuide playInSequence(Sequence sequence) {
        removeShown();
        this.sequence = sequence;
        current = 0;
        showCurrent();
        return this;
    }

    /** Removes the current step and shows the next one, if any. */
    public ChainTourGuide next() {
        removeShown();
        if (sequence != null) {
            current++;
            if (current < sequence.guides.size()) {
                showCurrent();
            } else {
                sequence = null;
            }
        }
        return this;
    }

    /** Removes what is shown and ends the tour. */
    public void cleanUp() {
        removeShown();
        sequence = null;
    }

    private void removeShown() {
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = null;
    }

    private void showCurrent() {
        ChainTourGuide step = sequence.guides.get(current);
        Overlay stepOverlay = step.overlay != null ? step.overlay : sequence.defaultOverlay;
        View.OnClickListener listener = stepOverlay != null ? stepOverlay.onClickListener : null;
        if (listener == null && sequence.defaultOverlay != null) {
            listener = sequence.defaultOverlay.onClickListener;
        }
        boolean clickThrough = stepOverlay != null && !stepOverlay.disableClickThroughHole;

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            content = (ViewGroup) activity.getWindow().getDecorView();
        }
        StepView view = new StepView(activity, step.target, step.toolTip, clickThrough);
        view.setOnClickListener(listener);
        content.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = view;
    }

    /** The overlay of one step: dims everything but the target and places the tip above or below it. */
    private static class StepView extends FrameLayout {
        private final View target;
        private final boolean clickThrough;
        private final int gravity;
        private final LinearLayout tip;
        private final Rect hole = new Rect();

        StepView(Context context, View target, ToolTip toolTip, boolean clickThrough) {
            super(context);
            this.target = target;
            this.clickThrough = clickThrough;
            this.gravity = toolTip != null ? toolTip.gravity : Gravity.CENTER;
            setClickable(true);

            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (12 * density);
            tip = new LinearLayout(context);
            tip.setOrientation(LinearLayout.VERTICAL);
            tip.setBackgroundColor(Color.WHITE);
            tip.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(context);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(Color.BLACK);
            title.setText(toolTip != null ? toolTip.title : null);
            TextView description = new TextView(context);
            description.setTextColor(Color.DKGRAY);
            description.setText(toolTip != null ? toolTip.description : null);
            tip.addView(title);
            tip.addView(description);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = pad;
            params.rightMargin = pad;
            addView(tip, params);
        }

        /** The target's bounds in this view's coordinates. */
        private Rect hole() {
            int[] mine = new int[2];
            int[] theirs = new int[2];
            getLocationInWindow(mine);
            target.getLocationInWindow(theirs);
            int left = theirs[0] - mine[0];
            int top = theirs[1] - mine[1];
            hole.set(left, top, left + target.getWidth(), top + target.getHeight());
            return hole;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            Rect h = hole();
            int height = tip.getMeasuredHeight();
            int y;
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.BOTTOM:
                    y = h.bottom;
                    break;
                case Gravity.TOP:
                    y = h.top - height;
                    break;
                default:
                    y = h.centerY() - height / 2;
            }
            y = Math.max(0, Math.min(y, getHeight() - height));
            tip.layout(tip.getLeft(), y, tip.getRight(), y + height);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            canvas.save();
            canvas.clipOutRect(hole());
            canvas.drawColor(0x99000000);
            canvas.restore();
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (clickThrough && event.getActionMasked() == MotionEvent.ACTION_DOWN
                    && hole().contains((int) event.getX(), (int) event.getY())) {
                return false; // the tap goes to the target under the hole
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
