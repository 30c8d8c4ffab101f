package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Tells the daily tasks that the server keeps for the stand-in's member (games.json: 101 摇一摇, 102 积分抽奖, 103 拼人品). */
public final class DailyTasks {

    private DailyTasks() {
    }

    /** The points that the member's daily task still gives today: its award points until it is done, then none. */
    public static long pointsToCome(int taskId) {
        for (JsonElement element : LoginRoutes.member("wltmember").games.tasks.getAsJsonArray("daliyTasks")) {
            JsonObject task = element.getAsJsonObject();
            if (task.get("taskId").getAsInt() == taskId) {
                return task.get("status").getAsInt() == 0 ? task.get("awardPoints").getAsLong() : 0;
            }
        }
        throw new AssertionError("games.json has no daily task " + taskId);
    }
}
