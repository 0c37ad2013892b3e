/*
 * Builds a type-18, version-1 packet from offset and rid, with the default Cmd18Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd18Payload;

public final class Cmd18Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(18, 1, offset, rid, Cmd18Payload.getDefaultInstance());
	}
}
