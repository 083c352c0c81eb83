// Stand-in for Minecraft's DamageSource.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class DamageSource {
    private final Entity trueSource;

    /**
     * Takes the attacking entity directly, whereas Minecraft's base DamageSource takes a damage
     * type name.
     */
    public DamageSource(Entity trueSource) { this.trueSource = trueSource; }
    public Entity func_76346_g() { return trueSource; }
}
