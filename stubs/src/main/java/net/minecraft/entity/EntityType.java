// Stand-in for Minecraft's EntityType.
package net.minecraft.entity;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class EntityType {
    private final String name;

    public EntityType(String name) { this.name = name; }
    /**
     * Gives the plain name, where Minecraft gives a translatable component.
     */
    public ITextComponent func_212546_e() { return new StringTextComponent(name); }
}
