// Stand-in for Minecraft's EntityAttributeInstance (class_1324): the base plus the ADD_VALUE modifiers it holds.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1324 {
    private final double base;
    private final Map<class_2960, class_1322> modifiers = new HashMap<>();

    public class_1324(double base) {
        this.base = base;
    }

    public void method_6200(class_2960 id) {
        modifiers.remove(id);
    }

    public void method_26837(class_1322 modifier) {
        modifiers.put(modifier.id(), modifier);
    }

    public double method_6194() {
        return base + modifiers.values().stream().mapToDouble(class_1322::value).sum();
    }
}
