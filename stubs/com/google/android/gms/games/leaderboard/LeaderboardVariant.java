// Stand-in for Play Games' com.google.android.gms.games.leaderboard.LeaderboardVariant (not served):
// the time spans of a leaderboard.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardVariant {
    public static final int TIME_SPAN_DAILY = 0;
    public static final int TIME_SPAN_WEEKLY = 1;
    public static final int TIME_SPAN_ALL_TIME = 2;

    private LeaderboardVariant() {
    }
}
