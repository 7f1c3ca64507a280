// Stand-in for Minecraft's Registries (class_7923): a few items.
package net.minecraft;

import java.util.List;

public final class class_7923 {
    /**
     * Holds five items; Minecraft's registry holds every item.
     */
    public static final class_2378<class_1792> field_41178 = new class_2378<>(List.of(
            new class_1792("item.minecraft.diamond"), new class_1792("item.minecraft.apple"), new class_1792("item.minecraft.stick"),
            new class_1792("item.minecraft.iron_ingot"), new class_1792("item.minecraft.oak_log")));
}
