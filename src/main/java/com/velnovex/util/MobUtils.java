/*
 * Rates how dangerous a mob is to a given player and turns that rating into a TextFormatting
 * colour. getMobThreatLevel combines the mob's attack from getRealAttack, scaled by an integer
 * "LEVEL" in its persistent data, with the player's attribute values and a PMMOCompat combat
 * level. isMobConsideredWeak reduces the colour to a yes/no that the death hooks use.
 */
package com.velnovex.util;

import com.velnovex.network.MobAtkClientCache;

import java.util.Optional;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.ModList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MobUtils {
    public static final Logger LOGGER = LogManager.getLogger();

    /**
     * Returns 0.0 when the entity lacks the attribute, so callers need no null check.
     */
    public static double getAttributeValue(LivingEntity entity, Attribute attribute) {
        return Optional.ofNullable(entity.func_110148_a(attribute))
                .map(attr -> attr.func_111126_e())
                .orElse(0.0);
    }

    /**
     * Essaye de lire la VRAIE base ATK selon le niveau custom (NBT "LEVEL").
     * Côté client, utilise en priorité la valeur synchronisée par le serveur.
     * Sans niveau custom, retourne l'attribut Minecraft.
     */
    public static double getRealAttack(LivingEntity entity) {
        CompoundNBT serializedNbt = null;
        CompoundNBT persistantNbt = entity.getPersistentData();
        // Côté client, essaie d'utiliser l'ATK synchronisée serveur
        if (entity.field_70170_p.field_72995_K) {
            // The cache is keyed by entity id and filled by MobAtkSyncPacket. With no entry, the
            // client falls through to its own NBT and attribute reading below.
            Double cachedAtk = MobAtkClientCache.REAL_ATK.get(entity.func_145782_y());
            if (cachedAtk != null) {
                if (persistantNbt.func_74764_b("LEVEL")) {
                    // The cached server value is unscaled, so the LEVEL factor and the
                    // 7 * (1 + 0.1 * LEVEL) floor are applied to it here.
                    return Math.max(
                            7.0D * (1.0 + persistantNbt.func_74762_e("LEVEL") * 0.1D),
                            cachedAtk.doubleValue() * (1.0 + persistantNbt.func_74762_e("LEVEL") * 0.1D)
                    );
                } else {
                    return cachedAtk.doubleValue();
                }
            }
        }
        // A failing serializeNBT leaves serializedNbt null, which skips the Attributes scan and
        // goes to the final fallback.
        try {
            serializedNbt = entity.serializeNBT();
        } catch (Exception e) {
            serializedNbt = null;
        }
        // Sans LEVEL, utilise l'attribut natif
        if (!persistantNbt.func_74764_b("LEVEL")) return getAttributeValue(entity, Attributes.field_233823_f_);
        // Cherche l'attribut Attack dans NBT
        if (serializedNbt != null && serializedNbt.func_150297_b("Attributes", 9)) {
            ListNBT list = serializedNbt.func_150295_c("Attributes", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundNBT attr = list.func_150305_b(i);
                String attrName = attr.func_74779_i("Name");
                // Only the Base value is used here, so modifiers are ignored. With LEVEL 5 the
                // factor is 1.5 and the floor is 7 * 1.5 = 10.5, so Base 3.0 gives 10.5 and Base
                // 10.0 gives 15.0.
                if ("minecraft:generic.attack_damage".equals(attrName)) {
                    double damage = attr.func_74769_h("Base");
                    return Math.max(
                            7.0D * (1.0 + persistantNbt.func_74762_e("LEVEL") * 0.1D),
                            damage * (1.0 + persistantNbt.func_74762_e("LEVEL") * 0.1D)
                    );
                }
            }
            // The Attributes list exists but has no attack_damage entry, so the live attribute
            // value, which includes modifiers, is scaled instead.
            return Math.max(
                    7.0D * (1.0 + persistantNbt.func_74762_e("LEVEL") * 0.1D),
                    getAttributeValue(entity, Attributes.field_233823_f_) * (1.0 + persistantNbt.func_74762_e("LEVEL") * 0.1D)
            );
        }
        // Fallback : si rien trouvé dans le NBT, utilise l'attribut natif du mob mis à l'échelle du niveau
        return Math.max(
                7.0D * (1.0 + persistantNbt.func_74762_e("LEVEL") * 0.1D),
                getAttributeValue(entity, Attributes.field_233823_f_) * (1.0 + persistantNbt.func_74762_e("LEVEL") * 0.1D)
        );
    }

    /**
     * Weak means only the lowest tier, BLUE.
     */
    public static boolean isMobConsideredWeak(LivingEntity mob, PlayerEntity player) {
        return getMobThreatLevel(mob, player) == TextFormatting.BLUE;
    }

    /**
     * The checks run from most to least dangerous (RED, YELLOW, WHITE, BLUE), so the first match
     * wins.
     */
    public static TextFormatting getMobThreatLevel(LivingEntity mob, PlayerEntity player) {
        double combatLevel = getPlayerCombatLevel(player);
        double mobAtk = getRealAttack(mob);
        double playerDef = getAttributeValue(player, Attributes.field_233826_i_) + 0.5D*combatLevel;
        double playerHp = scalePlayerHp(player.func_110138_aP()) + combatLevel;

        // Example: a player with 20 max health, defence 0 and combat level 0 faces a mob with
        // attack 3. Then atkRatio = 4 / 21 ≈ 0.19 and defRatio = 4 / 1 = 4. Neither damage flag
        // holds because 0.19 < 0.3, but balancedStats does.
        double atkRatio = (1.0D + mobAtk) / (1.0D + playerHp);
        double defRatio = (1.0D + mobAtk) / (1.0D + playerDef);

        boolean dangerousDamage = mobAtk > playerDef * 2.0D && atkRatio >= 0.3D;
        boolean moderateDamage = mobAtk > playerDef / 2.0D && atkRatio >= 0.3D;
        boolean balancedStats   = atkRatio >= 0.1D && defRatio >= 0.25D;
        // Defence is floored at 1, so 0 defence does not divide by zero. A 20-health mob against 0
        // defence gives 20 rounds, above 12, which makes the example above YELLOW.
        double roundsToKill = mob.func_110138_aP() / Math.max(1.0D, playerDef);

        if (dangerousDamage || (moderateDamage && roundsToKill > 12.0D)) {
            return TextFormatting.RED;
        }
        if (moderateDamage || (balancedStats && roundsToKill > 12.0D)) {
            return TextFormatting.YELLOW;
        }
        if (balancedStats) {
            return TextFormatting.WHITE;
        }
        return TextFormatting.BLUE;
    }

    /**
     * Takes the highest of the three pmmo levels. The isLoaded check keeps PMMOCompat from being
     * called without pmmo, and catching Throwable also turns linkage errors into level 0.
     */
    public static int getPlayerCombatLevel(PlayerEntity player) {
        try {
            if (!ModList.get().isLoaded("pmmo")) {
                return 0;
            }
            return Math.max(
                    PMMOCompat.getCombatLevel(player),
                    Math.max(
                            PMMOCompat.getMagicLevel(player),
                            PMMOCompat.getArcheryLevel(player)
                    )
            );
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Health above 500 counts at a quarter, so 700 becomes 500 + 200 * 0.25 = 550.
     */
    private static double scalePlayerHp(double hp) {
        return hp <= 500.0D ? hp : 500.0D + (hp - 500.0D) * 0.25D;
    }
}
