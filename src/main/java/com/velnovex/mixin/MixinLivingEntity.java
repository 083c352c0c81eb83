package com.velnovex.mixin;

import com.velnovex.util.MobUtils;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.boss.WitherEntity;
import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * All three hooks run at HEAD and may cancel the vanilla method.
 */
@Mixin(LivingEntity.class)
public abstract class MixinLivingEntity {

    @Inject(method = "dropExperience", at = @At("HEAD"), cancellable = true)
    private void onDropXP(CallbackInfo ci) {
        LivingEntity self = (LivingEntity)(Object)this;
        // Filtering only runs when field_72995_K is false on the entity's world; otherwise vanilla
        // XP is left untouched.
        if(self.field_70170_p.field_72995_K) return;

        // XP survives only for players and for IMob entities whose attacker is a player; every
        // other death loses it. The Wither and Ender Dragon exemption in onDropItems does not
        // apply to XP.
        Entity attacker = self.func_70643_av();

        // Les joueurs gardent leur drop d'XP normal
        if(self instanceof PlayerEntity) {
            return;
        }

        // Pour les mobs hostiles (IMob) tués par un joueur
        if(self instanceof IMob && attacker instanceof PlayerEntity) {
            // Weak means getMobThreatLevel returned BLUE for this player.
            if(MobUtils.isMobConsideredWeak(self, (PlayerEntity)attacker)) {
                ci.cancel(); // Pas d'XP pour les mobs faibles
            }
        } else {
            // Tous les autres cas (mobs non hostiles, ou non tués par un joueur) : pas d'XP
            ci.cancel();
        }
    }

    @Inject(method = "dropAllDeathLoot", at = @At("HEAD"), cancellable = true)
    private void onDropItems(CallbackInfo ci) {
        LivingEntity self = (LivingEntity)(Object)this;
        if(self.field_70170_p.field_72995_K) return;

        // Ne pas modifier le drop pour les joueurs, le Wither et l'Ender Dragon
        if(self instanceof PlayerEntity || self instanceof WitherEntity || self instanceof EnderDragonEntity) {
            return;
        }

        Entity attacker = self.func_70643_av();
        // Loot is left as is unless a player is the attacker.
        if(!(attacker instanceof PlayerEntity)) return;

        if(MobUtils.isMobConsideredWeak(self, (PlayerEntity)attacker)) {
            // Only IMob entities lose loot; passive mobs keep it even when rated weak.
            if(self instanceof IMob) {
                ci.cancel(); // Pas de loot pour les mobs faibles
            }
        }
    }

    /**
     * Blocks one specific effect for every living entity, players included; returning false
     * reports that the effect was not added.
     */
    @Inject(method = "addEffect", at = @At("HEAD"), cancellable = true)
    private void onAddEffect(EffectInstance effect, CallbackInfoReturnable<Boolean> cir) {
        // Refuse toujours l'ajout de cet effet
        if (effect.func_188419_a() == Effects.field_76443_y) {
            cir.setReturnValue(false);
        }
    }
}
