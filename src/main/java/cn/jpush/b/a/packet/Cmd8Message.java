/*
 * Builds a type-8, version-1 packet from offset and rid, with the default Cmd8Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd8Payload;

public final class Cmd8Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(8, 1, offset, rid, Cmd8Payload.getDefaultInstance());
	}
}
