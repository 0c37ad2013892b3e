/*
 * Builds a type-6, version-1 packet from offset and rid, with the default Cmd6Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd6Payload;

public final class Cmd6Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(6, 1, offset, rid, Cmd6Payload.getDefaultInstance());
	}
}
