/*
 * Builds a type-7, version-1 packet from offset and rid, with the default Cmd7Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd7Payload;

public final class Cmd7Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(7, 1, offset, rid, Cmd7Payload.getDefaultInstance());
	}
}
