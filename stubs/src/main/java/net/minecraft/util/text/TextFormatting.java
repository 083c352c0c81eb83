// Stand-in for Minecraft's TextFormatting.
package net.minecraft.util.text;

public enum TextFormatting {
    /**
     * Only these five colours exist here, while Minecraft defines many more formats.
     */
    BLUE('9'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

    private final char code;

    TextFormatting(char code) { this.code = code; }
    @Override public String toString() { return "\u00a7" + code; }
}
