/*
 * Builds a type-5, version-1 packet from offset and rid, with the default Cmd5Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd5Payload;

public final class Cmd5Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(5, 1, offset, rid, Cmd5Payload.getDefaultInstance());
	}
}
