/*
 * Builds a type-23, version-1 packet from offset and rid, with the default Cmd23Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd23Payload;

public final class Cmd23Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(23, 1, offset, rid, Cmd23Payload.getDefaultInstance());
	}
}
