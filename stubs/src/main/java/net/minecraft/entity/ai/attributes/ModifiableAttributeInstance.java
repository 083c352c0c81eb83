// Stand-in for Minecraft's ModifiableAttributeInstance: an attribute with its base value.
package net.minecraft.entity.ai.attributes;

public class ModifiableAttributeInstance {
    public final Attribute attribute;
    public final double base;

    public ModifiableAttributeInstance(Attribute attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    public double func_111126_e() { return base; }
}
