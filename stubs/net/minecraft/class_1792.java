// Stand-in for Minecraft's Item (class_1792).
package net.minecraft;

public class class_1792 {
    private final String translationKey;

    /**
     * The translation key is given here; Minecraft's Item derives it.
     */
    public class_1792(String translationKey) {
        this.translationKey = translationKey;
    }

    public String method_7876() {
        return translationKey;
    }
}
