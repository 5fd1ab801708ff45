// Stand-in for TourGuide's tourguide.tourguide.Sequence (not served): the ordered steps of a tour, with the
// overlay used by steps that have none (or whose overlay has no listener) and how the tour moves on.
package tourguide.tourguide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Sequence {
    final List<ChainTourGuide> guides;
    final Overlay defaultOverlay;
    final Pointer defaultPointer;
    final ContinueMethod continueMethod;

    private Sequence(SequenceBuilder builder) {
        guides = new ArrayList<ChainTourGuide>(builder.guides);
        defaultOverlay = builder.defaultOverlay;
        defaultPointer = builder.defaultPointer;
        continueMethod = builder.continueMethod;
    }

    /** OverlayListener: the tour moves on only when an overlay listener calls next() on the handler. */
    public enum ContinueMethod {
        OverlayListener
    }

    public static class SequenceBuilder {
        private final List<ChainTourGuide> guides = new ArrayList<ChainTourGuide>();
        private Overlay defaultOverlay;
        private Pointer defaultPointer;
        private ContinueMethod continueMethod;

        public SequenceBuilder add(ChainTourGuide... steps) {
            guides.addAll(Arrays.asList(steps));
            return this;
        }

        public SequenceBuilder setDefaultOverlay(Overlay overlay) {
            defaultOverlay = overlay;
            return this;
        }

        public SequenceBuilder setDefaultPointer(Pointer pointer) {
            defaultPointer = pointer;
            return this;
        }

        public SequenceBuilder setContinueMethod(ContinueMethod method) {
            continueMethod = method;
            return this;
        }

        public Sequence build() {
            if (guides.isEmpty()) {
                throw new IllegalStateException("A tour sequence needs at least one step");
            }
            if (continueMethod == null) {
                throw new IllegalStateException("Set a continue method for the tour sequence");
            }
            for (ChainTourGuide guide : guides) {
                if (guide == null || guide.target == null) {
                    throw new IllegalStateException("Every step needs playLater(view) before the sequence is built");
                }
            }
            return new Sequence(this);
        }
    }
}
