/*
 * Hooks the debug renderer so PathRenderer draws the path overlay every frame.
 */
package uwu.ramona.nav.mixin;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_863;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uwu.ramona.nav.client.render.PathRenderer;

@Mixin(class_863.class)
public class DebugRendererMixin {

    /**
     * Injecting at RETURN runs after the debug renderer finishes, passing its matrix stack, buffer
     * source and camera position straight through.
     */
    @Inject(method = "method_23099", at = @At("RETURN"))
    private void onRender(class_4587 matrices, class_4604 frustum, class_4597.class_4598 vertexConsumers, double cameraX, double cameraY, double cameraZ, boolean lateDebug, CallbackInfo ci) {
        PathRenderer.render(matrices, vertexConsumers, cameraX, cameraY, cameraZ);
    }
}
