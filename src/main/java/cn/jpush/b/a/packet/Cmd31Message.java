/*
 * Builds a type-31, version-1 packet from offset and rid, with the default Cmd31Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd31Payload;

public final class Cmd31Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(31, 1, offset, rid, Cmd31Payload.getDefaultInstance());
	}
}
