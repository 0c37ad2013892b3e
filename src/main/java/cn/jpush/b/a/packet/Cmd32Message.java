/*
 * Builds a type-32, version-1 packet from offset and rid, with the default Cmd32Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd32Payload;

public final class Cmd32Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(32, 1, offset, rid, Cmd32Payload.getDefaultInstance());
	}
}
