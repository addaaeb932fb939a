/*
 * Static state shared by Nav's tick loop, the nav command handlers and the search's completion
 * callback. A target is either a fixed position or a player name whose position Nav copies into
 * targetPos each tick. Changing the target kind or boat mode discards currentPath so a route from
 * the old settings is not kept.
 */
package uwu.ramona.nav.client;

import java.util.List;

import net.minecraft.class_2338;

public class PathState {
    private static class_2338 targetPos = null;
    private static String targetPlayerName = null;
    private static List<class_2338> currentPath = null;
    private static boolean isCalculating = false;
    private static boolean boatMode = false;
    
    /**
     * Stored as given; the size command limits it to 0.1 to 20.
     */
    private static double pathSize = 0.3;
    private static int updateSpeed = 20; // Default: every 20 ticks (1 second)

    /**
     * Clears the player name so the tick loop stops overwriting this fixed position.
     */
    public static void setTarget(class_2338 pos) {
        targetPos = pos;
        targetPlayerName = null;
        currentPath = null;
    }

    public static void setTargetPlayer(String playerName) {
        targetPlayerName = playerName;
        targetPos = null;
        currentPath = null;
    }

    /**
     * Unlike setTarget, this keeps the player name and current path, since Nav calls it every tick
     * while following.
     */
    public static void updateDynamicTarget(class_2338 pos) {
        targetPos = pos;
    }

    /**
     * Also drops the calculating flag, so Nav's counter can run again at once.
     */
    public static void clearTarget() {
        targetPos = null;
        targetPlayerName = null;
        currentPath = null;
        isCalculating = false;
    }

    public static class_2338 getTargetPos() {
        return targetPos;
    }

    public static String getTargetPlayerName() {
        return targetPlayerName;
    }

    /**
     * True while following a player even before their position is known, which is why Nav also
     * checks getTargetPos() for null.
     */
    public static boolean hasTarget() {
        return targetPos != null || targetPlayerName != null;
    }

    public static List<class_2338> getCurrentPath() {
        return currentPath;
    }

    public static void setCurrentPath(List<class_2338> path) {
        currentPath = path;
    }

    public static boolean isCalculating() {
        return isCalculating;
    }

    public static void setCalculating(boolean calculating) {
        isCalculating = calculating;
    }

    public static boolean isBoatMode() {
        return boatMode;
    }

    public static void setBoatMode(boolean mode) {
        boatMode = mode;
        currentPath = null;
    }

    public static double getPathSize() {
        return pathSize;
    }

    public static void setPathSize(double size) {
        pathSize = size;
    }

    public static int getUpdateSpeed() {
        return updateSpeed;
    }

    public static void setUpdateSpeed(int speed) {
        updateSpeed = speed;
    }
}
