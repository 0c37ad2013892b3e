/*
 * Checks that a Packet survives a protobuf round trip with its type, version, timestamp, text,
 * status and payload. It also checks that each known type keeps its own payload class while an
 * unknown type parses with none, and that BaseMessage turns JSON into packets.
 */
package cn.jpush.b.a.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import cn.jpush.b.a.report.Response;
import cn.jpush.proto.messages.Cmd14Payload;
import cn.jpush.proto.messages.StatusProto;
import cn.jpush.proto.messages.TagEntry;

public class PacketTest {
	@Test
	public void packetGoesToProtobufAndBack() throws Exception {
		Cmd14Payload tags = Cmd14Payload.newBuilder()
				.addTag(TagEntry.newBuilder().setName("a").setValue("1").setId(3).setFlag(1))
				.addTag(TagEntry.newBuilder().setName("b").setValue("2").setId(4)).build();
		Packet packet = new Packet(14, 1, 1234L, "rid", tags);
		// status is set after construction, and the round trip must keep it too.
		packet.status = StatusProto.newBuilder().setCode(5).build();

		Packet back = new Packet(packet.toProto().toByteArray());

		assertEquals(14, back.getType());
		assertEquals(1, back.version);
		assertEquals(1234L, back.timestamp);
		assertEquals("rid", back.text);
		assertEquals(5, back.status.getCode());
		assertEquals(tags, back.payload);
	}

	@Test
	public void eachTypeKeepsItsOwnPayloadAndAnUnknownOneNone() throws Exception {
		for (int type : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 18, 19, 23, 31, 32, 33, 34, 35, 36}) {
			Object payload = Class.forName("cn.jpush.proto.messages.Cmd" + type + "Payload").getMethod("getDefaultInstance").invoke(null);
			// Each payload is built, turned into bytes, parsed again, then compared payload to
			// payload.
			assertEquals(payload, new Packet(new Packet(type, 1, 0, "r", payload).toProto().toByteArray()).payload);
		}
		// 17 is not in the list above, so it parses without a payload.
		Packet unknown = new Packet(new Packet(17, 1, 0, "r", null).toProto().toByteArray());
		assertEquals(17, unknown.getType());
		assertNull(unknown.payload);
	}

	@Test
	public void jsonMessageWrapsIntoAResponse() {
		// The JSON sequence 7 becomes the Response's sequence, offset 1234 the packet timestamp,
		// and r1 its text; type 1 comes from the parse argument.
		Response response = BaseMessage.parse("{\"sequence\":7,\"offset\":1234}", 1).wrap("r1");

		assertEquals(7, response.getSequence());
		assertEquals(1, response.getPacket().getType());
		assertEquals(1234L, response.getPacket().timestamp);
		assertEquals("r1", response.getPacket().text);
	}

	@Test
	public void eachMessageTypeBuildsItsOwnPacketAndAnUnknownOneNothing() {
		for (int type : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 18, 19, 23, 31, 32, 33, 34, 35, 36}) {
			assertEquals(type, BaseMessage.parse("{}", type).wrap("r").getPacket().getType());
		}
		// parse accepts fewer types than Packet, and for 13 it yields null.
		assertNull(BaseMessage.parse("{\"sequence\":7}", 13));
	}
}
