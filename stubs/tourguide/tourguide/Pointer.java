// Stand-in for TourGuide's tourguide.tourguide.Pointer (not served): only the parameter type of
// Sequence.SequenceBuilder.setDefaultPointer, to which the game passes null. The stand-in draws no pointer.
package tourguide.tourguide;

public class Pointer {
}
