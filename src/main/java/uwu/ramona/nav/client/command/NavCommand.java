/*
 * Registers the client-side /nav command tree with Brigadier through Fabric's client command
 * callback. The to and player branches set a target in PathState, and settings laser size and
 * speed store the size and update interval. Settings boat on/off toggles water pathing, and stop
 * clears everything. Handlers only write PathState and send feedback; the search itself is started
 * later by Nav's tick loop when its update check fires.
 */
package uwu.ramona.nav.client.command;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2172;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import uwu.ramona.nav.client.PathState;

public class NavCommand {
    /**
     * Offers the names of every player in the client world for the player argument; when the world
     * field is null it returns an empty suggestion set from builder.buildFuture().
     */
    private static final SuggestionProvider<FabricClientCommandSource> PLAYER_SUGGESTIONS = (context, builder) -> {
        if (class_310.method_1551().field_1687 != null) {
            return class_2172.method_9265(
                class_310.method_1551().field_1687.method_18456().stream()
                    .map(player -> player.method_5477().getString())
                    .collect(Collectors.toList()),
                builder
            );
        }
        return builder.buildFuture();
    };

    /**
     * The lambda runs when the registration event fires, not during register() itself, so this
     * only has to be called once at init.
     */
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(
                ClientCommandManager.literal("nav")
                    .then(ClientCommandManager.literal("to")
                        .then(ClientCommandManager.argument("x", IntegerArgumentType.integer())
                            .then(ClientCommandManager.argument("y", IntegerArgumentType.integer())
                                .then(ClientCommandManager.argument("z", IntegerArgumentType.integer())
                                    .executes(context -> {
                                        // Coordinates accept any int with no range check and need
                                        // no clearance at the target.
                                        int x = IntegerArgumentType.getInteger(context, "x");
                                        int y = IntegerArgumentType.getInteger(context, "y");
                                        int z = IntegerArgumentType.getInteger(context, "z");
                                        
                                        class_2338 pos = new class_2338(x, y, z);
                                        // setTarget discards any current path and player target;
                                        // the new path comes from Nav's next update check.
                                        PathState.setTarget(pos);
                                        
                                        context.getSource().sendFeedback(class_2561.method_43470("Navigating to " + x + ", " + y + ", " + z));
                                        // Every executor here returns 1 as its Brigadier result.
                                        return 1;
                                    })
                                )
                            )
                        )
                    )
                    .then(ClientCommandManager.literal("player")
                        .then(ClientCommandManager.argument("name", StringArgumentType.word())
                            .suggests(PLAYER_SUGGESTIONS)
                            .executes(context -> {
                                // word() takes a single unquoted token; the player need not be
                                // present now, since Nav matches the name ignoring case on each
                                // tick.
                                String name = StringArgumentType.getString(context, "name");
                                PathState.setTargetPlayer(name);
                                context.getSource().sendFeedback(class_2561.method_43470("Navigating to player: " + name));
                                return 1;
                            })
                        )
                    )
                    .then(ClientCommandManager.literal("settings")
                        .then(ClientCommandManager.literal("laser")
                            .then(ClientCommandManager.literal("size")
                                .then(ClientCommandManager.argument("value", DoubleArgumentType.doubleArg(0.1, 20.0))
                                    .executes(context -> {
                                        // Brigadier rejects values outside 0.1 to 20.0 before this
                                        // executor runs.
                                        double size = DoubleArgumentType.getDouble(context, "value");
                                        PathState.setPathSize(size);
                                        context.getSource().sendFeedback(class_2561.method_43470("Laser size set to " + size));
                                        return 1;
                                    })
                                )
                            )
                            .then(ClientCommandManager.literal("speed")
                                .then(ClientCommandManager.argument("value", IntegerArgumentType.integer(1, 600))
                                    .executes(context -> {
                                        // The lower bound of 1 keeps the tick threshold positive;
                                        // 600 ticks is 30 seconds at the 20 ticks per second noted
                                        // in PathState's default.
                                        int speed = IntegerArgumentType.getInteger(context, "value");
                                        PathState.setUpdateSpeed(speed);
                                        context.getSource().sendFeedback(class_2561.method_43470("Laser update speed set to every " + speed + " ticks."));
                                        return 1;
                                    })
                                )
                            )
                        )
                        .then(ClientCommandManager.literal("boat")
                            .then(ClientCommandManager.literal("on")
                                .executes(context -> {
                                    // setBoatMode also drops the current path; the new mode is
                                    // read by the next search when it starts.
                                    PathState.setBoatMode(true);
                                    context.getSource().sendFeedback(class_2561.method_43470("Boat mode ON: Will path across water."));
                                    return 1;
                                })
                            )
                            .then(ClientCommandManager.literal("off")
                                .executes(context -> {
                                    PathState.setBoatMode(false);
                                    context.getSource().sendFeedback(class_2561.method_43470("Boat mode OFF: Will avoid water."));
                                    return 1;
                                })
                            )
                        )
                    )
                    .then(ClientCommandManager.literal("stop")
                        .executes(context -> {
                            // clearTarget also resets the calculating flag, and Nav then resets
                            // its timer and baselines on the same tick.
                            PathState.clearTarget();
                            context.getSource().sendFeedback(class_2561.method_43470("Navigation stopped."));
                            return 1;
                        })
                    )
            );
        });
    }
}
