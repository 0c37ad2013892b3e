/*
 * Checks how ResponseDispatcher routes response packets that are encoded as protobuf Packet bytes
 * under Robolectric. Each case builds a packet and dispatches it with a fixed header. It then runs
 * the main looper so that posted messages arrive, and inspects PushState, DownloadService, the
 * captured handler messages and the stored preference string.
 */
package cn.jpush.b.a.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.PushState;
import cn.jpush.android.data.c;
import cn.jpush.android.service.DownloadService;
import cn.jpush.b.a.report.Header;
import cn.jpush.b.a.report.PacketResult;
import cn.jpush.b.a.report.Response;
import cn.jpush.proto.messages.Cmd13Payload;
import cn.jpush.proto.messages.Cmd14Payload;
import cn.jpush.proto.messages.StatusProto;
import cn.jpush.proto.messages.TagEntry;

@RunWith(RobolectricTestRunner.class)
public class ResponseDispatcherTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Message> messages = new ArrayList<Message>();
	/**
	 * Message.obtain(msg) keeps a copy because the looper recycles the original after the
	 * callback, which would clear its what and obj before the assertions read them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(Message.obtain(msg)));

	/**
	 * The header's third value, 42, is the sequence the handler test expects back from each
	 * Response; idling the main looper delivers everything dispatch posted before this returns.
	 */
	private void dispatch(byte[] bytes) {
		ResponseDispatcher.dispatch(context, handler, new PacketResult(new Header(1, 0, 42, 9, 0), ByteBuffer.wrap(bytes)), bytes);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private byte[] dispatch(int type, int code, Object payload) {
		Packet packet = new Packet(type, 1, 0, "r", payload);
		// The status is set after construction; the tests treat 0 as success and other codes, such
		// as 5, as failure.
		packet.status = StatusProto.newBuilder().setCode(code).build();
		byte[] bytes = packet.toProto().toByteArray();
		dispatch(bytes);
		return bytes;
	}

	/**
	 * Returns null while dispatch has stored nothing, which the malformed-body test relies on.
	 */
	private String recorded() {
		return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("", null);
	}

	@Test
	public void registrationFollowsTheStatusCode() {
		dispatch(1, 0, null);
		assertTrue(PushState.isRegistered());
		dispatch(1, 5, null);
		assertFalse(PushState.isRegistered());

		// Starts registered with one pending task so that the type-2 response visibly clears both.
		PushState.setRegistered(true);
		c task = new c();
		task.c = "m1";
		DownloadService.pendingTasks.add(task);
		byte[] bytes = dispatch(2, 0, null);
		assertFalse(PushState.isRegistered());
		assertTrue(DownloadService.pendingTasks.isEmpty());
		assertEquals(DownloadService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		// The exact packet bytes, Base64-encoded without line breaks, are what dispatch is
		// expected to store.
		assertEquals(Base64.encodeToString(bytes, Base64.NO_WRAP), recorded());
	}

	@Test
	public void messageAndTagResponsesGoToTheHandler() {
		Cmd13Payload message = Cmd13Payload.newBuilder().setCode(3).setInfo("i").setData("d").setExtra("e").build();
		Cmd14Payload tags = Cmd14Payload.newBuilder()
				.addTag(TagEntry.newBuilder().setName("a").setValue("1").setId(3).setFlag(1))
				.addTag(TagEntry.newBuilder().setName("b").setValue("2").setId(4)).build();
		dispatch(13, 0, message);
		dispatch(14, 0, tags);

		// Messages arrive in dispatch order: the type-13 payload is posted first, then the type-14
		// one.
		assertEquals(2, messages.size());
		assertEquals(7501, messages.get(0).what);
		Response response = (Response) messages.get(0).obj;
		assertEquals(42, response.getSequence());
		assertEquals(message, response.getPacket().payload);
		assertEquals(7502, messages.get(1).what);
		assertEquals(tags, ((Response) messages.get(1).obj).getPacket().payload);
	}

	@Test
	public void aBodyThatIsNoPacketIsDropped() {
		// A single 0xff byte cannot be parsed as a packet, so nothing reaches the handler or the
		// preferences.
		dispatch(new byte[] {(byte) 0xff});
		assertTrue(messages.isEmpty());
		assertNull(recorded());
	}
}
