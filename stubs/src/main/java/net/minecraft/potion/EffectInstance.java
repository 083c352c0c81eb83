// Stand-in for Minecraft's EffectInstance.
package net.minecraft.potion;

public class EffectInstance {
    private final Effect effect;

    /**
     * Holds only the effect here, with no duration or amplifier.
     */
    public EffectInstance(Effect effect) { this.effect = effect; }
    public Effect func_188419_a() { return effect; }
}
