// Stand-in for Play Games' com.google.android.gms.games.leaderboard.ScoreSubmissionData (not served):
// for each time span (LeaderboardVariant.TIME_SPAN_*), whether a submitted score is a new best.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
    private final Result[] results;

    /** Made by the LeaderboardsClient stand-in: newBest per time span, indexed by LeaderboardVariant.TIME_SPAN_*. */
    public ScoreSubmissionData(boolean[] newBest) {
        results = new Result[newBest.length];
        for (int i = 0; i < newBest.length; i++) {
            results[i] = new Result(newBest[i]);
        }
    }

    public Result getScoreResult(int timeSpan) {
        if (timeSpan < 0 || timeSpan >= results.length) {
            throw new IllegalArgumentException("Unknown time span " + timeSpan);
        }
        return results[timeSpan];
    }

    public static class Result {
        public final boolean newBest;

        public Result(boolean newBest) {
            this.newBest = newBest;
        }
    }
}
