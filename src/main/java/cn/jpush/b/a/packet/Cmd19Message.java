/*
 * Builds a type-19, version-1 packet from offset and rid, with the default Cmd19Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd19Payload;

public final class Cmd19Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(19, 1, offset, rid, Cmd19Payload.getDefaultInstance());
	}
}
