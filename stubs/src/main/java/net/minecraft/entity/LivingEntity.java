// Stand-in for Minecraft's LivingEntity: attributes, effects and the death path that drops loot and XP.
package net.minecraft.entity;

import java.util.*;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, ModifiableAttributeInstance> attributes = new LinkedHashMap<>();
    private LivingEntity revengeTarget;
    public final List<EffectInstance> effects = new ArrayList<>();
    public final List<String> loot = new ArrayList<>();
    public int experienceValue = 5;
    public Random rand = new Random();

    public LivingEntity(EntityType type, World world) {
        super(type, world);
        with(Attributes.field_233818_a_, 20).with(Attributes.field_233826_i_, 0);
    }

    public LivingEntity with(Attribute attribute, double base) {
        attributes.put(attribute, new ModifiableAttributeInstance(attribute, base));
        return this;
    }

    public ModifiableAttributeInstance func_110148_a(Attribute attribute) { return attributes.get(attribute); }
    public float func_110138_aP() { return (float) func_110148_a(Attributes.field_233818_a_).func_111126_e(); }
    public Random func_70681_au() { return rand; }
    public LivingEntity func_70643_av() { return revengeTarget; }

    public CompoundNBT serializeNBT() {
        ListNBT list = new ListNBT();
        for (ModifiableAttributeInstance instance : attributes.values()) {
            CompoundNBT tag = new CompoundNBT();
            tag.func_74778_a("Name", "minecraft:" + instance.attribute.name);
            tag.func_74780_a("Base", instance.base);
            list.add(tag);
        }
        CompoundNBT nbt = new CompoundNBT();
        nbt.func_218657_a("Attributes", list);
        return nbt;
    }

    /**
     * Always appends and returns true; Minecraft refuses effects the entity cannot take and merges
     * one already active, returning false when nothing changes.
     */
    public boolean addEffect(EffectInstance effect) { return effects.add(effect); }

    public void die(DamageSource source) {
        // The killer becomes the revenge target only here, on death; Minecraft sets it when a
        // living attacker hurts the entity.
        if (source.func_76346_g() instanceof LivingEntity) revengeTarget = (LivingEntity) source.func_76346_g();
        dropAllDeathLoot(source);
        dropExperience();
        func_70106_y();
    }

    protected void dropAllDeathLoot(DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        for (String item : loot) drops.add(new ItemEntity(field_70170_p, item));
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) drops.forEach(field_70170_p::func_217376_c);
    }

    protected void dropExperience() {
        PlayerEntity player = revengeTarget instanceof PlayerEntity ? (PlayerEntity) revengeTarget : null;
        LivingExperienceDropEvent event = new LivingExperienceDropEvent(this, player, experienceValue);
        if (!MinecraftForge.EVENT_BUS.post(event)) field_70170_p.experience += event.getDroppedExperience();
    }
}
