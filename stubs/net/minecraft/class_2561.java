// Stand-in for Minecraft's Text (class_2561): a translatable shows its key, as there are no language files.
package net.minecraft;

public class class_2561 {
    private final StringBuilder text;

    private class_2561(String text) {
        this.text = new StringBuilder(text);
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key);
    }

    public class_2561 method_10852(class_2561 sibling) {
        text.append(sibling.getString());
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
