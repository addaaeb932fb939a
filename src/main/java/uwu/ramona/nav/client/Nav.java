/*
 * Drives navigation on the client. After registering the command and the renderer, an end-of-tick
 * callback copies a followed player's position into PathState. Every getUpdateSpeed() ticks it
 * decides whether to start a new search. recalculatePath runs AStarPathfinder off the tick thread
 * and raises PathState's calculating flag, which pauses the tick counter until the result is
 * stored.
 */
package uwu.ramona.nav.client;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_638;
import net.minecraft.class_742;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uwu.ramona.nav.client.command.NavCommand;
import uwu.ramona.nav.client.pathfinding.AStarPathfinder;
import uwu.ramona.nav.client.render.PathRenderer;

public class Nav implements ClientModInitializer {
    public static final String MOD_ID = "nav";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    /**
     * Advances only while a target exists and no search is running.
     */
    private int tickTimer = 0;
    
    /**
     * Endpoints of the last launched search; null forces a recalculation at the next check.
     */
    private class_2338 lastCalcPos = null;
    private class_2338 lastTargetCalcPos = null;

    @Override
    public void onInitializeClient() {
        NavCommand.register();
        PathRenderer.register();
        
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || client.field_1687 == null) return;

            String targetPlayerName = PathState.getTargetPlayerName();
            if (targetPlayerName != null) {
                // The match ignores case and the first matching player wins. If nobody matches,
                // targetPos keeps its old value, which is null right after setTargetPlayer, so
                // following waits until the player appears.
                for (class_742 p : client.field_1687.method_18456()) {
                    if (p.method_5477().getString().equalsIgnoreCase(targetPlayerName)) {
                        PathState.updateDynamicTarget(p.method_24515());
                        break;
                    }
                }
                
            }

            if (PathState.hasTarget() && PathState.getTargetPos() != null && !PathState.isCalculating()) {
                tickTimer++;
                
                int speed = PathState.getUpdateSpeed();
                
                if (tickTimer >= speed) {
                    tickTimer = 0;
                    
                    class_2338 currentPos = client.field_1724.method_24515();
                    class_2338 currentTargetPos = PathState.getTargetPos();
                    
                    boolean shouldRecalc = false;
                    // Only a method_10262 value above 4.0 for either endpoint, or a null baseline,
                    // restarts the search; otherwise the check passes without work.
                    if (lastCalcPos == null || currentPos.method_10262(lastCalcPos) > 4.0) {
                        shouldRecalc = true;
                    }
                    if (lastTargetCalcPos == null || currentTargetPos.method_10262(lastTargetCalcPos) > 4.0) {
                        shouldRecalc = true;
                    }

                    if (shouldRecalc) {
                        lastCalcPos = currentPos;
                        lastTargetCalcPos = currentTargetPos;
                        recalculatePath(client.field_1687, currentPos, currentTargetPos);
                    }
                }
            }
            
            // Clearing the baselines makes the first check for the next target always recalculate.
            if (!PathState.hasTarget()) {
                tickTimer = 0;
                lastCalcPos = null;
                lastTargetCalcPos = null;
            }
        });
    }

    /**
     * An exception is logged and becomes a null path; in both cases thenAccept clears the
     * calculating flag so the tick loop resumes counting.
     */
    private void recalculatePath(class_638 world, class_2338 start, class_2338 target) {
        PathState.setCalculating(true);
        CompletableFuture.supplyAsync(() -> {
            try {
                return AStarPathfinder.calculatePath(world, start, target);
            } catch (Exception e) {
                LOGGER.error("Error calculating path", e);
                return null;
            }
        }).thenAccept(path -> {
            PathState.setCurrentPath(path);
            PathState.setCalculating(false);
        });
    }
}
