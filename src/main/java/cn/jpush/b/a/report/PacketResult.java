/*
 * Parses the body's remaining bytes as a protobuf Packet. Reading a duplicate leaves the body's
 * position unchanged, and bad bytes give null.
 */
package cn.jpush.b.a.report;

import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.ByteBuffer;

import cn.jpush.b.a.packet.Packet;

public final class PacketResult extends Command {
	public PacketResult(Header header, ByteBuffer body) {
		super(header, body);
	}

	public final Packet getPacket() {
		byte[] bytes = new byte[body.remaining()];
		body.duplicate().get(bytes);
		try {
			return new Packet(bytes);
		} catch (InvalidProtocolBufferException e) {
			return null;
		}
	}
}
