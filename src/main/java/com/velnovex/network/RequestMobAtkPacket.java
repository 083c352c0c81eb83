/*
 * Client-to-server request for one mob's attack value. The server handler looks up the id in the
 * sender's world and checks the entity's type and range. It then answers only that player with a
 * MobAtkSyncPacket, which the client caches for MobUtils.getRealAttack.
 */
package com.velnovex.network;

import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class RequestMobAtkPacket {
    private final int entityId;

    public RequestMobAtkPacket(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(RequestMobAtkPacket msg, PacketBuffer buf) {
        buf.writeInt(msg.entityId);
    }

    public static RequestMobAtkPacket decode(PacketBuffer buf) {
        return new RequestMobAtkPacket(buf.readInt());
    }

    public static void handle(RequestMobAtkPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            // getSender is null when the message did not come from a client connection, and then
            // nothing is answered.
            if (player == null) return;
            Entity entity = player.field_70170_p.func_73045_a(msg.entityId);
            // Unknown ids, non-living entities and players are ignored, so no reply is sent for
            // them.
            if (!(entity instanceof LivingEntity) || entity instanceof PlayerEntity) return;
            // Distance check (range security)
            if (player.func_70068_e(entity) > 48*48) return;
            LivingEntity mob = (LivingEntity) entity;
            ModifiableAttributeInstance attr = mob.func_110148_a(Attributes.field_233823_f_);
            // A mob without the attribute reports 0.0. The raw attribute value is sent, not
            // getRealAttack; the client applies the LEVEL scaling itself.
            double atk = attr != null ? attr.func_111126_e() : 0.0D;
            // Réponds au joueur uniquement
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new MobAtkSyncPacket(mob.func_145782_y(), atk));
        });
        ctx.get().setPacketHandled(true);
    }
}
