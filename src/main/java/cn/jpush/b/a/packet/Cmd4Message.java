/*
 * Builds a type-4, version-1 packet from offset and rid, with the default Cmd4Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd4Payload;

public final class Cmd4Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(4, 1, offset, rid, Cmd4Payload.getDefaultInstance());
	}
}
