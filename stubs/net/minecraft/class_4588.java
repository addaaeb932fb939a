// Stand-in for Minecraft's vertex consumer (class_4588): keeps each vertex as x, y, z, r, g, b, a.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    public final List<float[]> vertices = new ArrayList<>();

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f v = matrix.transformPosition(new Vector3f(x, y, z));
        vertices.add(new float[] {v.x, v.y, v.z, 0, 0, 0, 0});
        return this;
    }

    /**
     * Keeps raw floats; Minecraft converts them to 0–255.
     */
    public class_4588 method_22915(float r, float g, float b, float a) {
        float[] v = vertices.get(vertices.size() - 1);
        v[3] = r;
        v[4] = g;
        v[5] = b;
        v[6] = a;
        return this;
    }
}
