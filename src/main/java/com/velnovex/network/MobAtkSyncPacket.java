/*
 * Server-to-client message carrying one entity's raw attack value. encode writes the int id and
 * then the double, and decode must read them in that same order. handle stores the value in
 * MobAtkClientCache and recolours that entity's name.
 */
package com.velnovex.network;

import com.velnovex.client.MobNameColor;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class MobAtkSyncPacket {
    private final int entityId;
    private final double attack;

    public MobAtkSyncPacket(int entityId, double attack) {
        this.entityId = entityId;
        this.attack = attack;
    }

    public static void encode(MobAtkSyncPacket msg, PacketBuffer buf) {
        buf.writeInt(msg.entityId);
        buf.writeDouble(msg.attack);
    }

    public static MobAtkSyncPacket decode(PacketBuffer buf) {
        return new MobAtkSyncPacket(buf.readInt(), buf.readDouble());
    }

    /**
     * The work is queued onto the main thread. The cache write comes before the world check, so a
     * value that arrives while no world is loaded is still stored for later lookups by
     * getRealAttack.
     */
    public static void handle(MobAtkSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Stocke la valeur d'attaque côté client
            MobAtkClientCache.REAL_ATK.put(msg.entityId, msg.attack);
            // Force la coloration du nom tout de suite
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.field_71441_e == null) return;
            Entity entity = mc.field_71441_e.func_73045_a(msg.entityId);
            if (entity instanceof LivingEntity) {
                MobNameColor.applyColor((LivingEntity) entity);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
