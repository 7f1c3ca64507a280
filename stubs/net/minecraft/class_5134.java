// Stand-in for Minecraft's EntityAttributes (class_5134).
package net.minecraft;

public final class class_5134 {
    public static final String field_23719 = "movement_speed";
}
