// Stand-in for Play Games' com.google.android.gms.games.LeaderboardsClient (a stand-in for the leaderboard
// service): every leaderboard keeps the scores submitted to it, with their times, for the whole process.
// A submission answers whether it beats every earlier score of the last day, the last week and all time;
// the leaderboard intent carries the kept scores.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
    private static final String ACTION_VIEW_LEADERBOARD_SCORES = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
    private static final String EXTRA_SCORES = "scores";

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** leaderboard id → submitted {score, time in millis}, in submission order. */
    private static final Map<String, List<long[]>> boards = new HashMap<String, List<long[]>>();

    LeaderboardsClient() {
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        long now = System.currentTimeMillis();
        long[] since = new long[3];
        since[LeaderboardVariant.TIME_SPAN_DAILY] = now - DAY_MILLIS;
        since[LeaderboardVariant.TIME_SPAN_WEEKLY] = now - 7 * DAY_MILLIS;
        since[LeaderboardVariant.TIME_SPAN_ALL_TIME] = Long.MIN_VALUE;
        boolean[] newBest = {true, true, true};
        synchronized (boards) {
            List<long[]> scores = board(leaderboardId);
            for (long[] earlier : scores) {
                for (int span = 0; span < since.length; span++) {
                    if (earlier[1] >= since[span] && earlier[0] >= score) {
                        newBest[span] = false;
                    }
                }
            }
            scores.add(new long[] {score, now});
        }
        return Tasks.forResult(new ScoreSubmissionData(newBest));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        long[] kept;
        synchronized (boards) {
            List<long[]> scores = board(leaderboardId);
            kept = new long[scores.size()];
            for (int i = 0; i < kept.length; i++) {
                kept[i] = scores.get(i)[0];
            }
        }
        Intent intent = new Intent(ACTION_VIEW_LEADERBOARD_SCORES);
        intent.putExtra(EXTRA_SCORES, kept);
        return Tasks.forResult(intent);
    }

    private static List<long[]> board(String leaderboardId) {
        List<long[]> scores = boards.get(leaderboardId);
        if (scores == null) {
            scores = new ArrayList<long[]>();
            boards.put(leaderboardId, scores);
        }
        return scores;
    }
}
