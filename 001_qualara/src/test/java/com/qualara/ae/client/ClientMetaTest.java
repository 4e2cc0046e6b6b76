/*
 * Round-trips client metadata through its serialised forms: a list of principal changes through
 * the text its toString writes, a record and an error through the record stream encoder and
 * decoder, and API exceptions through their localisable messages. Each test builds a value, writes
 * it, reads it back and compares fields.
 */
package com.qualara.ae.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.exception.DataSourceApiException;
import com.qualara.ae.client.exception.LocalizedLocMsg;
import com.qualara.ae.client.meta.ConsumerMember;
import com.qualara.ae.client.meta.ConsumerPrincipalList;
import com.qualara.ae.client.meta.Principal;
import com.qualara.ae.client.meta.PrincipalKind;
import com.qualara.ae.client.meta.recordstream.RecordStream.ItemType;
import com.qualara.ae.client.meta.recordstream.RecordStreamDecoder;
import com.qualara.ae.client.meta.recordstream.RecordStreamEncoder;
import com.qualara.datarecord.Record;
import com.qualara.utilities.UtilitiesMessages;

class ClientMetaTest {

	@Test
	void consumerMemberChangesSurviveTheirJsonForm() throws IOException {
		// A member carrying both a new and an old role checks that the update list keeps both
		// after parsing.
		ConsumerMember moved = new ConsumerMember("ana", PrincipalKind.USER, "admin");
		moved.setOldRole("reader");
		ConsumerPrincipalList changes = new ConsumerPrincipalList(
				List.of(new ConsumerMember("ops", PrincipalKind.GROUP, "reader")), List.of(moved), null);

		// The string constructor parses what toString wrote; add, update and remove lists come
		// back in their places, and the null remove list reads back empty.
		ConsumerPrincipalList read = new ConsumerPrincipalList(changes.toString());
		ConsumerMember added = (ConsumerMember) read.getAddList().iterator().next();
		assertEquals(PrincipalKind.GROUP, added.getKind());
		assertEquals("reader", added.getRole());
		ConsumerMember updated = (ConsumerMember) read.getUpdateList().iterator().next();
		assertEquals(moved, updated);
		assertEquals("admin", updated.getRole());
		assertEquals("reader", updated.getOldRole());
		assertEquals(0, read.getRemoveList().size());
		// A Principal with no role equals the member, so role takes no part in that comparison.
		assertEquals(new Principal("ana", PrincipalKind.USER, null), updated);
		// Text that is not the serialised form fails with IOException rather than giving an empty
		// list.
		assertThrows(IOException.class, () -> new ConsumerPrincipalList("add: ana"));
	}

	@Test
	void memberWithoutRoleSurvivesItsJsonForm() throws IOException {
		// A member with a null role in the remove list must still parse.
		ConsumerPrincipalList changes = new ConsumerPrincipalList(null, null,
				List.of(new ConsumerMember("bob", PrincipalKind.USER, null)));
		ConsumerPrincipalList read = new ConsumerPrincipalList(changes.toString());
		assertEquals(new Principal("bob", PrincipalKind.USER, null), read.getRemoveList().iterator().next());
	}

	@Test
	void recordsAndErrorsAreReadBackInStreamOrder() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		RecordStreamEncoder encoder = new RecordStreamEncoder(out);
		// The record mixes a string, a long, a double and a null.
		encoder.writeRecord(new Record("doc-1", 3L, 0.5, null));
		encoder.writeError("AEQ100E", "bad row", new Object[] { 7, 2.5, "col", null, 1.5f });
		encoder.writeEOF();

		RecordStreamDecoder decoder = new RecordStreamDecoder(new ByteArrayInputStream(out.toByteArray()));
		// readType comes before each item, since it tells which read method applies next.
		assertEquals(ItemType.RECORD, decoder.readType());
		assertArrayEquals(new Object[] { "doc-1", 3L, 0.5, null }, decoder.readRecord().getValues());
		assertEquals(ItemType.ERROR, decoder.readType());
		RecordStreamDecoder.ErrorData error = decoder.readError();
		assertEquals("AEQ100E", error.code);
		// Parameters come back widened: the int 7 as the long 7 and the float 1.5 as the long 1,
		// while the double, string and null keep their values.
		assertArrayEquals(new Object[] { 7L, 2.5, "col", null, 1L }, error.params);
		assertEquals(ItemType.EOF, decoder.readType());
	}

	@Test
	void apiExceptionsCarryTheirLocalizableMessage() {
		// The default locale is set to English so the compared text is the English one, and
		// restored in finally for later tests.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.ENGLISH);
		try {
			ApiException e = new DataSourceApiException(UtilitiesMessages.NO_DATA, new Object[] { "ds1" });
			assertEquals("AEQJL0072E", e.getLocMsg().getCode());
			assertEquals("No service is registered for ds1", e.getMessage());
			assertEquals("No service is registered for ds1", e.getLocMsg().getLocalizedMessage(Locale.GERMAN));

			// A LocalizedLocMsg carries one fixed text, given back for any locale asked; the
			// exception's message is the separate detail string, and the cause stays null.
			ApiException local = new ApiException(
					new LocalizedLocMsg(LocalizedLocMsg.getLocMsgId("AEQ9E", "400"), "Projekt fehlt"), "lookup", null);
			assertEquals("lookup", local.getMessage());
			assertEquals("Projekt fehlt", local.getLocMsg().getLocalizedMessage(Locale.FRENCH));
			assertNull(local.getCause());
		} finally {
			Locale.setDefault(before);
		}
	}
}
