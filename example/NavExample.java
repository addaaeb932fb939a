// Example host: does the game's part for the nav mod over the stand-ins in stubs/, in place of Minecraft and
// Fabric Loader. It loads the mod as Fabric does, then runs a script from standard input, a line at a time.
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_863;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uwu.ramona.nav.client.PathState;

/**
 * Keeps one client with its world, the command tree the mod registers and the render handlers
 * found in its mixins; run then drives commands, ticks and frames against that shared state, and
 * all output goes to the one PrintStream.
 */
public class NavExample {
    /**
     * Block names looked up by the last word of a fill line.
     */
    private static final Map<String, class_2680> BLOCKS = Map.of("air", class_2680.AIR, "stone", class_2680.STONE, "water", class_2680.WATER, "lava", class_2680.LAVA);

    /**
     * The host sets the world (field_1687) and the local player (field_1724) on this client, and
     * tick listeners receive it.
     */
    public final class_310 client = class_310.method_1551();
    public final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    /**
     * Each entry is {mixin instance, handler Method}, added in config order by addRenderHooks and
     * called in that order after each vanilla render.
     */
    private final List<Object[]> renderHooks = new ArrayList<>();
    private final PrintStream out;
    private final FabricClientCommandSource source;

    public NavExample(PrintStream out) throws Exception {
        this.out = out;
        // Command feedback is printed to out, so it lands between the echoed script lines.
        source = message -> out.println(message.getString());
        client.field_1687 = new class_638();
        JsonObject mod = readJson("fabric.mod.json");
        // Each class named in the client entrypoints array is built with its public no-argument
        // constructor and initialized.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        // This must follow the entrypoints, because that is where the mod adds its registration
        // listeners; the dispatcher is filled once, with null for registry access.
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners) {
            callback.register(dispatcher, null);
        }
        // Each entry of mixins names a config resource; its package plus each client name gives a
        // class to scan.
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = readJson(config.getAsString());
            for (JsonElement name : mixins.getAsJsonArray("client")) {
                addRenderHooks(mixins.get("package").getAsString() + "." + name.getAsString());
            }
        }
    }

    private JsonObject readJson(String resource) {
        // A missing resource makes getResourceAsStream return null, and the reader constructor
        // then throws NullPointerException.
        return new JsonParser().parse(new InputStreamReader(getClass().getClassLoader().getResourceAsStream(resource))).getAsJsonObject();
    }

    /** The @Inject handlers at RETURN of class_863.method_23099 in a mixin whose @Mixin, kept only in its class file, names class_863. */
    private void addRenderHooks(String className) throws Exception {
        ClassNode node = new ClassNode();
        // Reflection cannot see such an annotation, so the class bytes are parsed with ASM;
        // SKIP_CODE drops method bodies, since only annotations are read.
        new ClassReader(getClass().getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")).accept(node, ClassReader.SKIP_CODE);
        // ASM leaves this list null for a class with no class-file-only annotation.
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            // ASM stores annotation values as a flat name, value list, so index 1 is the first
            // element's value, taken as @Mixin's list of target Types.
            if (!annotation.desc.equals(Type.getDescriptor(Mixin.class)) || !((List<?>) annotation.values.get(1)).contains(Type.getType(class_863.class))) continue;
            Class<?> mixin = Class.forName(className);
            Object instance = mixin.getConstructor().newInstance();
            for (Method method : mixin.getDeclaredMethods()) {
                Inject inject = method.getAnnotation(Inject.class);
                // Only the first @At is checked; setAccessible lets a private handler be invoked.
                if (inject != null && Arrays.asList(inject.method()).contains("method_23099") && inject.at()[0].value().equals("RETURN")) {
                    method.setAccessible(true);
                    renderHooks.add(new Object[] {instance, method});
                }
            }
        }
    }

    public void run(String line) throws Exception {
        out.println("> " + line);
        String[] w = line.trim().split("\\s+");
        class_638 world = client.field_1687;
        try {
            switch (w[0]) {
                case "fill" -> {
                    // Words 1 to 6 are two corners in either order, and the loops are inclusive,
                    // so fill 3 63 -10 5 63 7 water sets 3 × 1 × 18 = 54 blocks.
                    int[] c = Arrays.stream(w, 1, 7).mapToInt(Integer::parseInt).toArray();
                    for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++) {
                        for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++) {
                            for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++) {
                                world.blocks.put(new class_2338(x, y, z), BLOCKS.get(w[7]));
                            }
                        }
                    }
                }
                case "player" -> {
                    class_2338 pos = new class_2338(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                    // Players match by exact name; a new one becomes the local player if there is
                    // none yet, and a known name is only moved.
                    class_742 player = world.players.stream().filter(p -> p.method_5477().getString().equals(w[1])).findFirst().orElse(null);
                    if (player == null) {
                        player = new class_742(w[1], pos);
                        world.players.add(player);
                        if (client.field_1724 == null) client.field_1724 = player;
                    }
                    player.pos = pos;
                }
                case "tick" -> {
                    for (int i = 0; i < Integer.parseInt(w[1]); i++) {
                        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) listener.onEndTick(client);
                        // a path search that the mod started finishes before the next tick
                        while (PathState.isCalculating()) Thread.sleep(1);
                    }
                }
                case "render" -> render();
                // substring(4) drops "tab " and the leading slash is removed, so "tab /nav player
                // B" asks about "nav player B"; suggestions print on one line, separated by
                // spaces.
                case "tab" -> out.println(String.join(" ", dispatcher.getCompletionSuggestions(line.substring(4).replaceFirst("^/", ""), source).get().getList()));
                default -> {
                    // A slash line reaches here because w[0] is then /nav or similar; any other
                    // unknown word is echoed and otherwise ignored.
                    if (line.startsWith("/")) dispatcher.execute(line.substring(1), source);
                }
            }
        } catch (CommandSyntaxException e) {
            // Only syntax errors are caught, so the script goes on after them; any other exception
            // ends the run.
            out.println(e.getMessage());
        }
    }

    private void render() throws Exception {
        // The camera is the local player's block position, so a player line must come first.
        class_2338 camera = client.field_1724.method_24515();
        double x = camera.method_10263(), y = camera.method_10264(), z = camera.method_10260();
        class_4587 matrices = new class_4587();
        class_4604 frustum = new class_4604();
        class_4597.class_4598 vertexConsumers = new class_4597.class_4598();
        // The vanilla call runs first, then each hook with the same arguments plus a CallbackInfo,
        // as a RETURN injection would see them.
        new class_863().method_23099(matrices, frustum, vertexConsumers, x, y, z, false);
        for (Object[] hook : renderHooks) {
            ((Method) hook[1]).invoke(hook[0], matrices, frustum, vertexConsumers, x, y, z, false, new CallbackInfo("method_23099", false));
        }
        for (class_4588 buffer : vertexConsumers.buffers.values()) {
            // Vertices are read four at a time; i + 3 < size leaves out a trailing partial quad.
            for (int i = 0; i + 3 < buffer.vertices.size(); i += 4) {
                float[] c = buffer.vertices.get(i);
                // The color is the first vertex's RGBA, and positions are shifted by the camera:
                // with the player at 0 64 0, a vertex at (0.5, 1, 0.51) prints as (0.50, 65.00,
                // 0.51).
                StringBuilder quad = new StringBuilder(String.format(Locale.ROOT, "quad %.2f %.2f %.2f %.2f:", c[3], c[4], c[5], c[6]));
                for (float[] v : buffer.vertices.subList(i, i + 4)) {
                    quad.append(String.format(Locale.ROOT, " (%.2f, %.2f, %.2f)", v[0] + x, v[1] + y, v[2] + z));
                }
                out.println(quad);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        NavExample game = new NavExample(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            game.run(line);
        }
    }
}
