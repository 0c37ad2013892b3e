/*
 * Builds a type-10, version-1 packet from offset and rid, with the default Cmd10Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd10Payload;

public final class Cmd10Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(10, 1, offset, rid, Cmd10Payload.getDefaultInstance());
	}
}
