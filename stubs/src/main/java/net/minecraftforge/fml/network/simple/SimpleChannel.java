// Stand-in for Forge's SimpleChannel: messages cross between the client and its server through encode, a PacketBuffer and decode.
package net.minecraftforge.fml.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.*;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkEvent;

public class SimpleChannel {
    public final ResourceLocation name;
    public final Supplier<String> version;
    private final Predicate<String> clientAccepts, serverAccepts;
    private final Map<Class<?>, BiConsumer<Object, PacketBuffer>> encoders = new HashMap<>();
    private final Map<Integer, BiConsumer<PacketBuffer, NetworkEvent.Context>> handlers = new HashMap<>();
    private ServerPlayerEntity connected;

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    /** Connects the client, whose server-side player is given, when both sides accept the peer's version. */
    public boolean connect(ServerPlayerEntity player, String peerVersion) {
        connected = clientAccepts.test(peerVersion) && serverAccepts.test(peerVersion) ? player : null;
        return connected != null;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        encoders.put(type, (message, buf) -> {
            // The index is written as a full int, while Forge writes one byte, so only indexes 0
            // to 255 stay distinct there.
            buf.writeInt(index);
            encoder.accept(type.cast(message), buf);
        });
        handlers.put(index, (buf, context) -> handler.accept(decoder.apply(buf), () -> context));
    }

    public void sendToServer(Object message) {
        if (connected != null) deliver(message, connected);
    }

    public void send(Supplier<ServerPlayerEntity> target, Object message) {
        if (connected != null && target.get() == connected) deliver(message, null);
    }

    private void deliver(Object message, ServerPlayerEntity sender) {
        PacketBuffer buf = new PacketBuffer(Unpooled.buffer());
        encoders.get(message.getClass()).accept(message, buf);
        // The message is decoded and handled within the same call, with no network and no thread
        // hop, unlike Forge.
        handlers.get(buf.readInt()).accept(buf, new NetworkEvent.Context(sender));
    }
}
