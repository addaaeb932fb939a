/*
 * Draws the current navigation route as flat colored ribbons in the world each frame. render reads
 * the target, path and size from PathState and turns block positions into camera-relative points.
 * It hands each pair of points to drawThickLine, which writes a double-sided quad into the buffer
 * for the custom layer. A teal ribbon joins consecutive path blocks. A red line bridges from the
 * path end to a distant target, or from the player to the target when there is no path, and
 * nothing is drawn without a target.
 */
package uwu.ramona.nav.client.render;

import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4668;

import org.joml.Matrix4f;

import uwu.ramona.nav.client.PathState;

public class PathRenderer {
    // Custom render layer used for the path overlay
    private static final class_1921 VIEW_THROUGH_WALLS_LAYER = class_1921.method_24049(
        "view_through_walls", 
        1536, 
        false, 
        true, 
        class_10799.field_56865, 
        class_1921.class_4688.method_23598()
            .method_23607(class_4668.field_22241)
            .method_23617(false)
    );

    public static void register() {
        // No HUD registration needed, handled via Mixin
    }

    public static void render(class_4587 matrices, class_4597.class_4598 vertexConsumers, double cameraX, double cameraY, double cameraZ) {
        if (!PathState.hasTarget() || PathState.getTargetPos() == null) return;

        List<class_2338> path = PathState.getCurrentPath();
        class_2338 target = PathState.getTargetPos();
        
        Matrix4f matrix = matrices.method_23760().method_23761();
        // One buffer is fetched per call and shared by every line drawn in this frame.
        class_4588 buffer = vertexConsumers.method_73477(VIEW_THROUGH_WALLS_LAYER);

        // Thickness logic (size 4 -> 0.2 radius / 0.4 width)
        double size = PathState.getPathSize() * 0.1;
        // thickness is applied on both sides of the center line in drawThickLine, which is why it
        // is half of size.
        double thickness = size / 2.0; // Radius

        // A one-block path draws no segments, because the loop runs size minus one times, but it
        // still gets the gap check below.
        if (path != null && !path.isEmpty()) {
            // Draw path segments
            for (int i = 0; i < path.size() - 1; i++) {
                class_2338 b1 = path.get(i);
                class_2338 b2 = path.get(i + 1);
                
                // Offset to center of blocks, slight Y boost
                class_243 p1 = new class_243(b1.method_10263() + 0.5 - cameraX, b1.method_10264() + 0.1 - cameraY, b1.method_10260() + 0.5 - cameraZ);
                class_243 p2 = new class_243(b2.method_10263() + 0.5 - cameraX, b2.method_10264() + 0.1 - cameraY, b2.method_10260() + 0.5 - cameraZ);
                
                drawThickLine(buffer, matrix, p1, p2, thickness, 0.0f, 1.0f, 0.8f, 0.8f); // Teal Path
            }

            // Draw ghost line from end of path to target if there's a gap
            class_2338 endOfPath = path.get(path.size() - 1);
            // method_10262 gives a squared distance, so 16.0 is 4 squared; a target exactly 4
            // blocks away (squared 16) gets no ghost line.
            if (endOfPath.method_10262(target) > 16.0) // if > 4 blocks away
            {
                 // Ghost lines sit at +1.0, a block higher than the path ribbon, so the two stay
                 // apart.
                 class_243 p1 = new class_243(endOfPath.method_10263() + 0.5 - cameraX, endOfPath.method_10264() + 1.0 - cameraY, endOfPath.method_10260() + 0.5 - cameraZ);
                 class_243 p2 = new class_243(target.method_10263() + 0.5 - cameraX, target.method_10264() + 1.0 - cameraY, target.method_10260() + 0.5 - cameraZ);
                 drawThickLine(buffer, matrix, p1, p2, thickness, 1.0f, 0.2f, 0.2f, 0.8f); // Red Ghost Line
            }

        } else {
            // No path calculated? Draw direct line to target from player
            class_2338 playerBlockPos = class_310.method_1551().field_1724.method_24515();
            class_243 p1 = new class_243(playerBlockPos.method_10263() + 0.5 - cameraX, playerBlockPos.method_10264() + 1.0 - cameraY, playerBlockPos.method_10260() + 0.5 - cameraZ);
            class_243 p2 = new class_243(target.method_10263() + 0.5 - cameraX, target.method_10264() + 1.0 - cameraY, target.method_10260() + 0.5 - cameraZ);
            
            drawThickLine(buffer, matrix, p1, p2, thickness, 1.0f, 0.2f, 0.2f, 0.8f); // Red Ghost Line
        }
    }

    private static void drawThickLine(class_4588 buffer, Matrix4f matrix, class_243 p1, class_243 p2, double thickness, float r, float g, float b, float a) {
        class_243 dir = p2.method_1020(p1);
        // dir is p2 minus p1, and a squared length under 0.0001 means a length under 0.01; such
        // near-zero segments are skipped before normalizing.
        if (dir.method_1027() < 0.0001) return;
        dir = dir.method_1029();
        
        // Find an arbitrary perpendicular vector
        class_243 up = new class_243(0, 1, 0);
        // A cross product with a nearly parallel up vector would be near zero, so for vertical
        // segments, such as a climb straight up, the X axis is used instead.
        if (Math.abs(dir.field_1351) > 0.99) up = new class_243(1, 0, 0); // Avoid collinear with Y
        
        // right is perpendicular to dir and up and is scaled to thickness; with up along Y it is
        // horizontal, so a level segment gives a flat ribbon.
        class_243 right = dir.method_1036(up).method_1029().method_1021(thickness);
        
        // Quad corners
        class_243 v1 = p1.method_1019(right);
        class_243 v2 = p1.method_1020(right);
        class_243 v3 = p2.method_1020(right);
        class_243 v4 = p2.method_1019(right);
        
        // Quad in one order
        buffer.method_22918(matrix, (float) v1.field_1352, (float) v1.field_1351, (float) v1.field_1350).method_22915(r, g, b, a);
        buffer.method_22918(matrix, (float) v2.field_1352, (float) v2.field_1351, (float) v2.field_1350).method_22915(r, g, b, a);
        buffer.method_22918(matrix, (float) v3.field_1352, (float) v3.field_1351, (float) v3.field_1350).method_22915(r, g, b, a);
        buffer.method_22918(matrix, (float) v4.field_1352, (float) v4.field_1351, (float) v4.field_1350).method_22915(r, g, b, a);
        // Same quad again in reverse order
        buffer.method_22918(matrix, (float) v4.field_1352, (float) v4.field_1351, (float) v4.field_1350).method_22915(r, g, b, a);
        buffer.method_22918(matrix, (float) v3.field_1352, (float) v3.field_1351, (float) v3.field_1350).method_22915(r, g, b, a);
        buffer.method_22918(matrix, (float) v2.field_1352, (float) v2.field_1351, (float) v2.field_1350).method_22915(r, g, b, a);
        buffer.method_22918(matrix, (float) v1.field_1352, (float) v1.field_1351, (float) v1.field_1350).method_22915(r, g, b, a);
    }
}
