/*
 * Builds a type-2, version-1 packet from offset and rid, with the default Cmd2Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd2Payload;

public final class Cmd2Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(2, 1, offset, rid, Cmd2Payload.getDefaultInstance());
	}
}
