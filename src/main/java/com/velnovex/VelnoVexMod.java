/*
 * Adjusts the loot and experience from creatures a player kills, using MobUtils.getMobThreatLevel
 * for that player. Both handlers run at lowest priority, so they act after other listeners have
 * filled or changed the event. A BLUE rank wipes drops and experience. For other kills, the
 * handler computes a chance of dropping nothing from the drop count, the rank and the player's
 * WonderBestiaryLootBonus, then shuffles the items and trims them. getBossInfo exempts entities
 * that carry a ServerBossInfo field from that roll.
 */
package com.velnovex;

import com.velnovex.util.MobUtils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.boss.WitherEntity;
import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.server.ServerBossInfo;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VelnoVexMod {

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntityLiving();

        // Players, the dragon and the wither keep their normal drops, as do kills where the
        // func_76346_g result is not a player.
        if (entity instanceof PlayerEntity || entity instanceof EnderDragonEntity || entity instanceof WitherEntity) return;
        if (!(event.getSource().func_76346_g() instanceof PlayerEntity)) return;

        PlayerEntity player = (PlayerEntity) event.getSource().func_76346_g();
        TextFormatting mobRank = null;

        // Only IMob entities are ranked; for other entities mobRank stays null, so bonus below
        // stays 1.0.
        if (player != null && entity instanceof IMob) {
            mobRank = MobUtils.getMobThreatLevel(entity, player);
            if (mobRank == TextFormatting.BLUE) {
                event.getDrops().clear();
                // Cancelling the event as well as clearing the list keeps any drop from spawning.
                event.setCanceled(true);
                return;
            }
        }

        List<ItemEntity> drops = (List<ItemEntity>) event.getDrops();
        if (drops == null || drops.isEmpty()) return;

        double bonus = 1.0;
        double codexBonus = 0.0;

        if (player != null) {
            // The stored number is read as a percentage: 25 becomes 0.25.
            codexBonus = player.getPersistentData().func_74760_g("WonderBestiaryLootBonus") / 100.0;
            if (mobRank == TextFormatting.YELLOW) bonus = 0.75;
            else if (mobRank == TextFormatting.RED) bonus = 0.5;
        }

        double chanceSemDrop;

        // Bosses always drop; otherwise fewer drops means a higher chance of dropping nothing
        if (getBossInfo(entity) != null) {
            chanceSemDrop = 0.0;
        } else {
            // With 3 drops, (10-3)/10 = 0.7. A RED rank halves that to 0.35, and a 0.2 codex bonus
            // removes a fifth, giving 0.28. Nine or more drops all land on 0.1.
            double baseChance = drops.size() > 9 ? 0.1 : (10 - drops.size()) / 10.0;
            chanceSemDrop = baseChance * bonus;
            chanceSemDrop -= chanceSemDrop * codexBonus;
        }

        // Only IMob entities can lose every drop here; for other entities the computed chance is
        // ignored.
        if (entity.func_70681_au().nextDouble() < chanceSemDrop && entity instanceof IMob) {
            event.getDrops().clear();
            return;
        }

        // Shuffling first makes the trimmed items a random pick instead of always the last ones
        // added.
        Collections.shuffle(drops);

        // With 4 drops, nextInt(4) gives 0–3, so baseDrops is 1–4. A 0.5 codex bonus adds floor(2)
        // = 2, and the min caps the total at 4.
        int baseDrops = 1 + entity.func_70681_au().nextInt(drops.size());
        int extraDrops = (int) Math.floor(drops.size() * codexBonus);
        int maxDrops = Math.min(drops.size(), baseDrops + extraDrops);

        // Mark the drops beyond the limit as removed so they are not spawned
        for (int i = maxDrops; i < drops.size(); i++) {
            drops.get(i).func_70106_y();
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onLivingExperienceDrop(LivingExperienceDropEvent event) {
        LivingEntity entity = event.getEntityLiving();
        PlayerEntity player = event.getAttackingPlayer();

        // Experience is only touched for IMob entities killed by a player.
        if (player == null || !(entity instanceof IMob)) return;

        TextFormatting level = MobUtils.getMobThreatLevel(entity, player);
        if (level == TextFormatting.BLUE) {
            event.setDroppedExperience(0);
        }
    }

    // Finds the first ServerBossInfo field in the entity's class hierarchy via reflection
    public static ServerBossInfo getBossInfo(Entity entity) {
        Class<?> clazz = entity.getClass();
        while (clazz != null) {
            for (Field field : clazz.getDeclaredFields()) {
                if (ServerBossInfo.class.isAssignableFrom(field.getType())) {
                    // Private fields need setAccessible before get. If get still throws, the
                    // search simply moves on to the next field. A field that holds null is
                    // returned as null, which callers treat the same as no boss info.
                    field.setAccessible(true);
                    try {
                        return (ServerBossInfo) field.get(entity);
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
            // getDeclaredFields lists only a class's own fields, so the loop climbs superclasses
            // to find inherited ones.
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
