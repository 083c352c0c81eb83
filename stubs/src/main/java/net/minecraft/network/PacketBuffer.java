// Stand-in for Minecraft's PacketBuffer: wire data over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class PacketBuffer {
    private final ByteBuf buf;

    public PacketBuffer(ByteBuf buf) { this.buf = buf; }
    public void writeInt(int value) { buf.writeInt(value); }
    public void writeDouble(double value) { buf.writeDouble(value); }
    public int readInt() { return buf.readInt(); }
    public double readDouble() { return buf.readDouble(); }
}
