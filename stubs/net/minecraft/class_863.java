// Stand-in for Minecraft's debug renderer (class_863): the game's own debug drawing is not rebuilt.
package net.minecraft;

public class class_863 {
    public void method_23099(class_4587 matrices, class_4604 frustum, class_4597.class_4598 vertexConsumers, double cameraX, double cameraY, double cameraZ, boolean lateDebug) {
    }
}
