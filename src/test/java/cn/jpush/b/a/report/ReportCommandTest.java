/*
 * Tests ReportCommand in both directions: building an outgoing report body, and handling received
 * replies whose body starts with a short error code. A zero code counts as accepted, and count
 * grows across commands in the same application. A nonzero code carries a length-prefixed UTF-8
 * message and leaves count unchanged.
 */
package cn.jpush.b.a.report;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportCommandTest {
	private ReportCommand received(long rid, ByteBuffer body) {
		ReportCommand report = new ReportCommand(new Header(2, 10, rid, 9, 0), body);
		report.setContext(RuntimeEnvironment.getApplication());
		report.execute();
		return report;
	}

	@Test
	public void reportsAreWrittenAndKept() {
		String detail = "detail ".repeat(20);
		ReportCommand report = new ReportCommand(1, 9, 2, detail, 3);
		// Calling prepare twice must still leave one record: int 0, the int 2, a short length (140
		// for the repeated detail), the UTF-8 text and the int 3.
		report.prepare();
		report.prepare();
		ByteBuffer body = report.body.flip();
		assertEquals(0, body.getInt());
		assertEquals(2, body.getInt());
		byte[] text = new byte[body.getShort()];
		body.get(text);
		assertEquals(detail, new String(text, StandardCharsets.UTF_8));
		assertEquals(3, body.getInt());
		assertEquals(0, body.remaining());

		assertEquals(1, received(10, ByteBuffer.wrap(new byte[] {0, 0})).count);
		assertEquals(2, received(11, ByteBuffer.wrap(new byte[] {0, 0})).count);
	}

	@Test
	public void aRefusedReportIsNotKept() {
		byte[] message = "refused".getBytes(StandardCharsets.UTF_8);
		// The body is short code 3, short length 7, then the bytes of "refused".
		ReportCommand report = received(12, ByteBuffer.allocate(4 + message.length).putShort((short) 3)
				.putShort((short) message.length).put(message).flip());
		assertEquals(3, report.errorCode);
		assertEquals("refused", report.errorMessage);
		assertEquals(0, report.count);
		// After the refusal, the next accepted reply is counted as the first.
		assertEquals(1, received(13, ByteBuffer.wrap(new byte[] {0, 0})).count);
	}
}
