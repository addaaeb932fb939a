// Stand-in for Minecraft's client world (class_638): the blocks the host puts, air elsewhere, and its players.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_638 {
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_742> players = new ArrayList<>();

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2680.AIR);
    }

    public boolean method_24794(class_2338 pos) {
        // Fixed y limits here; Minecraft takes them from the dimension.
        return pos.method_10264() >= -64 && pos.method_10264() < 320;
    }

    public List<class_742> method_18456() {
        return players;
    }
}
